package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerPreparedListener
  implements ITVKMediaPlayerWrapper.OnPreparedListener
{
  final TVKMediaPlayerManagerNew this$0;
  
  PlayerPreparedListener(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  /**
   * Forwards the prepared event to handleOnPrepared and ignores the wrapper argument.
   */
  public void onPrepared(ITVKMediaPlayerWrapper wrapper)
  {
    this.this$0.handleOnPrepared();
  }
}
