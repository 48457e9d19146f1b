/*
 * Bridges player events onto the impl's mEventHandler, passing what, arg1, arg2 and obj unchanged,
 * so that PreAdEventHandler processes them.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.player.PlayerBaseCallBackAbs;
import com.tencent.qqlive.mediaplayer.utils.Utils;

class PreAdPlayerCallBack extends PlayerBaseCallBackAbs
{
  final VideoPreAdImpl impl;

  PreAdPlayerCallBack(VideoPreAdImpl impl)
  {
    this.impl = impl;
  }

  public void onEvent(int what, int arg1, int arg2, Object obj)
  {
    Utils.sendMessage(this.impl.mEventHandler, what, arg1, arg2, obj);
  }
}
