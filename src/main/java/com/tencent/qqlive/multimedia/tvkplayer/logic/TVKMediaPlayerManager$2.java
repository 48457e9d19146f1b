package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;

class TVKMediaPlayerManager$2 implements TVKLivePlayerQualityReport.Callback {
    final TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$2(TVKMediaPlayerManager manager) {
        this.this$0 = manager;
    }

    /**
     * Passes the result of getDownloadSpeed(2) through unchanged.
     */
    public int getAverageDownloadSpeed() {
        return this.this$0.getDownloadSpeed(2);
    }
}
