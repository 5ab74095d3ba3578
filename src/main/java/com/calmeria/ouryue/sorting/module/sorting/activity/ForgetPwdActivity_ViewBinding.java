/*
 * Binds ForgetPwdActivity's form: the constructor finds required views under source, assigns the
 * code, mobile, password and tenant fields, and gives get-code, back and confirm a debouncing
 * listener that passes the clicked view to target.onClick. Those three views are also kept here so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View view7f0a00c8;

  private View view7f0a00ab;

  private View view7f0a00ca;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // This overload searches from the window's decor view, so it finds nothing until the activity
    // has set its content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from source or
    // when castView finds a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f0a00c8 = view;
    // The listener holds a reference to target and drops a repeat click that arrives before its
    // reset; it forwards the clicked view so onClick can tell the three clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etTenantCode = Utils.findRequiredViewAsType(source, R.id.et_tenantCode, "field 'etTenantCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
    target.etAuthCode = null;
    target.etMobile = null;
    target.etPwd = null;
    target.etTenantCode = null;

    // Removing the listeners releases the anonymous classes that hold target, so these views no
    // longer keep the activity reachable.
    view7f0a00c8.setOnClickListener(null);
    view7f0a00c8 = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
  }
}
