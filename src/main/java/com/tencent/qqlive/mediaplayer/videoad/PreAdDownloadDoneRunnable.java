/*
 * Posted task that tells the ad listener the ad download is done, at most once, through the
 * mHaveNotifyDownloadDone flag it shares with the other download-done notifiers.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdDownloadDoneRunnable
  implements Runnable
{
  final VideoPreAdImpl impl;

  PreAdDownloadDoneRunnable(VideoPreAdImpl impl)
  {
    this.impl = impl;
  }

  public void run()
  {
    if ((this.impl.mVideoAdListener != null) && (!this.impl.mHaveNotifyDownloadDone))
      try
      {
        this.impl.mVideoAdListener.onAdDownloadDone();
        // The flag is set only after the callback returns, so if it throws, a later notifier can
        // try again.
        this.impl.mHaveNotifyDownloadDone = true;
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
  }
}
