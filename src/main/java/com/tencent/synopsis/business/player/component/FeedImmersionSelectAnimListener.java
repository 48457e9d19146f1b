/*
 * Mirror of the deselect listener: when the animation finishes, the play button becomes selected,
 * its rotation is logged, and rotation returns to 0 with alpha back at 1.
 */
package com.tencent.synopsis.business.player.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qqlivebroadcast.log.Logger;

class FeedImmersionSelectAnimListener extends AnimatorListenerAdapter {
    private final FeedImmersionPlayerContentControlView view;

    FeedImmersionSelectAnimListener(FeedImmersionPlayerContentControlView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.playButton.setSelected(true);
        Logger.verbose("PlayerVideoContentControl", "rotation" + view.playButton.getRotation());
        // Without this reset the button would keep whatever rotation and fade the animation left
        // on it.
        view.playButton.setRotation(0);
        view.playButton.setAlpha(1.0f);
    }
}
