package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;

class AverageDownloadSpeedCallback implements TVKLivePlayerQualityReport.Callback {
    final TVKMediaPlayerManager this$0;

    AverageDownloadSpeedCallback(TVKMediaPlayerManager manager) {
        this.this$0 = manager;
    }

    /**
     * Passes the result of getDownloadSpeed(2) through unchanged.
     */
    public int getAverageDownloadSpeed() {
        return this.this$0.getDownloadSpeed(2);
    }
}
