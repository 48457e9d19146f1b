package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKSecondBufferCheck;

/**
 * Connects TVKSecondBufferCheck to the manager. Events are posted to the work thread, while
 * mVodBuffering is mostly set on the calling thread.
 */
class SecondBufferListener
  implements TVKSecondBufferCheck.SecondBufferMsgLis
{
  final TVKMediaPlayerManagerNew this$0;
  
  SecondBufferListener(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  public long getCurrentPos()
  {
    // Any player exception yields 0, so the checker never sees a throw.
    try
    {
      long position = this.this$0.mMediaPlayer.getCurrentPositionMs();
      return position;
    }
    catch (Exception exception)
    {
      TVKLogUtil.e(this.this$0.TAG, exception);
    }
    return 0L;
  }
  
  public long getDuration()
  {
    try
    {
      long duration = this.this$0.mMediaPlayer.getDurationMs();
      return duration;
    }
    catch (Exception exception)
    {
      TVKLogUtil.e(this.this$0.TAG, exception);
    }
    return 0L;
  }
  
  public void secondBufferStart(long startTime, long currentPosition)
  {
    // Arguments go in as position then start time, matching the task's constructor order. Unlike
    // the other callbacks, mVodBuffering is set only when the posted task runs.
    this.this$0.mWorkThreadHandler.post(new SecondBufferStartRunnable(this, currentPosition, startTime));
  }
  
  public void secondBufferStop(long stopTime)
  {
    this.this$0.mWorkThreadHandler.post(new SecondBufferStopRunnable(this));
    TVKLogUtil.i(this.this$0.TAG, "secondbuffercheck, second buffer stop.");
    this.this$0.mVodBuffering = false;
  }
  
  public void seekBufferStart(long startTime)
  {
    this.this$0.mWorkThreadHandler.post(new SeekBufferStartRunnable(this));
    TVKLogUtil.i(this.this$0.TAG, "secondbuffercheck, seek buffer start.");
    this.this$0.mVodBuffering = true;
  }
  
  public void seekBufferStop(long stopTime)
  {
    this.this$0.mWorkThreadHandler.post(new SeekBufferStopRunnable(this));
    TVKLogUtil.i(this.this$0.TAG, "secondbuffercheck, seek buffer stop.");
    this.this$0.mVodBuffering = false;
  }
}
