package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class AdSelectorStartRunnable
  implements Runnable
{
  final PreAdListener outer;
  
  AdSelectorStartRunnable(PreAdListener outer)
  {
    this.outer = outer;
  }
  
  public void run()
  {
    // With a pre-ad listener, the listener gets the duration and the ad is not started here.
    // Otherwise the ad starts at once. mVideoPreAdBase must be non-null.
    if ((this.outer.this$0.mLisMgr != null) && (this.outer.this$0.mLisMgr.hasOnPreAdListener()))
    {
      this.outer.this$0.mLisMgr.onPreAdPrepared(this.outer.this$0, this.outer.this$0.mVideoPreAdBase.getAdDuration());
      return;
    }
    this.outer.this$0.mPreAdState = 200005;
    this.outer.this$0.mVideoPreAdBase.startAd();
  }
}
