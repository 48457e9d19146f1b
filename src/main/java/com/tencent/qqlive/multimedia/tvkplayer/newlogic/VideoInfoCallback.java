package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ITVKGetVideoVInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Callback the video-info layer uses to read this manager's playback state and to report download
 * and play-info events back to it; every member works on the manager passed to the constructor.
 */
class VideoInfoCallback
  extends ITVKGetVideoVInfo
{
  final TVKMediaPlayerManagerNew manager;
  
  VideoInfoCallback(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public long getAdvRemainTime()
  {
    // Remaining ad time is reported only while a pre-roll object exists and mPreAdState is 200005;
    // in every other case the answer is 0.
    if ((this.manager.mVideoPreAdBase != null) && (200005 == this.manager.mPreAdState)) {
      return this.manager.mVideoPreAdBase.getRemainTime();
    }
    return 0L;
  }
  
  public long getCurrentPosition()
  {
    return this.manager.getCurrentPosition();
  }
  
  public int getCurrentPlayClipNo()
  {
    int clipNo;
    try
    {
      clipNo = this.manager.mMediaPlayer.getPlayingSliceNO();
    }
    catch (TVKPlayerException e)
    {
      TVKLogUtil.e(this.manager.TAG, e);
      // A player failure is logged and reported as clip 0 instead of being thrown to the caller.
      clipNo = 0;
    }
    return clipNo;
  }
  
  /**
   * Types 0 to 3 each return one value as a string, and any other type returns null. Type 2 is end
   * minus start, so a start of 1000 and an end of 1350 gives "350".
   */
  public String getPlayInfo(int type)
  {
    if (type == 0) {
      return String.valueOf(this.manager.mSeekCompleteCount);
    }
    if (type == 1) {
      return String.valueOf(this.manager.mPreAdDuration);
    }
    if (type == 2) {
      return String.valueOf(this.manager.mVideoLoadingEndTime - this.manager.mVideoLoadingStartTime);
    }
    if (type == 3) {
      return String.valueOf(this.manager.mMediaPlayer.getPlayerDescriptionId());
    }
    return null;
  }
  
  public long getPlayerBufferLength()
  {
    long bufferLength = 0L;
    try
    {
      long length = this.manager.mMediaPlayer.getPlayerBufferLenMs();
      bufferLength = length;
    }
    catch (TVKPlayerException e) {}
    return bufferLength;
  }
  
  public Object onPlayCallback(int message, Object arg1, Object arg2, Object arg3)
  {
    TVKLogUtil.i(this.manager.TAG, "onPlayCallback, message:" + message);
    // Only message 4 returns a value (true); every other message returns null.
    switch (message)
    {
    default: 
      break;
    case 1: 
      if (this.manager.mLisMgr != null) {
        this.manager.mLisMgr.onInfo(this.manager, 39, null);
      }
      break;
    case 4: 
      TVKLogUtil.i(this.manager.TAG, "handle switchdefintion request.");
      return Boolean.valueOf(true);
    case 3: 
      // Message 3 is ignored unless arg1 is a String.
      if ((arg1 instanceof String))
      {
        String def = (String)arg1;
        TVKLogUtil.i(this.manager.TAG, "handle seamless switchdefition message from download module, def:" + def);
        this.manager.switchDefinition(this.manager.mUserInfo, this.manager.mVideoInfo, def, false, 1);
      }
      break;
    case 2: 
      // arg1 is dereferenced without a null check, so message 2 needs a non-null argument.
      String switchUrlInfo = arg1.toString();
      HashMap urlInfoMap = new HashMap();
      try
      {
        JSONObject json = new JSONObject(switchUrlInfo);
        Iterator keys = json.keys();
        while (keys.hasNext())
        {
          String key = keys.next().toString();
          urlInfoMap.put(key, json.get(key).toString());
        }
      }
      catch (Throwable e)
      {
        TVKLogUtil.e(this.manager.TAG, e);
      }
      TVKLogUtil.i(this.manager.TAG, "onPlayCallback, message:" + message + ",switchUrlInfo:" + switchUrlInfo);
      this.manager.pushEvent(5501, 0, 0, "", urlInfoMap);
      break;
    }
    return null;
  }
  
  public void onPlayError(int what, int extra, String detail)
  {
    TVKUtils.sendMessage(this.manager.mWorkThreadHandler, 900011, what, extra, detail);
  }
  
  public void onPlayInfoDataPlayer(int playId, TVKVideoInfo videoInfo)
  {
    TVKLogUtil.i(this.manager.TAG, "onPlayInfoDataPlayer (playId:" + playId);
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onInfo(this.manager, 34, System.currentTimeMillis());
    }
    // The listener gets info 34 with a timestamp first. The result itself is then handled on the
    // work thread rather than on the calling thread.
    TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900004, playId, 0, videoInfo);
  }
  
  public void onPlayInfoErrorPlayer(int playId, int errorCode, Object errorInfo)
  {
    TVKLogUtil.i(this.manager.TAG, "onPlayInfoErrorPlayer (playId:" + playId);
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onInfo(this.manager, 34, System.currentTimeMillis());
    }
    TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900005, playId, errorCode, errorInfo);
  }
  
  public void onCurrentVideoAllDownloadFinish(int playId)
  {
    TVKLogUtil.i(this.manager.TAG, "onCurrentVideoAllDownloadFinish, playId = " + playId);
    // In loop-ad state 200005, a finished download starts the next queued ad URL. When the queue
    // is null or empty, it moves to state 200001 and starts the next loop video instead.
    if (200005 == this.manager.mLoopAdState)
    {
      TVKLogUtil.i(this.manager.TAG, "onCurrentVideoAllDownloadFinish, current ad download finished ");
      if ((this.manager.mAdPlayUrlList != null) && (!this.manager.mAdPlayUrlList.isEmpty()))
      {
        TVKLogUtil.i(this.manager.TAG, "onCurrentVideoAllDownloadFinish, continue to download ad");
        if (TVKFactoryManager.getPlayManager() != null)
        {
          this.manager.mVodPlayDWID = TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TVKCommParams.getStaGuid(), 0, 0, this.manager.mAdPlayUrlList.get(0).getPlayUrl());
          // The head is removed only after it has started, so each ad URL is requested once. If
          // there is no play manager, the queue is left as it is.
          this.manager.mAdPlayUrlList.remove(0);
        }
      }
      else
      {
        try
        {
          TVKLogUtil.i(this.manager.TAG, "onCurrentVideoAllDownloadFinish, no ad to download, start download video");
          this.manager.mLoopAdState = 200001;
          int useCacheFlag = TVKUtils.optInt(this.manager.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
          this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, useCacheFlag, this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
          this.manager.setPreloadInfo2Download(this.manager.mVodPlayDWID);
        }
        catch (Throwable e)
        {
          TVKLogUtil.e(this.manager.TAG, "dealVideoRequest, download start failed, " + e.toString());
          // Any failure to start the video download is reported as 200/111001, with the start
          // position truncated to int.
          this.manager.callOnErrorCB(200, 111001, 0, (int)this.manager.mStartPosition, "", null);
        }
      }
    }
    else
    {
      TVKLogUtil.i(this.manager.TAG, "onCurrentVideoAllDownloadFinish, fetch next video");
      if (this.manager.mLisMgr != null)
      {
        // Outside the ad state, listeners get info 36 and then 58, in that order.
        this.manager.mLisMgr.onInfo(this.manager, 36, null);
        this.manager.mLisMgr.onInfo(this.manager, 58, null);
      }
    }
  }
  
  public void onLoopAdvStartPlay(String episodeId)
  {
    TVKLogUtil.i(this.manager.TAG, "onLoopAdvStartPlay");
    if (this.manager.mReport != null)
    {
      this.manager.finishReport();
      TVKLogUtil.e("播放量上报", "轮播广告开始上报");
      this.manager.mReport.setEpisodeId(episodeId);
      this.manager.mReport.reportVV(this.manager.mContext, this.manager.mLastUrl, this.manager.mReportTypeGetUrlResult, 13, this.manager.mLoopStartPlayReport, this.manager.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
      // Setting this to 1 makes the next onLoopVideoStartPlay skip finishReport, so the ad's
      // report is not closed a second time.
      this.manager.mLoopStartPlayReport = 1;
    }
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onInfo(this.manager, 37, this.manager.mAdAllDuration);
    }
  }
  
  public void onLoopVideoStartPlay(String episodeId)
  {
    TVKLogUtil.i(this.manager.TAG, "onLoopVideoStartPlay");
    if (this.manager.mReport != null)
    {
      if (1 != this.manager.mLoopStartPlayReport) {
        this.manager.finishReport();
      }
      TVKLogUtil.e("播放量上报", "轮播视频开始上报");
      this.manager.mReport.setEpisodeId(episodeId);
      TVKVideoInfo videoInfo;
      if (this.manager.getvinfoHashMap != null)
      {
        // An episode missing from the map passes null to setGetvinfoResult.
        videoInfo = this.manager.getvinfoHashMap.get(episodeId);
        this.manager.mReport.setGetvinfoResult(videoInfo);
      }
      this.manager.mReport.reportVV(this.manager.mContext, this.manager.mLastUrl, this.manager.mReportTypeGetUrlResult, 14, this.manager.mLoopStartPlayReport, this.manager.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
      // Resetting to 0 lets a later video start finish the previous report as usual.
      this.manager.mLoopStartPlayReport = 0;
    }
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onInfo(this.manager, 38, episodeId);
    }
  }
}
