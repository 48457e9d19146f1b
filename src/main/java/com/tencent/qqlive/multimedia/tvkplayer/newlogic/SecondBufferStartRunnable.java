package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SecondBufferStartRunnable
  implements Runnable
{
  final SecondBufferListener this$1;
  final long val$currentPosition;
  final long val$startTime;
  
  SecondBufferStartRunnable(SecondBufferListener listener, long currentPosition, long startTime)
  {
    this.this$1 = listener;
    this.val$currentPosition = currentPosition;
    this.val$startTime = startTime;
  }
  
  /**
   * Runs on the work thread and reports a second-buffer start with its reason, position, duration,
   * start time and check time.
   */
  public void run()
  {
    int reason = 0;
    // The reason stays 0 without a download proxy or when mVodPlayDWID is not positive.
    if ((this.this$1.this$0.mIDownloadProxy != null) && (this.this$1.this$0.mVodPlayDWID > 0)) {
      reason = this.this$1.this$0.mIDownloadProxy.getPlayPropertyInfo(this.this$1.this$0.mVodPlayDWID, 1);
    }
    int bufferDuration = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
    long checkTime = bufferDuration;
    // high definitions get twice the check time
    if ((this.this$1.this$0.mReqPlayDef.equals("uhd")) || (this.this$1.this$0.mReqPlayDef.equals("fhd"))) {
      // For example, a configured duration of 5 gives 10 for uhd and fhd, while other definitions
      // keep 5. mReqPlayDef must be non-null here.
      checkTime = bufferDuration * 2;
    }
    TVKLogUtil.i(this.this$1.this$0.TAG, "secondbuffercheck, second buffer start.");
    this.this$1.this$0.pushEvent(111, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferreason", reason).put("seconfbufferposition", this.val$currentPosition).put("seconfbufferduration", this.this$1.getDuration()).put("seconfbufferstime", this.val$startTime).put("checktime", checkTime).readOnly());
    if (this.this$1.this$0.mIDownloadProxy != null) {
      this.this$1.this$0.mIDownloadProxy.setPlayingState(this.this$1.this$0.mVodPlayDWID, 4);
    }
    // mVodBuffering turns on only after the event is pushed and the proxy is given state 4.
    this.this$1.this$0.mVodBuffering = true;
  }
}
