/*
 * Live-playback quality report sent under "boss_cmd_live". msgLoad lets the base class fill the
 * properties first and then adds report_type 0. onEvent passes every event unchanged to the base
 * handler and logs any exception instead of rethrowing it. Both methods are synchronized on the
 * report object.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;

public final class BossCmdLiveReport extends PlayerQualityReportBase
{

    public BossCmdLiveReport(Context context)
    {
        super(context, "boss_cmd_live");
    }

    protected final synchronized void msgLoad(ReportProperties properties)
    {
        super.msgLoad(properties);
        properties.put("report_type", 0);
    }

    public final synchronized void onEvent(int eventId, int arg1, int arg2, String msg, Object obj)
    {
        try {
            super.onEvent(eventId, arg1, arg2, msg, obj);
            return;
        } catch (Exception exception) {
            QLogUtil.e(TAG, exception);
        }
    }

    private static final String CMD = "boss_cmd_live";
    private static final String FILE_NAME = "BossCmdLiveReport.java";
    private static final String KEY_FIRST_FRAME_OR_URL = "report_type";
    private static final String TAG = "BossCmdLiveReport";
}
