package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class ResetAndCompleteRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  
  ResetAndCompleteRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Reset runs before the completion callback, so the listener sees the manager already reset.
   */
  public void run()
  {
    this.manager.reset();
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onCompletion(this.manager);
    }
  }
}
