package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PreAdStartRunnable
  implements Runnable
{
  final PreAdListener outer;
  
  PreAdStartRunnable(PreAdListener outer)
  {
    this.outer = outer;
  }
  
  public void run()
  {
    // The state is set before startAd, and event 502 is pushed only after the ad has started.
    this.outer.manager.mPreAdState = 200005;
    this.outer.manager.mVideoPreAdBase.startAd();
    this.outer.manager.pushEvent(502, 0, 0, "", null);
  }
}
