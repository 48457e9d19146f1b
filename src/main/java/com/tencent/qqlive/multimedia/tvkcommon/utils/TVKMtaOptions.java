package com.tencent.qqlive.multimedia.tvkcommon.utils;

import com.tencent.odk.player.StatSpecifyReportedInfo;

/**
 * The stats SDK options of the player's own reports: they go under the player's own app key,
 * apart from the app's reports.
 */
public class TVKMtaOptions {
    private static final String PLAYER_STAT_APP_KEY = "ATVKPLAYER0001";
    private static StatSpecifyReportedInfo sSpecifInfo = null;

    public static synchronized StatSpecifyReportedInfo getMtaSpecifInfo() {
        if (sSpecifInfo == null) {
            sSpecifInfo = new StatSpecifyReportedInfo();
            sSpecifInfo.setAppKey(PLAYER_STAT_APP_KEY);
        }
        return sSpecifInfo;
    }
}
