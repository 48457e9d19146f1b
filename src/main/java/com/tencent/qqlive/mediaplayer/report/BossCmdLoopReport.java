/*
 * Loop-playback quality report sent under "boss_cmd_loop_quality". On event 201, onEvent copies
 * the "vid" entry of the event map into a LoopParameters holder, and msgLoad later writes that
 * vid, plus report_type 0, after the base properties. Every event then reaches the base handler,
 * and exceptions are logged, not rethrown.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.Utils;

import java.util.Map;

public final class BossCmdLoopReport extends PlayerQualityReportBase
{

    public BossCmdLoopReport(Context context)
    {
        super(context, "boss_cmd_loop_quality");
        mLoopParams = new LoopParameters();
    }

    protected final synchronized void msgLoad(ReportProperties properties)
    {
        super.msgLoad(properties);
        properties.put("report_type", 0);
        properties.put("vid", mLoopParams.mVid);
    }

    public final synchronized void onEvent(int eventId, int arg1, int arg2, String msg, Object obj)
    {
        try {
            switch (eventId) {
                default:
                    break;

                case 201:
                    // The current vid is passed as the third argument. A non-Map obj makes the
                    // cast throw, so the catch logs it and the base handler is skipped for that
                    // event.
                    mLoopParams.mVid = Utils.getMapValueString((Map)obj, "vid", mLoopParams.mVid);
                    break;
            }
            super.onEvent(eventId, arg1, arg2, msg, obj);
            return;
        } catch (Exception exception) {
            QLogUtil.e(TAG, exception);
        }
    }

    private static final String CMD = "boss_cmd_loop_quality";
    private static final String FILE_NAME = "BossCmdLoopReport.java";
    private static final String KEY_FIRST_FRAME_OR_URL = "report_type";
    private static final String KEY_PLAYER_ID = "vid";
    private static final String TAG = "BossCmdLoopReport";
    private LoopParameters mLoopParams;
}
