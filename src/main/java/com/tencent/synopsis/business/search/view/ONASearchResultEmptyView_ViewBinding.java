/*
 * Finds the two title TextViews of ONASearchResultEmptyView by id on bind, and sets them to null
 * on unbind.
 */
package com.tencent.synopsis.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONASearchResultEmptyView_ViewBinding implements Unbinder {
  private ONASearchResultEmptyView target;

  @UiThread
  public ONASearchResultEmptyView_ViewBinding(ONASearchResultEmptyView target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or the view there is not a TextView.
    target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_first_title, "field 'tvFirstTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_second_title, "field 'tvSecondTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONASearchResultEmptyView target = this.target;
    // Clearing target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstTitle = null;
    target.tvSecondTitle = null;
  }
}
