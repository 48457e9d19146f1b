package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.LivePlayerQualityReport$Callback;

class MediaPlayerManager$2 implements LivePlayerQualityReport$Callback {
    final MediaPlayerManager manager;

    MediaPlayerManager$2(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Passes 2 to getDownloadSpeed and returns its result unchanged.
     */
    public int getAverageDownloadSpeed() {
        return this.manager.getDownloadSpeed(2);
    }
}
