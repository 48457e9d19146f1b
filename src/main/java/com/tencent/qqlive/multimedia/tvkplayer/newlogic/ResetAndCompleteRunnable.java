package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class ResetAndCompleteRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew this$0;
  
  ResetAndCompleteRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  /**
   * Reset runs before the completion callback, so the listener sees the manager already reset.
   */
  public void run()
  {
    this.this$0.reset();
    if (this.this$0.mLisMgr != null) {
      this.this$0.mLisMgr.onCompletion(this.this$0);
    }
  }
}
