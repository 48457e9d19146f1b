/*
 * Timer task that polls the ad player's position. Once the position is nonzero, it posts
 * PreAdViewAttachRunnable to the main thread and stops the stat timer.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class PreAdStatTimerTask
  implements Runnable
{
  final VideoPreAdImpl impl;

  PreAdStatTimerTask(VideoPreAdImpl impl)
  {
    this.impl = impl;
  }

  public void run()
  {
    long currentPosition = -1L;
    if (this.impl.mMediaPlayer != null)
      currentPosition = this.impl.mMediaPlayer.getCurrentPostion();
    // Without a media player the position stays -1, which is nonzero, so the attach is posted and
    // the timer stopped in that case too.
    if (0L != currentPosition)
    {
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "pread, startStatTimer, currentPosition= " + currentPosition);
      ThreadUtil.postRunnableOnMainThread(new PreAdViewAttachRunnable(this));
      this.impl.stopStatTimer();
    }
  }
}
