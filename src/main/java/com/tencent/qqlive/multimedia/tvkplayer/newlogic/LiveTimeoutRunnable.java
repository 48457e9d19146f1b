package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class LiveTimeoutRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  
  LiveTimeoutRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    try
    {
      TVKLogUtil.i(this.manager.TAG, "onGetLiveInfoSucceed, live time out, ready to play, state: " + this.manager.mMgrState);
      synchronized (this.manager)
      {
        // This runs after the live-info timeout. It continues only when mMgrState is 100003 and
        // the pre-ad state is 200001, 200002 or 200006; otherwise it does nothing.
        if ((this.manager.mMgrState != 100003) || ((200002 != this.manager.mPreAdState) && (200006 != this.manager.mPreAdState) && (200001 != this.manager.mPreAdState))) {
          return;
        }
        TVKLogUtil.i(this.manager.TAG, "onGetLiveInfoSucceed live timeout, need play video");
        if ((this.manager.mLisMgr != null) && ((!this.manager.mIsInnerSwitchDef) || (this.manager.mLastestMgrState == 100002))) {
          this.manager.mLisMgr.onVideoPreparing(this.manager);
        }
        // A pre-roll still in state 200002 is closed and released before the live video plays. The
        // state is then forced to 200006 so the ad is not started later.
        if ((200002 == this.manager.mPreAdState) && (this.manager.mVideoPreAdBase != null))
        {
          this.manager.mVideoPreAdBase.closeAdForTimeout();
          this.manager.mVideoPreAdBase.release();
          this.manager.mVideoPreAdBase = null;
        }
        this.manager.mPreAdState = 200006;
        this.manager.playLiveVideoWithCGIRet(this.manager.mLiveVideoInfo, true);
      }
      return;
    }
    catch (Exception e)
    {
      TVKLogUtil.e(this.manager.TAG, e);
    }
  }
}
