/*
 * Decides what mobile-data playback does once the SIM order check answers, running on the
 * wrapper's messageHandler. With free play it may show a carrier toast, publishes 30004 with true
 * and resumes. Without it, it publishes 30004 with false. It then either resumes with a type-1
 * carrier toast, when autoPlayWithoutWifi is set, or puts the player in ERROR with a NO_WIFI
 * prompt whose button is WifiContinueListener.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;

class NetworkCheckCallback implements DetailVideoPlayerCoreWrapper.PlayDecisionCallback {
    final DetailVideoPlayerCoreWrapper wrapper;

    NetworkCheckCallback(DetailVideoPlayerCoreWrapper outer) {
        this.wrapper = outer;
    }

    @Override
    public void onNetworkDecided(boolean canPlayFreely, XVideoInfo videoInfo) {
        if(canPlayFreely){
            // The counter is shared by all wrappers and advanced only when a listener exists, so
            // this toast appears for the first three free-play decisions in the process.
            if (null != wrapper.eventListener && ++DetailVideoPlayerCoreWrapper.carrierToastCount <= 3){
                wrapper.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 10030, new SideBarMessage(SideBarType.CARRIER_TOAST, 0)));
            }
            if (null != wrapper.eventListener) {
                wrapper.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                        30004, true));
            }
            wrapper.resumeAfterPrepared();
        }else{
            if (null != wrapper.eventListener) {
                wrapper.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                        30004, false));
            }
            if (!DetailVideoPlayerCoreWrapper.autoPlayWithoutWifi) {
                ErrorInfo info = new ErrorInfo();// 错误类型信息
                info.setType(ErrorInfo.ErrorType.NO_WIFI);
                // getStartTime() is divided by 1024 twice: 52428800 gives "50M", and values under
                // 1048576 give "0M". Non-positive values set no message.
                if (null != wrapper.videoInfo && wrapper.videoInfo.getStartTime() > 0 )
                    info.setMessage(wrapper.videoInfo.getStartTime() / 1024 / 1024 + "M");
                info.setRetryListener(new WifiContinueListener(this));
                wrapper.playerInfo.setState(PlayerInfo.PlayerState.ERROR);// 设置播放器状态
                if (null != wrapper.eventListener)
                    wrapper.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                            12, info));
            } else {
                if (null != wrapper.eventListener)
                    wrapper.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper", 10030, new SideBarMessage(SideBarType.CARRIER_TOAST, 1)));
                wrapper.resumeAfterPrepared();
            }
        }
    }
}
