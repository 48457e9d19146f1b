package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SecondBufferStartRunnable
  implements Runnable
{
  final SecondBufferListener listener;
  final long currentPosition;
  final long startTime;
  
  SecondBufferStartRunnable(SecondBufferListener listener, long currentPosition, long startTime)
  {
    this.listener = listener;
    this.currentPosition = currentPosition;
    this.startTime = startTime;
  }
  
  /**
   * Runs on the work thread and reports a second-buffer start with its reason, position, duration,
   * start time and check time.
   */
  public void run()
  {
    int reason = 0;
    // The reason stays 0 without a download proxy or when mVodPlayDWID is not positive.
    if ((this.listener.manager.mIDownloadProxy != null) && (this.listener.manager.mVodPlayDWID > 0)) {
      reason = this.listener.manager.mIDownloadProxy.getPlayPropertyInfo(this.listener.manager.mVodPlayDWID, 1);
    }
    int bufferDuration = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue();
    long checkTime = bufferDuration;
    // high definitions get twice the check time
    if ((this.listener.manager.mReqPlayDef.equals("uhd")) || (this.listener.manager.mReqPlayDef.equals("fhd"))) {
      // For example, a configured duration of 5 gives 10 for uhd and fhd, while other definitions
      // keep 5. mReqPlayDef must be non-null here.
      checkTime = bufferDuration * 2;
    }
    TVKLogUtil.i(this.listener.manager.TAG, "secondbuffercheck, second buffer start.");
    this.listener.manager.pushEvent(111, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferreason", reason).put("seconfbufferposition", this.currentPosition).put("seconfbufferduration", this.listener.getDuration()).put("seconfbufferstime", this.startTime).put("checktime", checkTime).readOnly());
    if (this.listener.manager.mIDownloadProxy != null) {
      this.listener.manager.mIDownloadProxy.setPlayingState(this.listener.manager.mVodPlayDWID, 4);
    }
    // mVodBuffering turns on only after the event is pushed and the proxy is given state 4.
    this.listener.manager.mVodBuffering = true;
  }
}
