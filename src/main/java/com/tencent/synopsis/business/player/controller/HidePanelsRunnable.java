/*
 * Hides the seek, volume and brightness panels of the gesture controller. It is posted to the main
 * looper when gestures get disabled, so the view changes run there.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;

class HidePanelsRunnable implements Runnable {

    final DetailGestureController gestureController;

    HidePanelsRunnable(DetailGestureController detailGestureController) {
        this.gestureController = detailGestureController;
    }

    @Override
    public void run() {
        gestureController.seekLayout.setVisibility(View.GONE);
        gestureController.volumeLayout.setVisibility(View.GONE);
        gestureController.brightnessLayout.setVisibility(View.GONE);
    }
}
