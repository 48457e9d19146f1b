package com.tencent.synopsis.business.detail.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * Starts the play icon's animation of a fixed tab view, as setPlaying posts it.
 */
final class PlayDetailTabRunnable implements Runnable {
    private final PlayDetailTabView tabView;

    private PlayDetailTabRunnable(PlayDetailTabView playDetailTabView) {
        this.tabView = playDetailTabView;
    }

    public static Runnable create(PlayDetailTabView playDetailTabView) {
        return new PlayDetailTabRunnable(playDetailTabView);
    }

    @Override
    public void run() {
        ((AnimationDrawable) this.tabView.ivTitle.getDrawable()).start();
    }
}
