/*
 * Deferred task that moves a PlaybackSpeedSideBar's indicator onto one button. selectCurrentSpeed
 * posts it to that button, so moveIndicator reads the button's position later rather than during
 * that call.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.widget.RadioButton;

final class SpeedSelectTask implements Runnable {

    private final PlaybackSpeedSideBar sideBar;

    private final RadioButton button;

    private SpeedSelectTask(PlaybackSpeedSideBar sideBar, RadioButton button) {
        this.sideBar = sideBar;
        this.button = button;
    }

    public static Runnable create(PlaybackSpeedSideBar sideBar, RadioButton button) {
        return new SpeedSelectTask(sideBar, button);
    }

    @Override
    public void run() {
        sideBar.moveIndicator(button);
    }
}
