package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PostrollAdPreparingRunnable implements Runnable
{
  final TVKMediaPlayerManagerNew$26 outer;

  PostrollAdPreparingRunnable(TVKMediaPlayerManagerNew$26 outer) {
    this.outer = outer;
  }

  /**
   * Runs on the handler's thread. Skipped when no listener manager is set.
   */
  public void run()
  {
    if (this.outer.this$0.mLisMgr != null)
      this.outer.this$0.mLisMgr.onPostrollAdPreparing(this.outer.this$0);
  }
}
