package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class VodPreAdTimeoutRunnable
  implements Runnable
{
  final MediaPlayerManager manager;
  
  VodPreAdTimeoutRunnable(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    try
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, new StringBuilder().append("handleOnPlayInfoData vod time out, ready to play, state:").append(this.manager.mMgrState).toString());
      // The manager lock keeps the state checks and the switch to video playback from interleaving
      // with other synchronized manager code.
      synchronized (this.manager)
      {
        if ((this.manager.mMgrState == MediaPlayerManager.STATE_CGIED) && ((MediaPlayerManager.AD_STATE_CGIING == this.manager.mPreAdState) || (MediaPlayerManager.AD_STATE_DONE == this.manager.mPreAdState) || (MediaPlayerManager.AD_STATE_NONE == this.manager.mPreAdState)))
        {
          QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "handleOnPlayInfoData vod timeout, need play video");
          // During an inner definition switch, onVideoPreparing fires only if the switch began in
          // STATE_CGIING.
          if ((this.manager.mLisMgr != null) && ((!this.manager.mIsInnerSwitchDef) || (this.manager.mMgrStateBeforeSwitchPlayer == MediaPlayerManager.STATE_CGIING))) {
            this.manager.mLisMgr.onVideoPreparing(this.manager);
          }
          // A pending pre-roll ad request is closed and released before mPreAdState becomes
          // AD_STATE_DONE and the stored mVodGetVInfoRet is played.
          if ((MediaPlayerManager.AD_STATE_CGIING == this.manager.mPreAdState) && (this.manager.mVideoPreAdBase != null))
          {
            this.manager.mVideoPreAdBase.closeAdForTimeout();
            this.manager.mVideoPreAdBase.release();
            this.manager.mVideoPreAdBase = null;
          }
          this.manager.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
          this.manager.playVideoWithGetVInfoRet(this.manager.mVodGetVInfoRet);
        }
        return;
      }
    }
    catch (Exception exception)
    {
      QLogUtil.e(this.manager.TAG, exception);
    }
  }
}
