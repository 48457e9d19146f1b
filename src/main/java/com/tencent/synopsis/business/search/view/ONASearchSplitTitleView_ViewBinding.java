/*
 * Sets ONASearchSplitTitleView's single tvTitle field from the source view by id and clears it on
 * unbind.
 */
package com.tencent.synopsis.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONASearchSplitTitleView_ViewBinding implements Unbinder {
  private ONASearchSplitTitleView target;

  @UiThread
  public ONASearchSplitTitleView_ViewBinding(ONASearchSplitTitleView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * Works once: the first call nulls target and the field, and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ONASearchSplitTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
