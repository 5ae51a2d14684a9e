/*
 * Binds the title bar of a ChangePasswordActivity: the constructor finds R.id.title in source and
 * stores it on target, and unbind clears that field; a second unbind throws because target is
 * already null.
 */
package com.bribeza.smap.Activtiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeza.smap.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
