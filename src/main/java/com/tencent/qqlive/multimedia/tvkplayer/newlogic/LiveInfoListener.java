package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;

class LiveInfoListener
  implements ITVKLiveInfoGetter.OnGetLiveInfoListener
{
  final TVKMediaPlayerManagerNew manager;
  
  LiveInfoListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Both outcomes stamp info 34 and then hand the result to the work thread, as 900007 on failure
   * or 900006 on success. requestId is not forwarded.
   */
  public void onGetLiveInfoFailed(int requestId, TVKLiveVideoInfo liveVideoInfo)
  {
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onInfo(this.manager, 34, System.currentTimeMillis());
    }
    TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900007, 0, 0, liveVideoInfo);
  }
  
  public void onGetLiveInfoSucceed(int requestId, TVKLiveVideoInfo liveVideoInfo)
  {
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onInfo(this.manager, 34, System.currentTimeMillis());
    }
    TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900006, 0, 0, liveVideoInfo);
  }
}
