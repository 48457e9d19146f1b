/*
 * Reports the start of a second buffer on the work thread. It pushes event 111 with the download
 * proxy's reason, the position and start time captured by SecondBufferListener, the current
 * duration and a check time. It then sets the proxy's playing state to 4 and marks the manager as
 * buffering.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SecondBufferStartRunnable implements Runnable {
    final SecondBufferListener bufferListener;
    final long currentPosition;
    final long startTime;

    SecondBufferStartRunnable(SecondBufferListener bufferListener, long currentPosition, long startTime) {
        this.bufferListener = bufferListener;
        this.currentPosition = currentPosition;
        this.startTime = startTime;
    }

    public void run() {
        // The reason is 0 when there is no download proxy or the play id is not positive.
        int propertyInfo = this.bufferListener.manager.mIDownloadProxy != null && this.bufferListener.manager.mVodPlayDWID > 0 ? this.bufferListener.manager.mIDownloadProxy.getPlayPropertyInfo(this.bufferListener.manager.mVodPlayDWID, 1) : 0;

        long intValue = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
        // With a secondbuffer_time_duration of 5000, uhd and fhd requests report 10000 and all
        // other definitions report 5000.
        if (this.bufferListener.manager.mReqPlayDef.equals("uhd") || this.bufferListener.manager.mReqPlayDef.equals("fhd")) {
            intValue = 2 * TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
        }
        TVKLogUtil.i(this.bufferListener.manager.TAG, "secondbuffercheck, second buffer start.");
        this.bufferListener.manager.pushEvent(111, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferreason", propertyInfo).put("seconfbufferposition", this.currentPosition).put("seconfbufferduration", this.bufferListener.getDuration()).put("seconfbufferstime", this.startTime).put("checktime", intValue).readOnly());
        if (this.bufferListener.manager.mIDownloadProxy != null) {
            this.bufferListener.manager.mIDownloadProxy.setPlayingState(this.bufferListener.manager.mVodPlayDWID, 4);
        }
        // The flag is set only here, after the event is pushed, not when SecondBufferListener
        // receives the notice.
        this.bufferListener.manager.mVodBuffering = true;
    }
}
