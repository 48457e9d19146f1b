package com.tencent.qqlive.mediaplayer.irui;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.report.CommonReport;
import com.tencent.qqlive.mediaplayer.report.SdkIRDAUEventId;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.report.IrdauReportKeys;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily-active report ("ir_dau"): sent with the first play of each day, the day kept in the
 * SDK's preferences.
 */
public class IRuiDauReport {
    private static final String PREFS = "tvk_irui_dau";
    private static final String KEY_DAY = "last_day";

    public static synchronized void reportDau(Context context) {
        if (context == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (today.equals(prefs.getString(KEY_DAY, ""))) {
            return;
        }
        prefs.edit().putString(KEY_DAY, today).apply();
        try {
            ReportProperties properties = CommonReport.getRequiredReportValue();
            properties.put(IrdauReportKeys.ERR_CODE, 0);
            properties.put(IrdauReportKeys.ERR_DESC, "");
            StatTracker.trackCustomEvent(context, SdkIRDAUEventId.IRDAU, properties.getProperties(),
                    MtaOptions.getMtaSpecifInfo());
        } catch (Throwable t) {
            QLogUtil.e("MediaPlayerMgr", t);
        }
    }
}
