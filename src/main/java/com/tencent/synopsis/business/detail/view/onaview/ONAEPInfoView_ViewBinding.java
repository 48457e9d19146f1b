/*
 * Connects the eight annotated view fields of an ONAEPInfoView to child views found by id under a
 * source view, and sets them back to null on unbind. All lookups happen in the constructor, so the
 * layout must already be inflated into the source. unbind clears its target reference first, so
 * calling it twice throws IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ONAEPInfoView_ViewBinding implements Unbinder {
  private ONAEPInfoView target;

  @UiThread
  public ONAEPInfoView_ViewBinding(ONAEPInfoView target, View source) {
    this.target = target;

    // rl_poster is requested as a TXImageView. Each lookup throws when the id is missing or the
    // view has a different type, with the quoted field name in the message.
    target.ivVideoPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'ivVideoPoster'", TXImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvVideoTag'", TextView.class);
    target.btnWatchCompleteEdition = Utils.findRequiredViewAsType(source, R.id.btn_watch_complete_edition, "field 'btnWatchCompleteEdition'", Button.class);
    target.tvVideoScore = Utils.findRequiredViewAsType(source, R.id.video_score, "field 'tvVideoScore'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tvNoCompleteEdition = Utils.findRequiredViewAsType(source, R.id.tv_no_complete_edition, "field 'tvNoCompleteEdition'", TextView.class);
    target.llRecommendTag = Utils.findRequiredViewAsType(source, R.id.ll_recommend_tag, "field 'llRecommendTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAEPInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The context field is not a bound view, so unbind leaves it set.
    target.ivVideoPoster = null;
    target.tvVideoTitle = null;
    target.tvVideoTag = null;
    target.btnWatchCompleteEdition = null;
    target.tvVideoScore = null;
    target.tagFlowLayout = null;
    target.tvNoCompleteEdition = null;
    target.llRecommendTag = null;
  }
}
