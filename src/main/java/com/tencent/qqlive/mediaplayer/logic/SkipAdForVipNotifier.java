package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class SkipAdForVipNotifier
  implements Runnable
{
  final MediaPlayerManager manager;
  
  SkipAdForVipNotifier(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    try
    {
      if (this.manager.mIsNeedNotifyUISkipAdForVIP)
      {
        // The flag is cleared before notifying, so the skip-ad notice goes out at most once each
        // time it is set, even when no listener is present.
        this.manager.mIsNeedNotifyUISkipAdForVIP = false;
        if (this.manager.mLisMgr != null)
        {
          QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "start, notify ui skip ad for vip");
          this.manager.mLisMgr.onInfo(this.manager, 25, 0);
        }
      }
      return;
    }
    catch (Throwable throwable)
    {
      QLogUtil.e(this.manager.TAG, throwable);
    }
  }
}
