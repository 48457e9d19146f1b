package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerErrorListener
  implements ITVKMediaPlayerWrapper.OnErrorListener
{
  final TVKMediaPlayerManagerNew manager;
  
  PlayerErrorListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public boolean onError(ITVKMediaPlayerWrapper player, int what, Object extra)
  {
    // -1002 and -1001 have their own handlers, and everything else goes to the generic error path.
    // True is always returned.
    switch (what)
    {
    default: 
      this.manager.handlePlayerError(what, extra);
      break;
    case ITVKMediaPlayerWrapper.PLAYER_ERROR_PERMISSION_TIMEOUT: 
      this.manager.handlePermissionTimeout();
      break;
    case ITVKMediaPlayerWrapper.PLAYER_ERROR_HEVC_DEC: 
      this.manager.handleOnHevcDecError(extra);
    }
    return true;
  }
}
