/*
 * Click listener that pairs a bottom view with one feed item and on each click hands the item and
 * the clicked view to onFeedClick.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class BottomFeedClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  /**
   * Captured at creation, so targeting a different feed item needs a new listener.
   */
  private final ImmersionFeedItem feedItem;

  private BottomFeedClickListener(ImmersionBottomView bottomView, ImmersionFeedItem feedItem) {
    this.bottomView = bottomView;
    this.feedItem = feedItem;
  }

  @Override
  public void onClick(View view) {

      bottomView.onFeedClick(feedItem, view);
  }

  public static View.OnClickListener create(ImmersionBottomView bottomView, ImmersionFeedItem feedItem) {
    return new BottomFeedClickListener(bottomView, feedItem);
  }
}
