/*
 * Binding helper in ButterKnife's generated style. The constructor looks up four views in source
 * by id and stores them in TracingActivity's bound fields. unbind nulls those fields and its own
 * reference to the activity.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class TracingActivity_ViewBinding implements Unbinder {
  private TracingActivity target;

  @UiThread
  public TracingActivity_ViewBinding(TracingActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view has
    // another type, and names the quoted field in the message.
    target.mLvTracingRecyclerView = Utils.findRequiredViewAsType(source, R.id.cyc_tracing_list_content, "field 'mLvTracingRecyclerView'", PullToRefreshRecyclerView.class);
    target.mCommonTipsView = Utils.findRequiredViewAsType(source, R.id.common_tips, "field 'mCommonTipsView'", CommonTipsView.class);
    target.ctbTitle = Utils.findRequiredViewAsType(source, R.id.ctb_title, "field 'ctbTitle'", CommonTitleBar.class);
    target.ctlBg = Utils.findRequiredViewAsType(source, R.id.ctl_bg, "field 'ctlBg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TracingActivity target = this.target;
    // Because the first call nulls target, any second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvTracingRecyclerView = null;
    target.mCommonTipsView = null;
    target.ctbTitle = null;
    target.ctlBg = null;
  }
}
