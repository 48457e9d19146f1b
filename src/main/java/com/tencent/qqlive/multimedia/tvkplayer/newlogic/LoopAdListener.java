package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoLoopAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdPlayUrlInfo;

import java.util.List;

/**
 * Loop-ad listener. Every callback acts only while mLoopAdState is 200002, so callbacks that
 * arrive after the state has moved on are ignored.
 */
class LoopAdListener
  implements ITVKVideoLoopAdBase.VideoLoopAdListener
{
  final TVKMediaPlayerManagerNew this$0;
  
  LoopAdListener(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  public void onGetAdError(int errorCode, boolean isFatal)
  {
    TVKLogUtil.i(this.this$0.TAG, "onGetAdError(), loop ad, onGetAdError, mLoopAdState = " + this.this$0.mLoopAdState);
    // Only a pending loop-ad request falls back to the next video. The state becomes 200006 before
    // play starts, so a second error does nothing.
    if (200002 == this.this$0.mLoopAdState)
    {
      this.this$0.mLoopAdState = 200006;
      try
      {
        TVKLogUtil.i(this.this$0.TAG, "onGetAdError(), startOnlineOrOfflinePlay, vid = " + this.this$0.mNextLoopVideoInfo.getVid());
        int useCacheFlag = TVKUtils.optInt(this.this$0.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
        this.this$0.mVodPlayDWID = this.this$0.mIDownloadProxy.startOnlineOrOfflinePlay(this.this$0.mContext, 3, this.this$0.mNextLoopVideoInfo.getCid(), this.this$0.mNextLoopVideoInfo.getVid(), this.this$0.mReqPlayDef, this.this$0.mNextLoopVideoInfo.isNeedCharge(), false, useCacheFlag, this.this$0.mGetVideoInfoWrapper, this.this$0.mVideoInfo.getProxyExtraMap(), this.this$0.mNextLoopVideoInfo.getExtraRequestParamsMap());
        this.this$0.setPreloadInfo2Download(this.this$0.mVodPlayDWID);
        return;
      }
      catch (Throwable throwable)
      {
        TVKLogUtil.e(this.this$0.TAG, "onGetAdError, download start failed, " + throwable.toString());
        // If starting play throws, the error goes to callOnErrorCB with the start position cast to
        // int, and the state stays 200006.
        this.this$0.callOnErrorCB(200, 111001, 0, (int)this.this$0.mStartPosition, "", null);
      }
    }
  }
  
  public void onReceivedAd(List<TVKAdPlayUrlInfo> adPlayUrlList, long adDuration)
  {
    TVKLogUtil.i(this.this$0.TAG, "loop ad, onReceivedAd mLoopAdState:" + this.this$0.mLoopAdState);
    if (200002 == this.this$0.mLoopAdState)
    {
      // A null or empty list sets the state back to 200001 and plays nothing.
      if ((adPlayUrlList == null) || (adPlayUrlList.isEmpty()))
      {
        TVKLogUtil.e(this.this$0.TAG, "loop ad, adPlayUrlList is empty");
        this.this$0.mLoopAdState = 200001;
        return;
      }
    }
    else {
      return;
    }
    this.this$0.mLoopAdState = 200005;
    this.this$0.mAdPlayUrlList = adPlayUrlList;
    // Only the first URL is started. It is removed afterwards, so mAdPlayUrlList keeps the URLs
    // still to play.
    TVKLogUtil.i(this.this$0.TAG, "loop ad, StartPlayByUrl:" + ((TVKAdPlayUrlInfo)this.this$0.mAdPlayUrlList.get(0)).getPlayUrl());
    // With no play manager the state is still 200005, the list keeps every URL and mAdAllDuration
    // is left unchanged.
    if (TVKFactoryManager.getPlayManager() != null)
    {
      this.this$0.mVodPlayDWID = TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TVKCommParams.getStaGuid(), 0, 0, ((TVKAdPlayUrlInfo)this.this$0.mAdPlayUrlList.get(0)).getPlayUrl());
      this.this$0.mAdPlayUrlList.remove(0);
      this.this$0.mAdAllDuration = adDuration;
    }
  }
  
  public Object onCustomCommand(String command, Object param)
  {
    // Returns null when no listener manager is set.
    if (this.this$0.mLisMgr != null) {
      return this.this$0.mLisMgr.onAdCustonCommand(this.this$0, command, param);
    }
    return null;
  }
}
