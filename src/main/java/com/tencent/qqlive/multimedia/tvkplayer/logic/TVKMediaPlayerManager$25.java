package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class TVKMediaPlayerManager$25 implements ITVKPlayerBase.IPlayerBaseCallBack {
    final TVKMediaPlayerManager manager;

    TVKMediaPlayerManager$25(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    /**
     * Player events are passed unchanged to the work thread handler, so they are handled on that
     * thread.
     */
    public void onEvent(int what, int extra, int extra2, Object extra3) {
        TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, what, extra, extra2, extra3);
    }
}
