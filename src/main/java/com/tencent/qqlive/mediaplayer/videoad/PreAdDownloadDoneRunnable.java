package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdDownloadDoneRunnable
  implements Runnable
{
  final VideoPreAdImpl this$0;

  PreAdDownloadDoneRunnable(VideoPreAdImpl impl)
  {
    this.this$0 = impl;
  }

  public void run()
  {
    if ((this.this$0.mVideoAdListener != null) && (!this.this$0.mHaveNotifyDownloadDone))
      try
      {
        this.this$0.mVideoAdListener.onAdDownloadDone();
        // The flag is set only after the callback returns, so if the callback throws, a later
        // signal can still notify.
        this.this$0.mHaveNotifyDownloadDone = true;
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
  }
}
