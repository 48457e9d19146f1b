/*
 * Finishes a panel hide: when the slide-down ends, it sets the panel GONE and clears isAnimating
 * so hidePanel can run again.
 */
package com.tencent.synopsis.business.detail.view.base;

import android.animation.Animator;
import android.view.View;

class PanelAnimatorListener implements Animator.AnimatorListener {
    final DetailBasePanelView panel;

    PanelAnimatorListener(DetailBasePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.panel.setVisibility(View.GONE);
        this.panel.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
