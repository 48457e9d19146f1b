/*
 * Runnable that closes a play session's quality report. It merges the report's general fields into
 * params, sends them as a custom event under cmd, removes the cache entry keyed by the play serial
 * number, and folds the average download speed into a stored history. It then resets the report.
 * The history is a pipe-separated string under "getvinfo_speeds", newest first, capped at five
 * entries. A null context skips both the cache removal and the history update.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.utils.CacheUtil;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;

class FinishReportTask implements Runnable {
    final PlayerQualityReport report;
    final ReportProperties params;
    final Context context;
    final String cmd;
    FinishReportTask(PlayerQualityReport report, ReportProperties params, Context context, String cmd) {
       this. report = report;
       this.params = params;
       this.context = context;
       this.cmd = cmd;
    }

    @Override
    public void run() {
        // Merged first so the logged and sent properties include what the report adds.
        report.addGeneralPara(params);
        QLogUtil.printTag("PlayerQualityReport.java", 0, 40,
                "PlayerQualityReport", "finish report, saveReport:" + this.report.getSaveReport());
        QLogUtil.printTag("PlayerQualityReport.java", 0, 40,
                "PlayerQualityReport", "boss_cmd_vod  ==> (" + params.toString() + ")");
        try {
            // Any exception is swallowed, so cache removal, speed history and reset still happen
            // when sending fails.
            StatTracker.trackCustomEvent(context, cmd, params.getProperties(), MtaOptions.getMtaSpecifInfo());
            QLogUtil.printTag("", 0, 40,
                    "PlayerQualityReport", "boss_cmd_vod or boss_cmd_live report after, success");
        } catch (Exception e) {
            // report failures are ignored
        }
        if (context != null) {
            CacheUtil.removeObject(context, this.report.getPlaySerialNum());
        }

        // The average is scaled by 8; a non-positive result, such as a zero average, leaves the
        // stored history untouched.
        int averageDownloadSpeed = report.getAvgDownloadSpeed()*8;
        if (averageDownloadSpeed > 0 && context != null) {
            int maxSaveCount = 5;
            String historySpeed = ConfigStorage.getGerenalConfig(context, "getvinfo_speeds");
            String newSpeed = "";
            if (!TextUtils.isEmpty(historySpeed)) {
                newSpeed = averageDownloadSpeed + "|" + historySpeed;
                // Keeps at most five values: history "5|4|3|2|1" with new value 9 gives six parts,
                // so everything after the last '|' is cut, leaving "9|5|4|3|2".
                if (newSpeed.split("\\|").length > maxSaveCount) {
                    int end = newSpeed.lastIndexOf('|');
                    newSpeed = newSpeed.substring(0, end);
                }
            } else {
                newSpeed = String.valueOf(averageDownloadSpeed);
            }

            QLogUtil.printTag("PlayerQualityReport.java", 0, 40,
                    "PlayerQualityReport", "avgDownloadSpeed :" + averageDownloadSpeed + ", | historySpeeds"
                            + historySpeed + ",newSpeeds:" + newSpeed);

            ConfigStorage.setGeneralConfig(context, "getvinfo_speeds", newSpeed);
        }

        // Reset comes last because the steps above still read the serial number and average speed
        // from the report.
        this.report.reset();

    }
}
