/*
 * Runnable that sends a play-view event. It records in params, as net_ok, whether the network is
 * reachable, merges in the report's general fields, and sends everything as the custom event
 * "boss_cmd_vv". Unlike FinishReportTask, it leaves the report unreset.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class VvReportTask implements Runnable{
    final PlayerQualityReport report;
    final Context context;
    final ReportProperties params;
    
    VvReportTask(PlayerQualityReport report, Context context, ReportProperties params) {
        this.report = report;
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        boolean isNetAvailable = VcSystemInfo.isNetworkAvailable(context);
        try {
            // net_ok is 1 when the network is available and 2 when it is not.
            params.put("net_ok", String.valueOf(isNetAvailable ? 1 : 2));
            report.addGeneralPara(params);
            StatTracker.trackCustomEvent(context, "boss_cmd_vv", params.getProperties(), MtaOptions.getMtaSpecifInfo());
            QLogUtil.printTag("", 0, 40,
                    "PlayerQualityReport",  "boss_cmd_vv,reportVV after, success");
        } catch (Exception e) {
            // Exceptions from putting, merging or sending are logged, not rethrown.
            QLogUtil.e("PlayerQualityReport", e);
        }
    }

}
