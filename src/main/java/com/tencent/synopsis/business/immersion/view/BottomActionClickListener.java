/*
 * Click listener that forwards each click to the bottom view's onActionClick with the clicked
 * view; instances come only from create, since the constructor is private.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class BottomActionClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  private BottomActionClickListener(ImmersionBottomView bottomView) {
    this.bottomView = bottomView;
  }

  @Override
  public void onClick(View view) {
      bottomView.onActionClick(view);
  }

  public static View.OnClickListener create(ImmersionBottomView bottomView) {
    return new BottomActionClickListener(bottomView);
  }
}
