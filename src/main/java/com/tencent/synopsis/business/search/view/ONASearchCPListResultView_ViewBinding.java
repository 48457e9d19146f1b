/*
 * Binds ONASearchCPListResultView's mRecyclerView to the view with id rcyc_search_result_cp_list,
 * and sets it back to null on unbind.
 */
package com.tencent.synopsis.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONASearchCPListResultView_ViewBinding implements Unbinder {
  private ONASearchCPListResultView target;

  @UiThread
  public ONASearchCPListResultView_ViewBinding(ONASearchCPListResultView target, View source) {
    this.target = target;

    // Fails at bind time if that id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcyc_search_result_cp_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONASearchCPListResultView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
