/*
 * Click listener that binds one feed item to a detail item view and on each click calls that
 * view's onFollowClick with the item and the clicked view.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class DetailItemClickListener implements View.OnClickListener {
  private final ImmersionDetailItemView detailItemView;

  /**
   * Captured at creation and passed on unchanged with every click.
   */
  private final ImmersionFeedItem feedItem;

  private DetailItemClickListener(ImmersionDetailItemView detailItemView,
      ImmersionFeedItem feedItem) {
    this.detailItemView = detailItemView;
    this.feedItem = feedItem;
  }

  @Override
  public void onClick(View view) {

      detailItemView.onFollowClick(feedItem, view);
  }

  public static View.OnClickListener create(ImmersionDetailItemView detailItemView,
      ImmersionFeedItem feedItem) {
    return new DetailItemClickListener(detailItemView, feedItem);
  }
}
