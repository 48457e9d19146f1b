/*
 * Click listener that binds one feed item to a bottom view and routes each click to onCommentClick
 * with that item and the clicked view.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class BottomFeedCommentClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  private final ImmersionFeedItem feedItem;

  private BottomFeedCommentClickListener(ImmersionBottomView bottomView, ImmersionFeedItem feedItem) {
    this.bottomView = bottomView;
    this.feedItem = feedItem;
  }

  @Override
  public void onClick(View view) {

      bottomView.onCommentClick(feedItem, view);
  }

  /**
   * Static factory; because the constructor is private, this is the only way to get an instance.
   */
  public static View.OnClickListener create(ImmersionBottomView bottomView, ImmersionFeedItem feedItem) {
    return new BottomFeedCommentClickListener(bottomView, feedItem);
  }
}
