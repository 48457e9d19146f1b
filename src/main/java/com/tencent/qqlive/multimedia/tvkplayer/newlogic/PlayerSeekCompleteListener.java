package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class PlayerSeekCompleteListener
  implements ITVKMediaPlayerWrapper.OnSeekCompleteListener
{
  final TVKMediaPlayerManagerNew this$0;
  
  PlayerSeekCompleteListener(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  public void onSeekComplete(ITVKMediaPlayerWrapper wrapper)
  {
    if (this.this$0.mLisMgr != null) {
      this.this$0.mLisMgr.onSeekComplete(this.this$0);
    }
    // The position is sent in whole seconds, for example 65432 ms gives 65, and the time is sent
    // in milliseconds. This runs after the listener is notified.
    this.this$0.pushEvent(110, 0, 0, "", new TVKHashMapBuilder().put("seekpetime", this.this$0.getCurrentPosition() / 1000L).put("seekletime", System.currentTimeMillis()).readOnly());
    if (this.this$0.mIDownloadProxy != null) {
      this.this$0.mIDownloadProxy.setPlayingState(this.this$0.mVodPlayDWID, 0);
    }
    // Counts every completed seek, including those with no listener.
    this.this$0.mSeekCompleteCount++;
  }
}
