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
  final TVKMediaPlayerManagerNew manager;
  
  SecondBufferListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public long getCurrentPos()
  {
    // Any player exception yields 0, so the checker never sees a throw.
    try
    {
      return this.manager.mMediaPlayer.getCurrentPositionMs();
    }
    catch (Exception exception)
    {
      TVKLogUtil.e(this.manager.TAG, exception);
    }
    return 0L;
  }
  
  public long getDuration()
  {
    try
    {
      return this.manager.mMediaPlayer.getDurationMs();
    }
    catch (Exception exception)
    {
      TVKLogUtil.e(this.manager.TAG, exception);
    }
    return 0L;
  }
  
  public void secondBufferStart(long startTime, long currentPosition)
  {
    // Arguments go in as position then start time, matching the task's constructor order. Unlike
    // the other callbacks, mVodBuffering is set only when the posted task runs.
    this.manager.mWorkThreadHandler.post(new SecondBufferStartRunnable(this, currentPosition, startTime));
  }
  
  public void secondBufferStop(long stopTime)
  {
    this.manager.mWorkThreadHandler.post(new SecondBufferStopRunnable(this));
    TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, second buffer stop.");
    this.manager.mVodBuffering = false;
  }
  
  public void seekBufferStart(long startTime)
  {
    this.manager.mWorkThreadHandler.post(new SeekBufferStartRunnable(this));
    TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, seek buffer start.");
    this.manager.mVodBuffering = true;
  }
  
  public void seekBufferStop(long stopTime)
  {
    this.manager.mWorkThreadHandler.post(new SeekBufferStopRunnable(this));
    TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, seek buffer stop.");
    this.manager.mVodBuffering = false;
  }
}
