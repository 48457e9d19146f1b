package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerCompletionListener
  implements ITVKMediaPlayerWrapper.OnCompletionListener
{
  final TVKMediaPlayerManagerNew this$0;
  
  PlayerCompletionListener(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  /**
   * Forwards completion to handleComplete and ignores the wrapper argument.
   */
  public void onCompletion(ITVKMediaPlayerWrapper wrapper)
  {
    this.this$0.handleComplete();
  }
}
