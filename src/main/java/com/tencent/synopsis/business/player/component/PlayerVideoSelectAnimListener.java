/*
 * Runs when the player video select animation ends: it marks the play button selected, logs its
 * rotation, and resets rotation to 0 and alpha to 1 so later animations start from a neutral pose.
 */
package com.tencent.synopsis.business.player.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qqlivebroadcast.log.Logger;

class PlayerVideoSelectAnimListener extends AnimatorListenerAdapter {
    private final PlayerVideoContentControlView view;

    PlayerVideoSelectAnimListener(PlayerVideoContentControlView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.playButton.setSelected(true);
        Logger.verbose("PlayerVideoContentControl", "rotation" + view.playButton.getRotation());
        view.playButton.setRotation(0);
        view.playButton.setAlpha(1.0f);
    }
}
