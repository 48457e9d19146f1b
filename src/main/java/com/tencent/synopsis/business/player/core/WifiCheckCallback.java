/*
 * Receives the carrier-check decision for a feed immersion wrapper on a mobile network. A refusal
 * publishes 30004 with false, then plays anyway if the shared autoPlayWithoutWifi flag is set, and
 * otherwise raises a no-Wi-Fi error with a retry button. An allowed decision publishes 30004 with
 * true and starts playback through startPlaybackIfReady.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;

class WifiCheckCallback implements DetailVideoPlayerCoreWrapper.PlayDecisionCallback {

    final FeedImmersionPlayerCoreWrapper wrapper;

    WifiCheckCallback(FeedImmersionPlayerCoreWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onNetworkDecided(boolean allow, XVideoInfo video) {

        if (!allow) {
            if (wrapper.eventListener != null) {
                wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 30004, false));
            }
            // With the flag set, a carrier toast of type 1 is published before playback starts.
            if (FeedImmersionPlayerCoreWrapper.autoPlayWithoutWifi) {
                if (wrapper.eventListener != null) {
                    wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper",
                            10030, new SideBarMessage(SideBarType.CARRIER_TOAST, 1)));
                }
                wrapper.startPlaybackIfReady();
            } else {
                ErrorInfo info = new ErrorInfo();
                info.setType(ErrorInfo.ErrorType.NO_WIFI);
                if (wrapper.videoInfo != null) {
                    // A size hint is added only for a positive start time, in units of 1024*1024
                    // with an M suffix; with an integral value, 3145728 gives 3M.
                    if (wrapper.videoInfo.getStartTime() > 0)
                        info.setMessage(wrapper.videoInfo.getStartTime() / (1024 * 1024) + "M");
                }
                // The retry listener reaches the wrapper through this callback.
                info.setRetryListener(new WifiErrorRetryClickListener(this));
                wrapper.playerInfo.setState(PlayerInfo.PlayerState.ERROR);
                if (wrapper.eventListener != null) {
                    wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper",
                            12, info));
                }
            }
        } else {
            if (wrapper.eventListener != null) {
                // Because of the pre-increment, the first four allowed decisions across all
                // wrappers show the carrier toast, and the fifth and later ones do not.
                if (++FeedImmersionPlayerCoreWrapper.wifiToastCount <= 4) {
                    wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper",
                            10030, new SideBarMessage(SideBarType.CARRIER_TOAST, 0)));
                }
            }
            if (wrapper.eventListener != null) {
                wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 30004, true));
            }
            wrapper.startPlaybackIfReady();
        }
    }
}
