package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.os.Message;

class PlayerInfoListener
  implements ITVKMediaPlayerWrapper.OnInfoListener
{
  final TVKMediaPlayerManagerNew manager;
  
  PlayerInfoListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public boolean onInfo(ITVKMediaPlayerWrapper wrapper, int what, Object extra)
  {
    // Non-Message extras, including null, return false, meaning not handled.
    if (!(extra instanceof Message)) {
      return false;
    }
    this.manager.handleOnInfo(what, (Message)extra);
    return true;
  }
}
