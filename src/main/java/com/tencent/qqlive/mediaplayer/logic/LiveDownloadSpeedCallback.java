package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.LiveQualityReportCallback;

class LiveDownloadSpeedCallback implements LiveQualityReportCallback {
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
