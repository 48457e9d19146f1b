package com.tencent.qqlive.mediaplayer.logic;

class VideoPreparedNotifier
  implements Runnable
{
  final MediaPlayerManager manager;
  
  VideoPreparedNotifier(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  /**
   * No prepared notice is sent when no listener manager is set.
   */
  public void run()
  {
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onVideoPrepared(this.manager);
    }
  }
}
