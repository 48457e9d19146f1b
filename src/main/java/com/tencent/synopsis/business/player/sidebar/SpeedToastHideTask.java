/*
 * Runnable that hides a SpeedRatioChangeToast by setting it GONE, posted one second after each
 * speed message.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.view.View;

class SpeedToastHideTask implements Runnable {

    final SpeedRatioChangeToast speedToast;

    SpeedToastHideTask(SpeedRatioChangeToast speedToast) {
        this.speedToast = speedToast;
    }

    @Override
    public void run() {
        speedToast.setVisibility(View.GONE);
    }
}
