/*
 * Player callback for the mid-ad player that hands each event, with its three extra values, to the
 * outer event handler as a message instead of handling it here.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class MidAdPlayerCallBack
    implements ITVKPlayerBase.IPlayerBaseCallBack
{
    MidAdPlayerCallBack(TVKVideoMidAdImpl midAdImpl)
    {
        outer = midAdImpl;
    }

    public void onEvent(int what, int extra, int extra2, Object extra3)
    {
        TVKThreadUtil.sendMessage(outer.mEventHandler, what, extra, extra2, extra3);
    }

    final TVKVideoMidAdImpl outer;
}
