/*
 * Click listener that captures a detail item view and one feed item at creation, then forwards
 * both, with the clicked view, to ImmersionDetailItemView's static onFeedItemClick handler.
 * Because the item is fixed per instance, each feed item needs its own listener.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

final class ImmersionFeedItemClickListener implements View.OnClickListener {
  private final ImmersionDetailItemView detailItemView;
  private final ImmersionFeedItem feedItem;

  private ImmersionFeedItemClickListener(ImmersionDetailItemView detailItemView, ImmersionFeedItem feedItem) {
    this.detailItemView = detailItemView;
    this.feedItem = feedItem;
  }

  public static View.OnClickListener create(ImmersionDetailItemView detailItemView, ImmersionFeedItem feedItem) {
    return new ImmersionFeedItemClickListener(detailItemView, feedItem);
  }

  @Override
  public void onClick(View view) {
    ImmersionDetailItemView.onFeedItemClick(detailItemView, feedItem, view);
  }
}
