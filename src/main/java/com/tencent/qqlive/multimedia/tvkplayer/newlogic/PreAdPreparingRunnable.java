package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PreAdPreparingRunnable
  implements Runnable
{
  final PreAdListener outer;
  
  PreAdPreparingRunnable(PreAdListener outer)
  {
    this.outer = outer;
  }
  
  public void run()
  {
    // This only notifies listeners that the pre-roll is preparing; no state changes here.
    if (this.outer.manager.mLisMgr != null) {
      this.outer.manager.mLisMgr.onPreAdPreparing(this.outer.manager);
    }
  }
}
