/*
 * Binds the four @BindView fields of WorkMainActivtiy to views found under the given source view,
 * and clears them in unbind. Each lookup finds the view by id and casts it to the field's type,
 * and the quoted field name is used in the error raised when the view is missing.
 */
package com.bribeza.smap.Activtiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeza.smap.R;

public class WorkMainActivtiy_ViewBinding<T extends WorkMainActivtiy> implements Unbinder {
  protected T target;

  @UiThread
  public WorkMainActivtiy_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_workmain_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_select_item, "field 'mSeekBar'", SeekBar.class);
    target.mTv_CurPro = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'mTv_CurPro'", TextView.class);
    target.mTv_MaxPro = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTv_MaxPro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mSeekBar = null;
    target.mTv_CurPro = null;
    target.mTv_MaxPro = null;

    this.target = null;
  }
}
