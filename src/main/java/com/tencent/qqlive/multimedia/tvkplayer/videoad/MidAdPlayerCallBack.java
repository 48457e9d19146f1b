package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class MidAdPlayerCallBack
    implements ITVKPlayerBase.IPlayerBaseCallBack
{
    MidAdPlayerCallBack(TVKVideoMidAdImpl tvkvideomidadimpl)
    {
        outer = tvkvideomidadimpl;
    }

    public void onEvent(int i, int j, int k, Object obj)
    {
        // Player events are posted to mEventHandler rather than handled on the thread that raised
        // them.
        TVKThreadUtil.sendMessage(outer.mEventHandler, i, j, k, obj);
    }

    final TVKVideoMidAdImpl outer;
}
