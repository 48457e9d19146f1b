/*
 * Turns second-buffer progress reports into a network check by sending message 900010 to the
 * work-thread handler once the percent is high enough.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;

class NetStateCheckListener implements TVKNetworkStateCheck.SecondBufferMsgLis {
    final TVKMediaPlayerManager manager;

    NetStateCheckListener(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void secondBufferTimePercent(int percent) {
        TVKLogUtil.i(this.manager.TAG, "secondbufferTimer, percent:" + percent);
        // Both config values are checked. With a threshold of 80, a percent of 80 or more sends
        // the message when the check is enabled, and 79 does not.
        if (percent >= TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_percent.getValue().intValue() && TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue()) {
            TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900010, 0, 0, 0);
        }
    }
}
