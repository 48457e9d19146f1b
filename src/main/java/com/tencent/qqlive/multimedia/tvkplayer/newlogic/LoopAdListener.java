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
  final TVKMediaPlayerManagerNew manager;
  
  LoopAdListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public void onGetAdError(int errorCode, boolean isFatal)
  {
    TVKLogUtil.i(this.manager.TAG, "onGetAdError(), loop ad, onGetAdError, mLoopAdState = " + this.manager.mLoopAdState);
    // Only a pending loop-ad request falls back to the next video. The state becomes 200006 before
    // play starts, so a second error does nothing.
    if (200002 == this.manager.mLoopAdState)
    {
      this.manager.mLoopAdState = 200006;
      try
      {
        TVKLogUtil.i(this.manager.TAG, "onGetAdError(), startOnlineOrOfflinePlay, vid = " + this.manager.mNextLoopVideoInfo.getVid());
        int useCacheFlag = TVKUtils.optInt(this.manager.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
        this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, useCacheFlag, this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
        this.manager.setPreloadInfo2Download(this.manager.mVodPlayDWID);
        return;
      }
      catch (Throwable throwable)
      {
        TVKLogUtil.e(this.manager.TAG, "onGetAdError, download start failed, " + throwable.toString());
        // If starting play throws, the error goes to callOnErrorCB with the start position cast to
        // int, and the state stays 200006.
        this.manager.callOnErrorCB(200, 111001, 0, (int)this.manager.mStartPosition, "", null);
      }
    }
  }
  
  public void onReceivedAd(List<TVKAdPlayUrlInfo> adPlayUrlList, long adDuration)
  {
    TVKLogUtil.i(this.manager.TAG, "loop ad, onReceivedAd mLoopAdState:" + this.manager.mLoopAdState);
    if (200002 == this.manager.mLoopAdState)
    {
      // A null or empty list sets the state back to 200001 and plays nothing.
      if ((adPlayUrlList == null) || (adPlayUrlList.isEmpty()))
      {
        TVKLogUtil.e(this.manager.TAG, "loop ad, adPlayUrlList is empty");
        this.manager.mLoopAdState = 200001;
        return;
      }
    }
    else {
      return;
    }
    this.manager.mLoopAdState = 200005;
    this.manager.mAdPlayUrlList = adPlayUrlList;
    // Only the first URL is started. It is removed afterwards, so mAdPlayUrlList keeps the URLs
    // still to play.
    TVKLogUtil.i(this.manager.TAG, "loop ad, StartPlayByUrl:" + this.manager.mAdPlayUrlList.get(0).getPlayUrl());
    // With no play manager the state is still 200005, the list keeps every URL and mAdAllDuration
    // is left unchanged.
    if (TVKFactoryManager.getPlayManager() != null)
    {
      this.manager.mVodPlayDWID = TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TVKCommParams.getStaGuid(), 0, 0, this.manager.mAdPlayUrlList.get(0).getPlayUrl());
      this.manager.mAdPlayUrlList.remove(0);
      this.manager.mAdAllDuration = adDuration;
    }
  }
  
  public Object onCustomCommand(String command, Object param)
  {
    // Returns null when no listener manager is set.
    if (this.manager.mLisMgr != null) {
      return this.manager.mLisMgr.onAdCustonCommand(this.manager, command, param);
    }
    return null;
  }
}
