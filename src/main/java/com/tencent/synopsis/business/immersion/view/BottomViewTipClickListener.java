/*
 * Click listener that relays each click to the bottom view's onViewTipClick with the clicked view;
 * it is built through create because the constructor is private.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class BottomViewTipClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  private BottomViewTipClickListener(ImmersionBottomView bottomView) {
    this.bottomView = bottomView;
  }

  @Override
  public void onClick(View view) {
      bottomView.onViewTipClick(view);
  }

  public static View.OnClickListener create(ImmersionBottomView bottomView) {
    return new BottomViewTipClickListener(bottomView);
  }
}
