/*
 * ButterKnife binding for ONAAttentionPlaceholderView. The constructor finds the title, recommend
 * container, recommend title, empty image and provider strip by id and assigns them to the
 * target's fields; findRequiredViewAsType fails if any is missing or of the wrong type. The strip
 * is bound as AttentionCPListView, whose own constructor already bound its RecyclerView during
 * inflation. unbind nulls the five fields and drops the target.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAAttentionPlaceholderView_ViewBinding implements Unbinder {
  private ONAAttentionPlaceholderView target;

  @UiThread
  public ONAAttentionPlaceholderView_ViewBinding(ONAAttentionPlaceholderView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.attentionCPListView = Utils.findRequiredViewAsType(source, R.id.attention_cp_list_view, "field 'attentionCPListView'", AttentionCPListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAAttentionPlaceholderView target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlRecommend = null;
    target.tvRecommendTitle = null;
    target.ivEmpty = null;
    // After this, onObjectEvent would fail on the null fields, though onAttentionOption checks the
    // strip for null.
    target.attentionCPListView = null;
  }
}
