/*
 * Click listener with no payload of its own that forwards each click to the bottom view's
 * onViewClick, passing only the clicked view.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class BottomViewClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  private BottomViewClickListener(ImmersionBottomView bottomView) {
    this.bottomView = bottomView;
  }

  @Override
  public void onClick(View view) {
      bottomView.onViewClick(view);
  }

  public static View.OnClickListener create(ImmersionBottomView bottomView) {
    return new BottomViewClickListener(bottomView);
  }
}
