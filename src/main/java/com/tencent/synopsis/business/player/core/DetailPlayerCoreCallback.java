/*
 * Acts on the mobile-network decision for a detail player. When playback is not allowed, it plays
 * anyway if the shared autoPlayWithoutWifi flag is set, and otherwise puts the player into an
 * error state with a retry button. When playback is allowed, it announces the carrier state and
 * resumes play unless it was told to stay paused. The retry button's DetailRetryClickListener
 * reaches the player through this callback.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;

class DetailPlayerCoreCallback implements DetailVideoPlayerCoreWrapper.PlayDecisionCallback {

    final DetailVideoPlayerCoreWrapper player;
    /**
     * When true, an allowed decision leaves playback paused instead of toggling it on.
     */
    final boolean keepPaused;

    DetailPlayerCoreCallback(DetailVideoPlayerCoreWrapper player, boolean keepPaused) {
        this.player = player;
        this.keepPaused = keepPaused;
    }

    @Override
    public void onNetworkDecided(boolean allow, XVideoInfo video) {

        if (!allow) {
            if (DetailVideoPlayerCoreWrapper.autoPlayWithoutWifi) {
                player.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 10030,
                        new SideBarMessage(SideBarType.CARRIER_TOAST, 1)));
                player.onPlayToggle(true);
            } else {
                ErrorInfo info = new ErrorInfo();
                info.setType(ErrorInfo.ErrorType.NO_WIFI);
                if (player.videoInfo != null) {
                    // A size hint is added only for a positive start time, shown in units of
                    // 1024*1024 with an M suffix; with an integral value, 5242880 gives 5M.
                    if (player.videoInfo.getStartTime() > 0)
                        info.setDetail(player.videoInfo.getStartTime() / (1024 * 1024) + "M");
                }
                info.setRetryListener(new DetailRetryClickListener(this));
                player.playerInfo.setState(PlayerInfo.PlayerState.ERROR);
                player.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                        12, info));
            }
        } else {
            if (player.eventListener != null) {
                player.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                        10030,
                        new SideBarMessage(SideBarType.CARRIER_TOAST, 0)));
                player.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                        30004, true));
            }
            if (!keepPaused) {
                player.onPlayToggle(true);
            } else {
                Logger.info("DetailVideoPlayerCoreWrapper", "king card keep pause");
            }
        }
    }
}
