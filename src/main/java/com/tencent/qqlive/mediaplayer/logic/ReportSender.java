package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;

/** Sends one quality report (a command and its properties) to the statistics channel. */
class ReportSender {
    static void sendLog(Context context, String cmd, ReportProperties properties) {
        if (context == null || properties == null) {
            return;
        }
        try {
            StatTracker.trackCustomEvent(context, cmd, properties.getProperties(), MtaOptions.getMtaSpecifInfo());
        } catch (Throwable t) {
            QLogUtil.e("PlayerQualityReport", t);
        }
    }
}
