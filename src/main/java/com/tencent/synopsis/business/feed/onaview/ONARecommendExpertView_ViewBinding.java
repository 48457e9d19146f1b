/*
 * Looks up ONARecommendExpertView's single list field by id in a source view and nulls it again on
 * unbind.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONARecommendExpertView_ViewBinding implements Unbinder {
  private ONARecommendExpertView target;

  @UiThread
  public ONARecommendExpertView_ViewBinding(ONARecommendExpertView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rlvExpert = Utils.findRequiredViewAsType(source, R.id.rlv_expert, "field 'rlvExpert'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONARecommendExpertView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvExpert = null;
  }
}
