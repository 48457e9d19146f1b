/*
 * Butter Knife binding for ProviderFragmentV2: the constructor finds five views by id under the
 * source view and stores them in the fragment's fields, and unbind sets those same fields back to
 * null.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.provider.view.ProviderHeadView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class ProviderFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards, which is how unbind detects a
   * second call.
   */
  private ProviderFragmentV2 target;

  @UiThread
  public ProviderFragmentV2_ViewBinding(ProviderFragmentV2 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type, and the
    // message names the quoted field.
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipsView'", CommonTipsView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.provider_title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.rlv_provider, "field 'mPullToRefreshView'", PullToRefreshRecyclerView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", ProviderHeadView.class);
  }

  @Override
  public void unbind() {
    ProviderFragmentV2 target = this.target;
    // A second unbind throws instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsView = null;
    target.titleBar = null;
    target.mPullToRefreshView = null;
    target.rlStatus = null;
    target.headView = null;
  }
}
