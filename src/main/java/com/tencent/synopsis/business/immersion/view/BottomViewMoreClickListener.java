/*
 * Click listener that forwards each click to the bottom view's onViewMoreClick with the clicked
 * view; create is the only way to build one.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class BottomViewMoreClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  private BottomViewMoreClickListener(ImmersionBottomView bottomView) {
    this.bottomView = bottomView;
  }

  @Override
  public void onClick(View view) {
    bottomView.onViewMoreClick(view);
  }

  public static View.OnClickListener create(ImmersionBottomView bottomView) {
    return new BottomViewMoreClickListener(bottomView);
  }
}
