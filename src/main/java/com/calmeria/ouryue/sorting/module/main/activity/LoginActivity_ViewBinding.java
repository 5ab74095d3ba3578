/*
 * Binds LoginActivity's eight view fields from a view tree and routes clicks on the
 * forgot-password text, the remember-password checkbox and the login button to its onClick. Each
 * of those three views is kept in a field so unbind can detach its listener. unbind then nulls
 * every bound field and refuses a second call.
 */
package com.calmeria.ouryue.sorting.module.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views, kept only so unbind can remove their listeners.
   */
  private View tvForgetPasswordView;
  private View cbRemPwdView;
  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etTenantCode = Utils.findRequiredViewAsType(source, R.id.et_tenantCode, "field 'etTenantCode'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvChangeLoginType = Utils.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
    // The forgot-password view is both a field and a click source, so it is found once, cast for
    // the field and reused for the listener; a missing id makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.tv_forget_Password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_Password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_rem_pwd, "field 'cbRemPwd' and method 'onClick'");
    target.cbRemPwd = Utils.castView(view, R.id.cb_rem_pwd, "field 'cbRemPwd'", CheckBox.class);
    cbRemPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // The login button has no field, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTenantCode = null;
    target.etUserName = null;
    target.etPassword = null;
    target.tvChangeLoginType = null;
    target.tvForgetPassword = null;
    target.tvAppName = null;
    target.cbRemPwd = null;
    target.ivIcon = null;

    // Removing the listeners drops their hold on the activity through target.
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    cbRemPwdView.setOnClickListener(null);
    cbRemPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
