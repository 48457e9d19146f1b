package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class TVKMediaPlayerManagerNew$24$3
  implements Runnable
{
  final TVKMediaPlayerManagerNew$24 outer;
  
  TVKMediaPlayerManagerNew$24$3(TVKMediaPlayerManagerNew$24 outer)
  {
    this.outer = outer;
  }
  
  public void run()
  {
    // This only notifies listeners that the pre-roll is preparing; no state changes here.
    if (this.outer.this$0.mLisMgr != null) {
      this.outer.this$0.mLisMgr.onPreAdPreparing(this.outer.this$0);
    }
  }
}
