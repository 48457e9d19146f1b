/*
 * Hides every view in the controller's visibleViews at once, without animating or resetting alpha
 * and translation.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final DetailPlayerControlsController controller;

    HideViewsRunnable(DetailPlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (View view : controller.visibleViews) {
            view.setVisibility(View.GONE);
        }
    }
}
