package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PostrollAdPreparingRunnable implements Runnable
{
  final TVKMediaPlayerManagerNew$26 this$1;

  PostrollAdPreparingRunnable(TVKMediaPlayerManagerNew$26 outer) {
    this.this$1 = outer;
  }

  /**
   * Runs on the handler's thread. Skipped when no listener manager is set.
   */
  public void run()
  {
    if (this.this$1.this$0.mLisMgr != null)
      this.this$1.this$0.mLisMgr.onPostrollAdPreparing(this.this$1.this$0);
  }
}
