/*
 * Login screen that prefills the form from the cached user, labels the app by build type and
 * passes validated credentials to LoginPresenter. A remember-password flag in SharePreferenceUtils
 * decides whether the cached password is restored, and the checkbox flips that flag. On success
 * the returned user is cached, permissions are initialised from it, and HomeActivity replaces this
 * screen.
 */
package com.calmeria.ouryue.sorting.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.sorting.BuildConfig;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.PermissionUtils;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.main.presenter.LoginContract;
import com.calmeria.ouryue.sorting.module.main.presenter.LoginPresenter;
import com.calmeria.ouryue.sorting.module.sorting.activity.ForgetPwdActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.alrara.common.uitls.ToastUtils;

/**
 * Description:登录页
 */
public class LoginActivity extends AppCompatActivity implements LoginContract.View {


    @BindView(R.id.et_tenantCode)
    EditText etTenantCode;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @BindView(R.id.tv_forget_Password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.cb_rem_pwd)
    CheckBox cbRemPwd;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Created in onCreate with this activity passed for both constructor arguments; onLoginSuccess
     * is this activity's LoginContract.View side.
     */
    LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound before the presenter and initData run, since initData writes straight
        // into the bound fields.
        ButterKnife.bind(this);
        presenter = new LoginPresenter(this, this);
        initData();
    }

    private void initData() {
        LoginBean loginBean = LocalCacheUtils.getInstance().getUser();
        // With no cached user, the fields keep their layout defaults.
        if (loginBean != null) {
            etTenantCode.setText(loginBean.getTenantCode());
            etUserName.setText(loginBean.getEmployeeAccount());
            // The cached password is written back only while remember-password is set; otherwise
            // the field is emptied even though the cached user still carries a password.
            if (SharePreferenceUtils.getRememberPwd()) {
                etPassword.setText(loginBean.getPwd());
            } else {
                etPassword.setText("");
            }
        }

        // Build types 2 to 5 each get their own name; every other value, including 1, shows the
        // default name and also makes the icon visible.
        if (BuildConfig.type == 2) {
            tvAppName.setText("青禾生鲜智能分拣系统");
        } else if (BuildConfig.type == 3) {
            tvAppName.setText("远山生鲜智能分拣系统");
        } else if (BuildConfig.type == 4) {
            tvAppName.setText("石桥生鲜智能分拣系统");
        } else if (BuildConfig.type == 5) {
            tvAppName.setText("云岭生鲜智能分拣系统");
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            tvAppName.setText("晨曦生鲜智能分拣系统");
        }

        // Brings the checkbox in line with the stored flag.
        showRemPwd();
    }

    @OnClick({R.id.tv_forget_Password, R.id.btn_login, R.id.cb_rem_pwd})
    public void onClick(View view) {
        // All three ids are routed here from the click bindings.
        switch (view.getId()) {
            case R.id.tv_forget_Password:
                startActivity(new Intent(LoginActivity.this,ForgetPwdActivity.class));
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.cb_rem_pwd:
                remPwd();
                break;
        }
    }

    /**
     * Fields are checked in the order tenant code, user name, password, and the first empty one
     * shows its toast and stops; with only the password filled, just the tenant code message
     * appears. Text is sent as typed, without trimming, so a field of spaces passes.
     */
    private void login() {
        String tenantCode = etTenantCode.getText().toString();
        String userName = etUserName.getText().toString();
        String passWord = etPassword.getText().toString();
        if (TextUtils.isEmpty(tenantCode)) {
            ToastUtils.show("租户code不能为空");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        LoginContract.Param param = new LoginContract.Param();
        param.tenantCode = tenantCode;
        param.userName = userName;
        param.passWord = passWord;
        presenter.login(param);
    }

    private void remPwd() {
        // The stored flag is flipped and then read back into the checkbox, so the checkbox shows
        // what was saved rather than only its own click toggle.
        SharePreferenceUtils.setRememberPwd(!SharePreferenceUtils.getRememberPwd());
        showRemPwd();
    }

    private void showRemPwd() {
        Boolean remPwd = SharePreferenceUtils.getRememberPwd();
        cbRemPwd.setChecked(remPwd);
    }

    @Override
    public void onLoginSuccess(LoginBean result) {
        // A null result skips caching but still goes on to PermissionUtils.init and HomeActivity.
        if (result != null) {
            LocalCacheUtils.getInstance().saveUser(result);
        }

        // 初始化权限
        PermissionUtils.getInstance().init(result);
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing keeps back from HomeActivity from returning to this form.
        finish();
    }
}
