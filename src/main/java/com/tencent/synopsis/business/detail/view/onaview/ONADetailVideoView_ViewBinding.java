/*
 * Connects the ten annotated view fields of an ONADetailVideoView to child views found by id under
 * a source view, and clears them again on unbind. The constructor performs every lookup eagerly,
 * so the source must already hold the inflated layout. unbind nulls its own target reference
 * first, which makes a second unbind call throw IllegalStateException.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

public class ONADetailVideoView_ViewBinding implements Unbinder {
  private ONADetailVideoView target;

  @UiThread
  public ONADetailVideoView_ViewBinding(ONADetailVideoView target, View source) {
    this.target = target;

    target.txivPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'txivPoster'", TXImageView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvDetailTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvDetailTag'", TextView.class);
    // The id iv_video_more is looked up as a LinearLayout. The lookup throws if the view there is
    // missing or of another type, and the message names the quoted field.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.iv_video_more, "field 'llMore'", LinearLayout.class);
    target.tvVideoScore = Utils.findRequiredViewAsType(source, R.id.video_score, "field 'tvVideoScore'", TextView.class);
    target.thridLableView = Utils.findRequiredViewAsType(source, R.id.third_label_view, "field 'thridLableView'", MarkLabelView.class);
    target.secondLableView = Utils.findRequiredViewAsType(source, R.id.second_label_view, "field 'secondLableView'", MarkLabelView.class);
    target.firstLableView = Utils.findRequiredViewAsType(source, R.id.first_label_view, "field 'firstLableView'", MarkLabelView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONADetailVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the target's view fields are null, so a later onObjectEvent on that view would
    // fail when it reaches them.
    target.txivPoster = null;
    target.tvDetailTitle = null;
    target.tvDetailTag = null;
    target.llMore = null;
    target.tvVideoScore = null;
    target.thridLableView = null;
    target.secondLableView = null;
    target.firstLableView = null;
    target.llDetail = null;
    target.tvDetail = null;
  }
}
