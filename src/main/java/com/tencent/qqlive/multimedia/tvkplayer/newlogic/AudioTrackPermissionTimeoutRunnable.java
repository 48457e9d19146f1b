package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class AudioTrackPermissionTimeoutRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  
  AudioTrackPermissionTimeoutRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    TVKLogUtil.i(this.manager.TAG, "timingTask(), audio track handlePermissionTimeout execute on UI Thread");
    // Playback is stopped first. The permission-timeout listener is told if one is registered;
    // otherwise completion is reported instead.
    this.manager.stop();
    if (this.manager.mLisMgr != null)
    {
      if (this.manager.mLisMgr.hasOnPermissionTimeoutLis()) {
        this.manager.mLisMgr.onPermissionTimeout(this.manager);
      } else {
        this.manager.mLisMgr.onCompletion(this.manager);
      }
    }
  }
}
