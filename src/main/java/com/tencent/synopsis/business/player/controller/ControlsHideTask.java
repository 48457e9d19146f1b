/*
 * Runnable that sets every view in the bar's allViews set to GONE at once. PlayerControlBar queues
 * it for events 11, 12 and 30602 in full-screen state.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;

class ControlsHideTask implements Runnable {
    final PlayerControlBar controller;

    ControlsHideTask(PlayerControlBar animator) {
        controller = animator;
    }

    public void run() {
        for (View allView : controller.allViews) {
            allView.setVisibility(View.GONE);
        }
    }
}
