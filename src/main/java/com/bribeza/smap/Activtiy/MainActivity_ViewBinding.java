/*
 * Binds a MainActivity to its layout. The recycler view, the rl_chooseAddress layout and the
 * tv_address text become fields on target. Clicks on rl_chooseAddress and on the two title-bar
 * right buttons all go to target.OnClick through debouncing listeners. The three clicked views are
 * also kept here, so unbind, which may run only once, can detach their listeners after clearing
 * the fields.
 */
package com.bribeza.smap.Activtiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeza.smap.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View viewChooseAddress;

  private View viewRightBtn2;

  private View viewRightBtn1;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_main_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // rl_chooseAddress is both a field and a click source, so it is found once as a View, cast to
    // RelativeLayout for the field, and kept as viewChooseAddress.
    view = Utils.findRequiredView(source, R.id.act_main_choose_address, "field 'rl_chooseAddress' and method 'OnClick'");
    target.rl_chooseAddress = Utils.castView(view, R.id.act_main_choose_address, "field 'rl_chooseAddress'", RelativeLayout.class);
    viewChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.act_main_tv_addressname, "field 'tv_address'", TextView.class);
    // The right buttons exist only as click sources, so target gets no field for them, and OnClick
    // must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.title_rgiht_btn2, "method 'OnClick'");
    viewRightBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rgiht_btn1, "method 'OnClick'");
    viewRightBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.rl_chooseAddress = null;
    target.tv_address = null;

    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
    viewRightBtn2.setOnClickListener(null);
    viewRightBtn2 = null;
    viewRightBtn1.setOnClickListener(null);
    viewRightBtn1 = null;

    this.target = null;
  }
}
