package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerPreparedListener
  implements ITVKMediaPlayerWrapper.OnPreparedListener
{
  final TVKMediaPlayerManagerNew manager;
  
  PlayerPreparedListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Forwards the prepared event to handleOnPrepared and ignores the wrapper argument.
   */
  public void onPrepared(ITVKMediaPlayerWrapper wrapper)
  {
    this.manager.handleOnPrepared();
  }
}
