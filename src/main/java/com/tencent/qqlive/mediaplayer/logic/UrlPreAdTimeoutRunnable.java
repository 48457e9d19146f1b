package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class UrlPreAdTimeoutRunnable
  implements Runnable
{
  final MediaPlayerManager manager;
  
  UrlPreAdTimeoutRunnable(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    // Once the video info is in (STATE_CGIED) and the pre-roll ad is still requesting, done or
    // absent, the video plays without waiting for the ad.
    if ((this.manager.mMgrState == MediaPlayerManager.STATE_CGIED) && ((MediaPlayerManager.AD_STATE_CGIING == this.manager.mPreAdState) || (MediaPlayerManager.AD_STATE_DONE == this.manager.mPreAdState) || (MediaPlayerManager.AD_STATE_NONE == this.manager.mPreAdState)))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OpenMediaPlayerByUrl, ad timeout, need play video");
      if (this.manager.mLisMgr != null) {
        this.manager.mLisMgr.onVideoPreparing(this.manager);
      }
      this.manager.playVideoWithUrl();
    }
    else if ((this.manager.mPreAdState != MediaPlayerManager.AD_STATE_PLAYING) && (this.manager.mPreAdState != MediaPlayerManager.AD_STATE_PREPARING)) {
      if (this.manager.mPreAdState != MediaPlayerManager.AD_STATE_PREPARED) {}
    }
  }
}
