/*
 * Ends a hide animation by resetting alpha and translation on every view in the controller's
 * visibleViews and setting each one GONE, so a later show starts clean.
 */
package com.tencent.synopsis.business.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewsAnimatorListener extends AnimatorListenerAdapter {
    final DetailPlayerControlsController controller;

    HideViewsAnimatorListener(DetailPlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View view : controller.visibleViews) {
            view.setAlpha(1f);
            view.setTranslationY(0);
            view.setVisibility(View.GONE);
        }
    }
}
