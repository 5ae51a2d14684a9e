package com.bribeza.smap.Activtiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeza.smap.R;

public class TodoTaskActivity_ViewBinding<T extends TodoTaskActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TodoTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_taskagents_recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops this binding's references to the views.
    target.mRecyclerView = null;
    target.title = null;

    this.target = null;
  }
}
