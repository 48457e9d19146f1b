package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;

/**
 * Creates and loads the mid ad, using the newMidAd flag, index and extra data captured when the
 * task was posted.
 */
class CreateMidAdRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  final boolean newMidAd;
  final int index;
  final Object extraData;
  
  CreateMidAdRunnable(TVKMediaPlayerManagerNew manager, boolean newMidAd, int index, Object extraData)
  {
    this.manager = manager;
    this.newMidAd = newMidAd;
    this.index = index;
    this.extraData = extraData;
  }
  
  public void run()
  {
    try
    {
      // No ad can be created without a view, so the state goes to 200001.
      if (this.manager.mVideoView == null)
      {
        TVKLogUtil.e(this.manager.TAG, "mid ad, view is null:");
        this.manager.mMidAdState = 200001;
        return;
      }
      TVKLogUtil.i(this.manager.TAG, "start create mid ad");
      this.manager.mMidAdBase = TVKVideoNewAdFactory.createVideoMidAdBase(this.manager.mContext, this.manager.mVideoView, this.newMidAd, this.manager.mMidAdPlayerType);
      if (this.manager.mMidAdBase != null)
      {
        if (this.manager.mOnGetUserInfoListener != null) {
          this.manager.mUserInfo = this.manager.mOnGetUserInfoListener.onGetUserInfo(this.manager);
        }
        this.manager.mMidAdBase.setVideoAdListener(this.manager.mVideoMidAdListener);
        // The state becomes 200002 after the listener is attached and before loadAd, so callbacks
        // from loadAd find the request pending.
        this.manager.mMidAdState = 200002;
        this.manager.mMidAdBase.setOutputMute(this.manager.mIsOutputMute);
        this.manager.mMidAdBase.loadAd(this.index, this.manager.mVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo, this.extraData);
        return;
      }
      this.manager.mMidAdState = 200001;
      return;
    }
    catch (Throwable throwable)
    {
      // A throw is only logged. mMidAdState keeps its last value, which can be 200002.
      TVKLogUtil.e(this.manager.TAG, throwable);
    }
  }
}
