/*
 * Resets a forgotten password using an SMS auth code. On creation, the tenant code and mobile
 * fields are pre-filled from the locally cached user, when there is one. Tapping get-code checks
 * those two fields, starts a 60-second countdown on the get-code text and asks ForgetPwdPresenter
 * to send the code. Confirm hands everything to the presenter, which reads the inputs back through
 * the getter methods. Errors and success come back as toasts, and the countdown is cancelled when
 * the activity is destroyed.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.commonlibrary.timer.LoginTimeCount;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.presenter.ForgetPwdContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.ForgetPwdPresenter;
import com.alrara.common.uitls.ToastUtils;
import com.alrara.common.uitls.ValidatorUtils;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.ForgetPwdView {

    ForgetPwdContract.Presenter presenter;

    private LoginTimeCount loginTimeCount;


    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.et_auth_code)
    EditText etAuthCode;

    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.et_tenantCode)
    EditText etTenantCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        presenter=new ForgetPwdPresenter(this,this);
        // Pre-filling is skipped when no user is cached, leaving both fields empty.
        LoginBean currentUser = LocalCacheUtils.getInstance().getUser();
        if (currentUser != null) {
            etTenantCode.setText(currentUser.getTenantCode());
            etMobile.setText(currentUser.getEmployeeAccount());
        }
    }

    @OnClick({R.id.ll_back,R.id.tv_get_code,R.id.btn_confirm})
    public void onClick(View view){
          switch (view.getId()){
              case R.id.tv_get_code:
                  String tenantCode = getTenantCode();
                  String phone = getMobile();
                  // The tenant code is checked before the phone, so only the first failing check
                  // is shown.
                  if(TextUtils.isEmpty(tenantCode)){
                      ToastUtils.show("租户code不能为空");
                      return;
                  }
                  if (!ValidatorUtils.isPhoneNumberSimple(phone)) {
                      ToastUtils.show("手机号输入不合法");
                      return;
                  }
                  // The countdown starts before the send request; 60000 ms gives 60 seconds. A new
                  // timer replaces the field on each accepted tap.
                  loginTimeCount = new LoginTimeCount(ForgetPwdActivity.this, 60000L, tvGetCode);
                  loginTimeCount.start();
                  // The presenter receives this activity as its view and reads the tenant code and
                  // mobile through the getters below.
                  presenter.sendForgetAuthCode(this);
                  break;
              case  R.id.btn_confirm:
                  // No checks are made here before the presenter is asked to update the password.
                  presenter.updatePassWordByAuthCode(this);
                  break;
              case R.id.ll_back:
                  finish();
                  break;
          }
    }

    /**
     * The getters return the raw field text, untrimmed, and an empty field gives an empty string.
     */
    @Override
    public String getTenantCode() {
        return etTenantCode.getText().toString();
    }

    @Override
    public String getMobile() {
        return etMobile.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return etAuthCode.getText().toString();
    }

    /**
     * Shows any argument message the presenter reports as a toast.
     */
    @Override
    public void validArgumentsError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onUpdatePassWordByAuthCode(Object o) {
        // Shows only a success toast; the screen stays open.
        ToastUtils.show("修改成功");
    }

    @Override
    protected void onDestroy() {
        // loginTimeCount is set only after a get-code request passes validation, so it may still
        // be null here.
        if (loginTimeCount != null) {
            loginTimeCount.cancel();
        }
        super.onDestroy();
    }


}
