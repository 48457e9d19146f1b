/*
 * Binds ONASearchResultRecommandGridView's recyclerView to the view with id recycle_view, and sets
 * it back to null on unbind.
 */
package com.tencent.synopsis.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONASearchResultRecommandGridView_ViewBinding implements Unbinder {
  private ONASearchResultRecommandGridView target;

  @UiThread
  public ONASearchResultRecommandGridView_ViewBinding(ONASearchResultRecommandGridView target,
      View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONASearchResultRecommandGridView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
