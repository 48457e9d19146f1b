package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class NextLoopVideoRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  
  NextLoopVideoRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Starts the next loop video directly when the loop ad is pending or off. Both cases end at
   * 200001, so a later ad result is ignored. Here the cache flag is always 0.
   */
  public void run()
  {
    if ((200002 == this.manager.mLoopAdState) || (200001 == this.manager.mLoopAdState))
    {
      this.manager.mLoopAdState = 200001;
      try
      {
        this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, 0, this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
        this.manager.setPreloadInfo2Download(this.manager.mVodPlayDWID);
        return;
      }
      catch (Throwable throwable)
      {
        TVKLogUtil.e(this.manager.TAG, "setNextLoopVideoInfo, download start failed, " + throwable.toString());
        // On failure the error callback uses the start position cast to int.
        this.manager.callOnErrorCB(200, 111001, 0, (int)this.manager.mStartPosition, "", null);
      }
    }
  }
}
