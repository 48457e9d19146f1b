/*
 * Runs when the bar's hide animation ends, and also when it is cancelled, since cancel still
 * reaches onAnimationEnd. It then undoes the fade and slide on each view in allViews and sets the
 * view GONE.
 */
package com.tencent.synopsis.business.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimationListener extends AnimatorListenerAdapter {
    final PlayerControlBar controller;

    HideAnimationListener(PlayerControlBar animator) {
        controller = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View allView : controller.allViews) {
            // Alpha and translation are restored so that a later plain setVisibility(VISIBLE)
            // shows each view opaque and in place.
            allView.setAlpha(1);
            allView.setTranslationY(0);
            allView.setVisibility(View.GONE);
        }
    }
}
