/*
 * Shows the employee record (account, name, mobile, role, warehouses) and sends password changes.
 * MyInfoPresenter loads the record and the screen fills its rows in onGetInfo. UpdatePwdPresenter
 * takes the two password fields, and onUpdatePassWord reacts to success. Both presenters are built
 * in onCreate after the views are bound, and every later entry point (onResume, clicks) uses them.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.EmployeeBean;
import com.calmeria.ouryue.sorting.module.sorting.presenter.MyInfoContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.MyInfoPresenter;
import com.calmeria.ouryue.sorting.module.sorting.presenter.UpdatePwdContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.UpdatePwdPresenter;
import com.alrara.common.uitls.ToastUtils;

/**
 * 个人信息: shows the employee record and changes the password. The name and mobile rows open
 * MyInfoEditActivity; the record is reloaded on every resume, so an edited value shows on return.
 */
public class MyInfoActivity extends BaseActivity implements MyInfoContract.MyInfoView, UpdatePwdContract.UpdatePwdView {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.et_original_pwd)
    EditText etOriginalPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;

    /**
     * Loads the employee record. It is created in onCreate, which always runs before onResume
     * calls it.
     */
    private MyInfoContract.Presenter presenter;
    private UpdatePwdContract.Presenter updatePwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Must follow setContentView, because the binding looks the views up in the window and
        // throws if a required view is missing.
        ButterKnife.bind(this);
        presenter = new MyInfoPresenter(this, this);
        updatePwdPresenter = new UpdatePwdPresenter(this, this);
        tvPageName.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.info();
    }

    @OnClick({R.id.ll_back, R.id.rl_real_name, R.id.rl_mobile, R.id.btn_update_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_real_name:
                // Passes the text currently shown, so the edit screen opens with the value last
                // loaded; before the first load that text is empty.
                gotoEdit(0, tvRealName.getText().toString());
                break;
            case R.id.rl_mobile:
                gotoEdit(1, tvMobile.getText().toString());
                break;
            case R.id.btn_update_pwd:
                // Sends both texts exactly as typed, empty strings included; success comes back
                // through onUpdatePassWord.
                updatePwdPresenter.updatePassWord(etOriginalPwd.getText().toString(), etNewPwd.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * type 0 edits the real name, 1 the mobile.
     */
    private void gotoEdit(int type, String value) {
        // The extra keys "type" and "value" must match the ones MyInfoEditActivity reads.
        Intent intent = new Intent(this, MyInfoEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    @Override
    public void onGetInfo(EmployeeBean bean) {
        // A null record leaves the values from the last load on screen instead of blanking them.
        if (bean == null) {
            return;
        }
        tvAccount.setText(bean.getEmployeeAccount());
        tvRealName.setText(bean.getRealName());
        tvMobile.setText(bean.getMobile());
        tvRole.setText(bean.getRoleName());
        tvWarehouse.setText(bean.getWarehouseNames());
    }

    @Override
    public void onUpdatePassWord() {
        ToastUtils.show("修改成功");
        // Clearing both fields stops the old passwords from being sent again by a second press.
        etOriginalPwd.setText("");
        etNewPwd.setText("");
    }
}
