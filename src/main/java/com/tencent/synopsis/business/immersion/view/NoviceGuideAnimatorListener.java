/*
 * Animator listener that sets the novice guide view to GONE once the animation ends; start, cancel
 * and repeat do nothing.
 */
package com.tencent.synopsis.business.immersion.view;

import android.animation.Animator;
import android.view.View;

class NoviceGuideAnimatorListener implements Animator.AnimatorListener {

    final NoviceGuideView noviceGuideView;

    NoviceGuideAnimatorListener(NoviceGuideView noviceGuideView) {
        this.noviceGuideView = noviceGuideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Under Animator's contract this also runs after a cancel, so a cancelled fade still hides the
     * guide.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        noviceGuideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
