package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.LivePlayerQualityReport$Callback;

class LiveDownloadSpeedCallback implements LivePlayerQualityReport$Callback {
    final MediaPlayerManager manager;

    LiveDownloadSpeedCallback(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Passes 2 to getDownloadSpeed and returns its result unchanged.
     */
    public int getAverageDownloadSpeed() {
        return this.manager.getDownloadSpeed(2);
    }
}
