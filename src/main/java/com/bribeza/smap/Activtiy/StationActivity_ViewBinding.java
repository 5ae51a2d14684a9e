/*
 * Binds act_station_listview from the given root view into the activity's list field, failing if
 * that view is missing or of another type, and clears the field on unbind.
 */
package com.bribeza.smap.Activtiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeza.smap.R;
import com.bribeza.smap.View.PinnedHeaderExpandableListView;

public class StationActivity_ViewBinding<T extends StationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPinnedHeaderExpandableListView = Utils.findRequiredViewAsType(source, R.id.act_station_listview, "field 'mPinnedHeaderExpandableListView'", PinnedHeaderExpandableListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPinnedHeaderExpandableListView = null;

    this.target = null;
  }
}
