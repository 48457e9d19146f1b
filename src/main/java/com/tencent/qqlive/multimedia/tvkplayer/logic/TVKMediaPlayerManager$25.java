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
    public void onEvent(int i, int i2, int i3, Object obj) {
        TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, i, i2, i3, obj);
    }
}
