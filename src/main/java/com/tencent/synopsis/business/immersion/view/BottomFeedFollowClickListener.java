/*
 * Click listener holding a bottom view and a feed item; each click forwards the item and the
 * clicked view to onFollowClick.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class BottomFeedFollowClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  private final ImmersionFeedItem feedItem;

  private BottomFeedFollowClickListener(ImmersionBottomView bottomView, ImmersionFeedItem feedItem) {
    this.bottomView = bottomView;
    this.feedItem = feedItem;
  }

  @Override
  public void onClick(View view) {

      bottomView.onFollowClick(feedItem, view);
  }

  /**
   * The only way to build an instance, because the constructor is private; both arguments are
   * stored as given.
   */
  public static View.OnClickListener create(ImmersionBottomView bottomView, ImmersionFeedItem feedItem) {
    return new BottomFeedFollowClickListener(bottomView, feedItem);
  }
}
