package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class PlayerSeekCompleteListener
  implements ITVKMediaPlayerWrapper.OnSeekCompleteListener
{
  final TVKMediaPlayerManagerNew manager;
  
  PlayerSeekCompleteListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public void onSeekComplete(ITVKMediaPlayerWrapper wrapper)
  {
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onSeekComplete(this.manager);
    }
    // The position is sent in whole seconds, for example 65432 ms gives 65, and the time is sent
    // in milliseconds. This runs after the listener is notified.
    this.manager.pushEvent(110, 0, 0, "", new TVKHashMapBuilder().put("seekpetime", this.manager.getCurrentPosition() / 1000L).put("seekletime", System.currentTimeMillis()).readOnly());
    if (this.manager.mIDownloadProxy != null) {
      this.manager.mIDownloadProxy.setPlayingState(this.manager.mVodPlayDWID, 0);
    }
    // Counts every completed seek, including those with no listener.
    this.manager.mSeekCompleteCount++;
  }
}
