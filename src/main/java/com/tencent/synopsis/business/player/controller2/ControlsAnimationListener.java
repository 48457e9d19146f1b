/*
 * Listener attached to the controller's hide animation: when that animation ends, it puts every
 * tracked view back to full alpha and zero offset, then makes it GONE.
 */
package com.tencent.synopsis.business.player.controller2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ControlsAnimationListener extends AnimatorListenerAdapter {
    final PlayerUiComponentController controller;

    ControlsAnimationListener(PlayerUiComponentController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // reset
        for (View view : controller.visibleViews) {
            // Alpha and translation are reset so views shown later by setViewsVisible or
            // refreshVisibility appear opaque and in place, not faded and shifted.
            view.setAlpha(1);
            view.setTranslationY(0);
            view.setVisibility(View.GONE);
        }
    }
}
