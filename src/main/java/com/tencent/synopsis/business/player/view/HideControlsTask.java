/*
 * Runnable that hides the detail player's controller, gesture and tips overlays by setting each to
 * GONE; PlayDetailVideoPlayerView posts it to its main-thread handler.
 */
package com.tencent.synopsis.business.player.view;

import android.view.View;

class HideControlsTask implements Runnable {

    final PlayDetailVideoPlayerView playerView;

    HideControlsTask(PlayDetailVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.controllerView.setVisibility(View.GONE);
        playerView.gestureView.setVisibility(View.GONE);
        playerView.tipsView.setVisibility(View.GONE);
    }


}
