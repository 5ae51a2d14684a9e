/*
 * Binds a LoginActivity to its layout. The constructor looks up et_username, et_password,
 * btn_login and cb_repwd in source and stores them on target. Clicks on the login button, the
 * forgetpwd view and the rules and flow views all go to the single target.onClick. The four click
 * views are also kept here, so unbind, which may run only once, can detach their listeners and
 * clear target's fields.
 */
package com.bribeza.smap.Activtiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeza.smap.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewForgetpwd;

  private View viewLogin;

  private View viewRules;

  private View viewFlow;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type; the
    // quoted text names the field in that message.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.act_login_et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.act_login_et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_login_btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.act_login_btn_login, "field 'btn_login'", Button.class);
    viewLogin = view;
    // Butter Knife's debouncing listener ignores clicks on any debounced view until the main
    // thread runs the re-enable it posts, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_repwd = Utils.findRequiredViewAsType(source, R.id.act_login_cb_repwd, "field 'cb_repwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.act_login_tv_forgetpwd, "method 'onClick'");
    viewForgetpwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_login_btn_rules, "method 'onClick'");
    viewRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_login_btn_flow, "method 'onClick'");
    viewFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_username = null;
    target.et_password = null;
    target.btn_login = null;
    target.cb_repwd = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach an
    // unbound activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetpwd.setOnClickListener(null);
    viewForgetpwd = null;
    viewRules.setOnClickListener(null);
    viewRules = null;
    viewFlow.setOnClickListener(null);
    viewFlow = null;

    this.target = null;
  }
}
