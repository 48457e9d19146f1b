package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/**
 * Turns SecondBufferCheck notices into manager events 111, 112, 114 and 115 and logs each one.
 */
class SecondBufferListener
  implements SecondBufferCheck.SecondBufferMsgLis
{
  final MediaPlayerManager manager;
  
  SecondBufferListener(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void secondBufferStart(long startTime, long position)
  {
    int reason = 0;
    // reason stays 0 when there is no download proxy or mVodPlayDWID is not positive.
    if ((this.manager.mIDownloadProxy != null) && (this.manager.mVodPlayDWID > 0)) {
      reason = this.manager.mIDownloadProxy.getPlayPropertyInfo(this.manager.mVodPlayDWID, 1);
    }
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "secondbuffercheck, second buffer start.");
    this.manager.pushEvent(111, 0, 0, "", new HashMapBuilder().put("reason", Integer.valueOf(reason)).put("position", Long.valueOf(position)).put("duration", Long.valueOf(this.manager.getDuration())).put("stime", Long.valueOf(startTime)).readOnly());
    if (this.manager.mIDownloadProxy != null) {
      this.manager.mIDownloadProxy.setPlayingState(this.manager.mVodPlayDWID, 4);
    }
  }
  
  public void secondBufferStop(long stopTime)
  {
    this.manager.pushEvent(112, 0, 0, "", new HashMapBuilder().put("etime", Long.valueOf(System.currentTimeMillis())).readOnly());
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "secondbuffercheck, second buffer stop.");
  }
  
  public void seekBufferStart(long startTime)
  {
    this.manager.pushEvent(114, 0, 0, "", null);
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "secondbuffercheck, seek buffer start.");
  }
  
  public void seekBufferStop(long stopTime)
  {
    this.manager.pushEvent(115, 0, 0, "", null);
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "secondbuffercheck, seek buffer stop.");
  }
  
  public long getCurrentPos()
  {
    long position = 0L;
    // A null player or any exception from the player gives position 0.
    try
    {
      if (this.manager.mMediaPlayer != null) {
        position = this.manager.mMediaPlayer.getCurrentPostion();
      }
    }
    catch (Exception exception) {}
    return position;
  }
}
