/*
 * Click listener that hides the PlaybackSpeedSideBar it wraps; that bar's initViews builds one
 * with create and attaches it to its hide button.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.view.View;

final class SpeedHideListener implements View.OnClickListener {

    private final PlaybackSpeedSideBar sideBar;

    private SpeedHideListener(PlaybackSpeedSideBar sideBar) {
        this.sideBar = sideBar;
    }

    public static View.OnClickListener create(PlaybackSpeedSideBar sideBar) {
        return new SpeedHideListener(sideBar);
    }

    @Override
    public void onClick(View v) {
        sideBar.hide();
    }
}
