/*
 * Click listener bound at creation to one ImmersionDetailView; each click passes that view and the
 * clicked view to ImmersionDetailView's static onDetailClick handler.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class ImmersionDetailClickListener implements View.OnClickListener {

  private final ImmersionDetailView detailView;

  private ImmersionDetailClickListener(ImmersionDetailView detailView) {
    this.detailView = detailView;
  }

  public static View.OnClickListener create(ImmersionDetailView detailView) {
    return new ImmersionDetailClickListener(detailView);
  }

  @Override
  public void onClick(View view) {
    ImmersionDetailView.onDetailClick(detailView, view);
  }
}
