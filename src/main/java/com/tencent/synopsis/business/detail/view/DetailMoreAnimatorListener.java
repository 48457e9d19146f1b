/*
 * Animation callback used when the "more" panel slides away; only the end event acts, hiding the
 * panel view, so a cancelled animation leaves the panel visible.
 */
package com.tencent.synopsis.business.detail.view;

import android.animation.Animator;
import android.view.View;

class DetailMoreAnimatorListener implements Animator.AnimatorListener {

  final DetailMoreItemClickListener clickListener;

  DetailMoreAnimatorListener(DetailMoreItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onAnimationStart(Animator animator) {

  }

  @Override
  public void onAnimationEnd(Animator animator) {
        // Reaches the panel view through the click listener's adapter.
        clickListener.panel.panelView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }
}
