/*
 * Binds the fragment's PinnerHeaderListView: the constructor finds fg_remote_listview in source
 * and stores it as target.mListView, and unbind clears that field and its own target.
 */
package com.bribeza.smap.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeza.smap.R;
import com.bribeza.smap.View.PinnerHeaderListView;

public class RemoteFragment_ViewBinding<T extends RemoteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RemoteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fg_remote_listview, "field 'mListView'", PinnerHeaderListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
