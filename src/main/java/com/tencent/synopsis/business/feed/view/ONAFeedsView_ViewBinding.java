/*
 * Connects ONAFeedsView's package-private fields to the child views of its inflated layout, then
 * clears them again. The constructor looks up each id under source and casts it to the field's
 * type. findRequiredViewAsType fails, with the quoted field name in its message, when an id is
 * missing or has another type. unbind hands back the references so the card no longer holds its
 * children. Only the first unbind succeeds; a second one throws IllegalStateException.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

public class ONAFeedsView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Its null state doubles as the record that
   * unbind has already run.
   */
  private ONAFeedsView target;

  /**
   * Must run on the UI thread. Because the fields in ONAFeedsView are package-private, this class
   * in the same package can assign them directly.
   */
  @UiThread
  public ONAFeedsView_ViewBinding(ONAFeedsView target, View source) {
    this.target = target;

    // The quoted string appears only in the error message and names the field whose lookup failed.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.feed_topic_textView, "field 'tvTopic'", TextView.class);
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.feed_prefix, "field 'tvPrefix'", TextView.class);
    target.tivImage = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'tivImage'", TXImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.feed_duration, "field 'tvDuration'", MQFontTextView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.feed_provider_name, "field 'tvProviderName'", TextView.class);
    target.tivProviderImage = Utils.findRequiredViewAsType(source, R.id.feed_provider_image, "field 'tivProviderImage'", TXImageView.class);
    target.rlFeedTop = Utils.findRequiredViewAsType(source, R.id.feed_top_layout, "field 'rlFeedTop'", RelativeLayout.class);
    target.tivPosterImage = Utils.findRequiredViewAsType(source, R.id.feed_poster_image, "field 'tivPosterImage'", TXImageView.class);
    target.tvPosterTitle = Utils.findRequiredViewAsType(source, R.id.feed_poster_title, "field 'tvPosterTitle'", TextView.class);
    target.mlHotLabel = Utils.findRequiredViewAsType(source, R.id.feed_hot_labelView, "field 'mlHotLabel'", MarkLabelView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.feed_sort, "field 'tvSort'", TextView.class);
    target.rrlFeedLayout = Utils.findRequiredViewAsType(source, R.id.feed_layout, "field 'rrlFeedLayout'", CardView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.feed_more, "field 'ivMore'", ImageView.class);
    target.flBgImage = Utils.findRequiredViewAsType(source, R.id.feed_bg_image, "field 'flBgImage'", FrameLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.feed_collect, "field 'ivCollect'", ImageView.class);
    target.ivForward = Utils.findRequiredViewAsType(source, R.id.feed_forward, "field 'ivForward'", ImageView.class);
    target.llProvider = Utils.findRequiredViewAsType(source, R.id.ll_provider, "field 'llProvider'", LinearLayout.class);
    target.feedPosterTitleLayout = Utils.findRequiredViewAsType(source, R.id.feed_poster_title_layout, "field 'feedPosterTitleLayout'", RelativeLayout.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tx_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvRecDebugInfo = Utils.findRequiredViewAsType(source, R.id.tv_rec_debug_info, "field 'tvRecDebugInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ONAFeedsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is nulled, which marks this binder as spent.
    this.target = null;

    // Once these are null, any later bindData, updateLikeState or initView-style access to these
    // fields on the same view throws NullPointerException.
    target.tvTopic = null;
    target.tvPrefix = null;
    target.tivImage = null;
    target.tvDuration = null;
    target.tvProviderName = null;
    target.tivProviderImage = null;
    target.rlFeedTop = null;
    target.tivPosterImage = null;
    target.tvPosterTitle = null;
    target.mlHotLabel = null;
    target.tvSort = null;
    target.rrlFeedLayout = null;
    target.ivMore = null;
    target.flBgImage = null;
    target.ivCollect = null;
    target.ivForward = null;
    target.llProvider = null;
    target.feedPosterTitleLayout = null;
    target.tvLikeNum = null;
    target.tvRecDebugInfo = null;
  }
}
