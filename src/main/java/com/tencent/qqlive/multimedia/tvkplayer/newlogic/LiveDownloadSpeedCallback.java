package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;

class LiveDownloadSpeedCallback implements TVKLivePlayerQualityReport.Callback {
    final TVKMediaPlayerManagerNew manager;

    LiveDownloadSpeedCallback(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    /**
     * Gives the live quality report the manager's download speed, always queried with argument 2.
     */
    public int getAverageDownloadSpeed()
    {
        return manager.getDownloadSpeed(2);
    }
}
