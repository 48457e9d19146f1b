/*
 * Click listener bound at creation to one ImmersionDetailItemView; each click passes that item
 * view and the clicked view to ImmersionDetailItemView's static onDetailItemClick handler.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class ImmersionDetailItemClickListener implements View.OnClickListener {

  private final ImmersionDetailItemView detailItemView;

  private ImmersionDetailItemClickListener(ImmersionDetailItemView detailItemView) {
    this.detailItemView = detailItemView;
  }

  public static View.OnClickListener create(ImmersionDetailItemView detailItemView) {
    return new ImmersionDetailItemClickListener(detailItemView);
  }

  @Override
  public void onClick(View view) {
    ImmersionDetailItemView.onDetailItemClick(detailItemView, view);
  }
}
