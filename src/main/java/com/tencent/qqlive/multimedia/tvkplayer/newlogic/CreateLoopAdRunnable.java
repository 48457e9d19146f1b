package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoAdFactory;

class CreateLoopAdRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew this$0;
  
  CreateLoopAdRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  /**
   * Creates the loop ad for mNextLoopVideoInfo. A null view, a null ad and a caught exception all
   * set mLoopAdState to 200001.
   */
  public void run()
  {
    if (this.this$0.mVideoView == null)
    {
      this.this$0.mLoopAdState = 200001;
      TVKLogUtil.e(this.this$0.TAG, "loop ad, view is null:");
      return;
    }
    try
    {
      TVKLogUtil.i(this.this$0.TAG, "start create loop ad");
      this.this$0.mLoopAdBase = TVKVideoAdFactory.createVideoLoopAdBase(this.this$0.mContext, this.this$0.mVideoView);
      if (this.this$0.mLoopAdBase != null)
      {
        if (this.this$0.mOnGetUserInfoListener != null) {
          this.this$0.mUserInfo = this.this$0.mOnGetUserInfoListener.onGetUserInfo(this.this$0);
        }
        // Set before loadAd so the listener callbacks accept the result.
        this.this$0.mLoopAdState = 200002;
        this.this$0.mLoopAdBase.setVideoAdListener(this.this$0.mVideoLoopAdListener);
        this.this$0.mLoopAdBase.loadAd(this.this$0.mNextLoopVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo);
        return;
      }
      this.this$0.mLoopAdState = 200001;
      return;
    }
    catch (Exception exception)
    {
      this.this$0.mLoopAdState = 200001;
      TVKLogUtil.e(this.this$0.TAG, "loop ad, e:" + exception.toString());
    }
  }
}
