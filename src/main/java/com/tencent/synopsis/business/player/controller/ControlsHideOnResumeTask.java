/*
 * Runnable that sets every view in the bar's allViews set to GONE at once. PlayerControlBar posts
 * it on taskQueue for event 20000 in full-screen state.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;

class ControlsHideOnResumeTask implements Runnable {
    final PlayerControlBar controller;

    ControlsHideOnResumeTask(PlayerControlBar animator) {
        controller = animator;
    }

    public void run() {
        for (View allView : controller.allViews) {
            allView.setVisibility(View.GONE);
        }
    }
}
