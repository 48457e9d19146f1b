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
  final TVKMediaPlayerManagerNew this$0;
  final boolean val$newMidAd;
  final int val$index;
  final Object val$extraData;
  
  CreateMidAdRunnable(TVKMediaPlayerManagerNew manager, boolean newMidAd, int index, Object extraData)
  {
    this.this$0 = manager;
    this.val$newMidAd = newMidAd;
    this.val$index = index;
    this.val$extraData = extraData;
  }
  
  public void run()
  {
    try
    {
      // No ad can be created without a view, so the state goes to 200001.
      if (this.this$0.mVideoView == null)
      {
        TVKLogUtil.e(this.this$0.TAG, "mid ad, view is null:");
        this.this$0.mMidAdState = 200001;
        return;
      }
      TVKLogUtil.i(this.this$0.TAG, "start create mid ad");
      this.this$0.mMidAdBase = TVKVideoNewAdFactory.createVideoMidAdBase(this.this$0.mContext, this.this$0.mVideoView, this.val$newMidAd, this.this$0.mMidAdPlayerType);
      if (this.this$0.mMidAdBase != null)
      {
        if (this.this$0.mOnGetUserInfoListener != null) {
          this.this$0.mUserInfo = this.this$0.mOnGetUserInfoListener.onGetUserInfo(this.this$0);
        }
        this.this$0.mMidAdBase.setVideoAdListener(this.this$0.mVideoMidAdListener);
        // The state becomes 200002 after the listener is attached and before loadAd, so callbacks
        // from loadAd find the request pending.
        this.this$0.mMidAdState = 200002;
        this.this$0.mMidAdBase.setOutputMute(this.this$0.mIsOutputMute);
        this.this$0.mMidAdBase.loadAd(this.val$index, this.this$0.mVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo, this.val$extraData);
        return;
      }
      this.this$0.mMidAdState = 200001;
      return;
    }
    catch (Throwable throwable)
    {
      // A throw is only logged. mMidAdState keeps its last value, which can be 200002.
      TVKLogUtil.e(this.this$0.TAG, throwable);
    }
  }
}
