package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SecondBufferStartRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$28 this$1;
    final /* synthetic */ long val$currentPosition;
    final /* synthetic */ long val$startTime;

    SecondBufferStartRunnable(TVKMediaPlayerManager$28 this$1, long j, long j2) {
        this.this$1 = this$1;
        this.val$currentPosition = j;
        this.val$startTime = j2;
    }

    public void run() {
        // Queried only with a proxy and a positive play ID; otherwise the reason is 0.
        int propertyInfo = this.this$1.this$0.mIDownloadProxy != null && this.this$1.this$0.mVodPlayDWID > 0 ? this.this$1.this$0.mIDownloadProxy.getPlayPropertyInfo(this.this$1.this$0.mVodPlayDWID, 1) : 0;

        // For "uhd" or "fhd" the check time is doubled: a configured 3000 becomes 6000.
        long intValue = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
        if (this.this$1.this$0.mReqPlayDef.equals("uhd") || this.this$1.this$0.mReqPlayDef.equals("fhd")) {
            intValue = 2 * TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
        }
        TVKLogUtil.i(this.this$1.this$0.TAG, "secondbuffercheck, second buffer start.");
        // The payload keys are used exactly as spelled. Renaming them changes the event that
        // pushEvent sends.
        this.this$1.this$0.pushEvent(111, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferreason", propertyInfo).put("seconfbufferposition", this.val$currentPosition).put("seconfbufferduration", this.this$1.getDuration()).put("seconfbufferstime", this.val$startTime).put("checktime", intValue).readOnly());
        if (this.this$1.this$0.mIDownloadProxy != null) {
            this.this$1.this$0.mIDownloadProxy.setPlayingState(this.this$1.this$0.mVodPlayDWID, 4);
        }
        // The flag is set here on the work thread, not when the start is detected.
        this.this$1.this$0.mVodBuffering = true;
    }
}
