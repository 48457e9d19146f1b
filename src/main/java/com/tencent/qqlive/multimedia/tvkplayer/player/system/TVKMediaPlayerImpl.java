package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;

/**
 * The Android MediaPlayer that TVKSystemMediaPlayer plays with; a fresh one is made for each open
 * and reopen.
 */
class TVKMediaPlayerImpl extends MediaPlayer {
    TVKMediaPlayerImpl() {
        super();
    }
}
