package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerCompletionListener
  implements ITVKMediaPlayerWrapper.OnCompletionListener
{
  final TVKMediaPlayerManagerNew manager;
  
  PlayerCompletionListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Forwards completion to handleComplete and ignores the wrapper argument.
   */
  public void onCompletion(ITVKMediaPlayerWrapper wrapper)
  {
    this.manager.handleComplete();
  }
}
