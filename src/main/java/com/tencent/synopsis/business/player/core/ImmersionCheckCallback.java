/*
 * Acts on the network decision for an immersive feed player. A true autoPlay publishes a carrier
 * toast of kind 0 and event 30004, then plays unless keepPaused is set. A false autoPlay either
 * raises a NO_WIFI error with a traffic detail and a retry listener, or, when the shared
 * autoPlayWithoutWifi flag is on, publishes toast kind 1 and plays.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;

/**
 * 沉浸式自动播放检测
 *
 */
class ImmersionCheckCallback implements DetailVideoPlayerCoreWrapper.PlayDecisionCallback {
    final FeedImmersionPlayerCoreWrapper wrapper;
    /**
     * Only consulted when autoPlay is true.
     */
    final boolean keepPaused;

    ImmersionCheckCallback(final FeedImmersionPlayerCoreWrapper inWrapper, boolean inKeepPaused) {
        this.wrapper = inWrapper;
        keepPaused = inKeepPaused;
    }

    @Override
    public void onNetworkDecided(boolean autoPlay, XVideoInfo videoInfo) {
        if (autoPlay) {
            if (wrapper.eventListener != null) {
                wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper",
                        10030,
                        new SideBarMessage(SideBarType.CARRIER_TOAST, 0)));
                wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 30004, true));
            }
            if (!keepPaused) {
                wrapper.handlePlayState(true);
            } else {
                Logger.info("FeedImmersionPlayerCoreWrapper", "king card keep pause");
            }
        } else {
            // autoPlayWithoutWifi is static and shared across wrappers; once the retry click sets
            // it, later false decisions play instead of raising the error.
            if (!FeedImmersionPlayerCoreWrapper.autoPlayWithoutWifi) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setType(ErrorInfo.ErrorType.NO_WIFI);
                // The detail is only added when the start time is positive, formatted as that
                // value divided by 1024 × 1024 followed by "M".
                if (wrapper.videoInfo != null && wrapper.videoInfo.getStartTime() > 0) {
                    String traffic = wrapper.videoInfo.getStartTime() / (1024 * 1024) + "M";
                    errorInfo.setDetail(traffic);
                }
                // The retry listener keeps this callback, so its click reaches the same wrapper.
                errorInfo.setRetryListener(new ImmersionRetryClickListener(this));

                // The state becomes ERROR before event 12 is published with the error info.
                wrapper.playerInfo.setState(PlayerInfo.PlayerState.ERROR);
                if (wrapper.eventListener != null) {
                    wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 12, errorInfo));
                }
            } else {
                //【分支】非WiFi网络播放
                if (wrapper.eventListener != null) {
                    wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper",
                            10030,
                            new SideBarMessage(SideBarType.CARRIER_TOAST, 1)));
                }
                wrapper.handlePlayState(true);
            }
        }
    }
}
