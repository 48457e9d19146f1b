package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoAdFactory;

class CreateLoopAdRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  
  CreateLoopAdRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Creates the loop ad for mNextLoopVideoInfo. A null view, a null ad and a caught exception all
   * set mLoopAdState to 200001.
   */
  public void run()
  {
    if (this.manager.mVideoView == null)
    {
      this.manager.mLoopAdState = 200001;
      TVKLogUtil.e(this.manager.TAG, "loop ad, view is null:");
      return;
    }
    try
    {
      TVKLogUtil.i(this.manager.TAG, "start create loop ad");
      this.manager.mLoopAdBase = TVKVideoAdFactory.createVideoLoopAdBase(this.manager.mContext, this.manager.mVideoView);
      if (this.manager.mLoopAdBase != null)
      {
        if (this.manager.mOnGetUserInfoListener != null) {
          this.manager.mUserInfo = this.manager.mOnGetUserInfoListener.onGetUserInfo(this.manager);
        }
        // Set before loadAd so the listener callbacks accept the result.
        this.manager.mLoopAdState = 200002;
        this.manager.mLoopAdBase.setVideoAdListener(this.manager.mVideoLoopAdListener);
        this.manager.mLoopAdBase.loadAd(this.manager.mNextLoopVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
        return;
      }
      this.manager.mLoopAdState = 200001;
      return;
    }
    catch (Exception exception)
    {
      this.manager.mLoopAdState = 200001;
      TVKLogUtil.e(this.manager.TAG, "loop ad, e:" + exception.toString());
    }
  }
}
