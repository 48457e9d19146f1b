package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class NextLoopVideoRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew this$0;
  
  NextLoopVideoRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  /**
   * Starts the next loop video directly when the loop ad is pending or off. Both cases end at
   * 200001, so a later ad result is ignored. Here the cache flag is always 0.
   */
  public void run()
  {
    if ((200002 == this.this$0.mLoopAdState) || (200001 == this.this$0.mLoopAdState))
    {
      this.this$0.mLoopAdState = 200001;
      try
      {
        this.this$0.mVodPlayDWID = this.this$0.mIDownloadProxy.startOnlineOrOfflinePlay(this.this$0.mContext, 3, this.this$0.mNextLoopVideoInfo.getCid(), this.this$0.mNextLoopVideoInfo.getVid(), this.this$0.mReqPlayDef, this.this$0.mNextLoopVideoInfo.isNeedCharge(), false, 0, this.this$0.mGetVideoInfoWrapper, this.this$0.mVideoInfo.getProxyExtraMap(), this.this$0.mNextLoopVideoInfo.getExtraRequestParamsMap());
        this.this$0.setPreloadInfo2Download(this.this$0.mVodPlayDWID);
        return;
      }
      catch (Throwable throwable)
      {
        TVKLogUtil.e(this.this$0.TAG, "setNextLoopVideoInfo, download start failed, " + throwable.toString());
        // On failure the error callback uses the start position cast to int.
        this.this$0.callOnErrorCB(200, 111001, 0, (int)this.this$0.mStartPosition, "", null);
      }
    }
  }
}
