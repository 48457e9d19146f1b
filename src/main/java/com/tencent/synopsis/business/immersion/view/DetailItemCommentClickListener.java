/*
 * Click listener for a detail item view that holds one feed item and sends each click, with that
 * item and the clicked view, to onCommentClick.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class DetailItemCommentClickListener implements View.OnClickListener {
  private final ImmersionDetailItemView detailItemView;

  private final ImmersionFeedItem feedItem;

  private DetailItemCommentClickListener(ImmersionDetailItemView detailItemView,
      ImmersionFeedItem feedItem) {
    this.detailItemView = detailItemView;
    this.feedItem = feedItem;
  }

  @Override
  public void onClick(View view) {

      detailItemView.onCommentClick(feedItem, view);
  }

  /**
   * The only way to get an instance; both arguments are stored as given, with no null check.
   */
  public static View.OnClickListener create(ImmersionDetailItemView detailItemView,
      ImmersionFeedItem feedItem) {
    return new DetailItemCommentClickListener(detailItemView, feedItem);
  }
}
