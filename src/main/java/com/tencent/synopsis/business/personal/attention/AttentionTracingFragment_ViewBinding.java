/*
 * Fills an AttentionTracingFragment's recycler and tips fields with the views found by id in an
 * inflated layout. A missing view, or one of the wrong type, makes the lookup fail. unbind nulls
 * both fields and can succeed only once.
 */
package com.tencent.synopsis.business.personal.attention;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class AttentionTracingFragment_ViewBinding implements Unbinder {
  private AttentionTracingFragment target;

  @UiThread
  public AttentionTracingFragment_ViewBinding(AttentionTracingFragment target, View source) {
    this.target = target;

    target.mLvTracingRecyclerView = Utils.findRequiredViewAsType(source, R.id.cyc_tracing_list_content, "field 'mLvTracingRecyclerView'", PullToRefreshRecyclerView.class);
    target.mCommonTipsView = Utils.findRequiredViewAsType(source, R.id.common_tips, "field 'mCommonTipsView'", CommonTipsView.class);
  }

  @Override
  public void unbind() {
    AttentionTracingFragment target = this.target;
    // The first unbind nulls target, so any further call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvTracingRecyclerView = null;
    target.mCommonTipsView = null;
  }
}
