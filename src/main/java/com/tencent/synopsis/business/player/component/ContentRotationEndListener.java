/*
 * Animator listener for the play button's rotation: when the animation ends, it logs the rotation
 * the button reached, then restores the button to unselected, zero rotation and full opacity.
 */
package com.tencent.synopsis.business.player.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qqlivebroadcast.log.Logger;

class ContentRotationEndListener extends AnimatorListenerAdapter {
    final PlayerVideoContentControlView view;

    ContentRotationEndListener(PlayerVideoContentControlView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.playButton.setSelected(false);
        // Logged before the reset below, so the value shows where the animation left the button
        // rather than zero.
        Logger.verbose("PlayerVideoContentControl",
                "rotation" + view.playButton.getRotation());
        view.playButton.setRotation(0);
        view.playButton.setAlpha(1f);
    }
}
