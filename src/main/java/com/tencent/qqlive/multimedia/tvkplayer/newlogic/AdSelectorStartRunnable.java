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
    if ((this.outer.manager.mLisMgr != null) && (this.outer.manager.mLisMgr.hasOnPreAdListener()))
    {
      this.outer.manager.mLisMgr.onPreAdPrepared(this.outer.manager, this.outer.manager.mVideoPreAdBase.getAdDuration());
      return;
    }
    this.outer.manager.mPreAdState = 200005;
    this.outer.manager.mVideoPreAdBase.startAd();
  }
}
