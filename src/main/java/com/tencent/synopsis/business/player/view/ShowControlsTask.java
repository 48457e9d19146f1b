/*
 * Runnable that makes the detail player's controller, gesture and tips overlays VISIBLE, undoing
 * HideControlsTask; it reads those package-private fields directly, so it must stay in this
 * package.
 */
package com.tencent.synopsis.business.player.view;

import android.view.View;

class ShowControlsTask implements Runnable {

    final PlayDetailVideoPlayerView playerView;

    ShowControlsTask(PlayDetailVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.controllerView.setVisibility(View.VISIBLE);
        playerView.gestureView.setVisibility(View.VISIBLE);
        playerView.tipsView.setVisibility(View.VISIBLE);
    }

}
