/*
 * Forwards each player event, with its three extras unchanged, as a message to the manager's
 * work-thread handler, so the events are handled on that handler's thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PlayerBaseCallBack implements ITVKPlayerBase.IPlayerBaseCallBack {
    final TVKMediaPlayerManager manager;

    PlayerBaseCallBack(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void onEvent(int what, int extra, int extra2, Object extra3) {
        TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, what, extra, extra2, extra3);
    }
}
