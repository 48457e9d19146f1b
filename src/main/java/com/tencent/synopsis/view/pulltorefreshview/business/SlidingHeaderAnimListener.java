/*
 * Finishes the hide animation of a SlidingHeaderView. When the slide ends, it makes the header
 * gone, clears its animating flag so hide can run again, and then calls the pop callback if one is
 * set. Start, cancel and repeat events do nothing.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.animation.Animator;
import android.view.View;

class SlidingHeaderAnimListener implements Animator.AnimatorListener {
    final SlidingHeaderView owner;
    SlidingHeaderAnimListener(SlidingHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setVisibility(View.GONE);
        owner.animating = false;
        if(owner.hideListener != null) {
            owner.hideListener.onPopAction();
        }
    }
    @Override
    public void onAnimationCancel(Animator animation) {}
    @Override
    public void onAnimationRepeat(Animator animation) {}
}
