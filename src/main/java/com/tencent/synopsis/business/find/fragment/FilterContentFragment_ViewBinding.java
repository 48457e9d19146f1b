/*
 * ButterKnife-style binder that sets the fragment's prlFilterList from the inflated view by id and
 * nulls it again on unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.tencent.synopsis.business.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class FilterContentFragment_ViewBinding implements Unbinder {
  private FilterContentFragment target;

  @UiThread
  public FilterContentFragment_ViewBinding(FilterContentFragment target, View source) {
    this.target = target;

    // Throws if R.id.prl_filter_list is absent or is not a PullToRefreshRecyclerView.
    target.prlFilterList = Utils.findRequiredViewAsType(source, R.id.prl_filter_list, "field 'prlFilterList'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlFilterList = null;
  }
}
