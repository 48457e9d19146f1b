/*
 * Supplies the live quality report's average download speed by forwarding to the manager's
 * getDownloadSpeed with the fixed argument 2.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;

class AverageDownloadSpeedCallback implements TVKLivePlayerQualityReport.Callback {
    final TVKMediaPlayerManager manager;

    AverageDownloadSpeedCallback(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public int getAverageDownloadSpeed() {
        return this.manager.getDownloadSpeed(2);
    }
}
