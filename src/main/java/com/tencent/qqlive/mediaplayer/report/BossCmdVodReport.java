/*
 * On-demand playback quality report sent under "boss_cmd_vod". onEvent first copies values from
 * event payload maps into a VodParameters holder and two position fields: format and vid,
 * duration, start and exit positions, speed ratio, and a growing seek history. It then hands the
 * event to the base handler, and afterwards maps event 12's play type to a play-source code.
 * msgLoad turns this state into report properties after the base ones. init replaces the holder
 * and resets both positions. init, msgLoad and onEvent are all synchronized on the report.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.Utils;

import java.util.Map;

public final class BossCmdVodReport extends PlayerQualityReportBase {

    /**
     * A value of -1 in mLastSeekEndPos means no seek has been seen yet; both msgLoad and the seek
     * handler test for it.
     */
    public BossCmdVodReport(Context context) {
        super(context, "boss_cmd_vod");
        mVodParams = new VodParameters();
        mLastSeekEndPos = -1L;
        mStartPosition = 0L;
    }

    /**
     * The holder is replaced before super.init() and the positions are reset after it, which
     * restores the constructor's state.
     */
    protected final synchronized void init() {
        mVodParams = new VodParameters();
        super.init();
        mLastSeekEndPos = -1L;
        mStartPosition = 0L;
    }

    protected final synchronized void msgLoad(ReportProperties properties) {
        long lastPreviewSpan;
        super.msgLoad(properties);
        properties.put("playno", 0);
        properties.put("vodf", mVodParams.mVodf);
        properties.put("vtime", mVodParams.mVtime);
        properties.put("use_dlna", mVodParams.mUseDlna ? 1 : 0);
        properties.put("vid", mVodParams.mVid);
        properties.put("play_source", mVodParams.mPlaySource);
        properties.put("seek_record", mVodParams.mSeekRecord);
        // last_preview_span is the last seek's end when a seek history exists and an end was
        // stored; otherwise it is the start position. Example: start 5000 with seeks ending at
        // 30000 and then 12000 gives 12000, and with no seeks it gives 5000.
        if (!TextUtils.isEmpty(mVodParams.mSeekRecord) && mLastSeekEndPos >= 0L) {
            lastPreviewSpan = mLastSeekEndPos;
        } else {
            lastPreviewSpan = mStartPosition;
        }
        properties.put("last_preview_span", lastPreviewSpan);
        // exit_time falls back to the start position until an exit position above 0 is captured
        // from event 16, 107, 108 or 113.
        properties.put("exit_time", mVodParams.mExitTime > 0L ? mVodParams.mExitTime : mStartPosition);
        properties.put("speed_ratio", mVodParams.mSpeedRatio);
    }

    public final synchronized void onEvent(int eventId, int arg1, int arg2, String msg, Object obj) {
        try {
            switch (eventId) {
                default:
                    break;

                case 4000: 
                    // Event 4000 supplies the speed ratio string reported as speed_ratio.
                    mVodParams.mSpeedRatio = Utils.getMapValueString((Map) obj, "speed_ratio", mVodParams.mSpeedRatio);
                    break;

                case 102: 
                    // Event 102 supplies the duration reported as vtime.
                    mVodParams.mVtime = Utils.getMapValueLong((Map) obj, "duration", mVodParams.mVtime);
                    break;

                case 201: 
                    // Event 201 supplies the format id and vid. A non-Map obj makes the cast
                    // throw, so the catch logs it and the base handler is skipped.
                    mVodParams.mVodf = Utils.getMapValueInteger((Map) obj, "videoformatid",
                            mVodParams.mVodf);
                    mVodParams.mVid = Utils.getMapValueString((Map) obj, "vid", mVodParams.mVid);
                    break;

                case 5: 
                    // Event 5 sets the start position. It is the origin of the first seek entry
                    // and the fallback for last_preview_span and exit_time.
                    mStartPosition = Utils.getMapValueLong((Map) obj, "startposition", mStartPosition);
                    break;

                case 16: 
                    // Events 16, 108 and 113 all store the current position as the exit time.
                    // Event 107 does too, except in the switchDefn case.
                    mVodParams.mExitTime = Utils.getMapValueLong((Map) obj, "currentposition",
                            mVodParams.mExitTime);
                    break;

                case 108: 
                case 113: 
                    mVodParams.mExitTime = Utils.getMapValueLong((Map) obj, "currentposition",
                            mVodParams.mExitTime);
                    break;

                case 109: 
                    // Unlike the other lookups, these two pass 0 rather than a stored value as the
                    // third argument.
                    long seekStart = Utils.getMapValueLong((Map) obj, "pstime", 0L);
                    long seekEnd = Utils.getMapValueLong((Map) obj, "seeketime", 0L);
                    // A separator is added only when a history already exists, so the record never
                    // starts with '|'. A null history becomes the empty string.
                    if (!TextUtils.isEmpty(mVodParams.mSeekRecord)) {
                        mVodParams.mSeekRecord = (new StringBuilder()).append(mVodParams.mSeekRecord)
                                .append("|").toString();
                    } else {
                        mVodParams.mSeekRecord = "";
                    }
                    // Each seek is recorded as "<previous end>-<seek start>-<seek end>", separated by '|'
                    mVodParams.mSeekRecord = (new StringBuilder()).append(mVodParams.mSeekRecord)
                            .append(String.valueOf(mLastSeekEndPos != -1L ? mLastSeekEndPos : mStartPosition))
                            .append("-").append(String.valueOf(seekStart)).append("-").append(String.valueOf(seekEnd))
                            .toString();
                    // The next seek entry and last_preview_span both start from this value.
                    // Example: start 0, then seeks 10 to 40 and 55 to 20, give "0-10-40|40-55-20"
                    // and leave mLastSeekEndPos at 20.
                    mLastSeekEndPos = seekEnd;
                    break;

                case 107: 
                    // When switchDefn is "true" in any letter case, the method returns early. The
                    // exit time is kept, and the base handler never sees this event.
                    if (obj != null) {
                        String switchDefn = (String) ((Map) obj).get("switchDefn");
                        if (!TextUtils.isEmpty(switchDefn) && switchDefn.equalsIgnoreCase("true")) {
                            return;
                        }
                    }
                    mVodParams.mExitTime = Utils.getMapValueLong((Map) obj, "currentposition",
                            mVodParams.mExitTime);
                    break;
            }
            super.onEvent(eventId, arg1, arg2, msg, obj);
            switch (eventId) {
                case 12:
                    // Event 12 is handled after the base handler. Any object other than a
                    // TVK_PlayerVideoInfo leaves mPlaySource unchanged.
                    if (obj instanceof TVK_PlayerVideoInfo) {
                            int nPlaySource = 0;

                            TVK_PlayerVideoInfo videoinfo = (TVK_PlayerVideoInfo) obj;
                            // Play types map to server-mode codes: for example, type 1 becomes
                            // SERVER_MODE_LIVE (3) and type 2 becomes SERVER_MODE_VOD (1). Types 0
                            // and 6, and any unlisted value, give 0.
                            switch (videoinfo.getPlayType()) {
                                case 3:
                                    nPlaySource = SERVER_MODE_OFFLINE;
                                    break;

                                case 1:
                                    nPlaySource = SERVER_MODE_LIVE;
                                    break;

                                case 2:
                                    nPlaySource = SERVER_MODE_VOD;
                                    break;

                                case 4:
                                    nPlaySource = SERVER_MODE_LOCAL;
                                    break;

                                case 5:
                                    nPlaySource = SERVER_MODE_EXTRA_URL;
                                    break;

                                case 7:
                                    nPlaySource = SERVER_MODE_LOOP_VOD;
                                    break;
                                case 8:
                                    nPlaySource = SERVER_MODE_LOOP_LIVE;
                                    break;
                                case 0:
                                case 6:
                                default:
                                    nPlaySource = 0;
                                    break;

                            }

                            mVodParams.mPlaySource = nPlaySource;
                            return;
                        }
                        break;
            }
        } catch (Exception exception) {
            // Any exception, including a failed cast of obj, is logged and swallowed. Fields
            // updated before the failing step keep their new values.
            QLogUtil.e(TAG, exception);
        }
    }

    private static final String CMD = "boss_cmd_vod";
    private static final String FILE_NAME = "BossCmdVodReport.java";
    public static final String KEY_EXIT_TIME = "exit_time";
    public static final String KEY_LAST_PREVIEW_SPAN = "last_preview_span";
    private static final String KEY_MEDIA_DURATION = "vtime";
    private static final String KEY_PLAYER_ID = "vid";
    private static final String KEY_PLAY_MODE = "play_source";
    public static final String KEY_SEEK_RECORD = "seek_record";
    public static final String KEY_SPEED_RATIO = "speed_ratio";
    private static final String KEY_USING_DLNA = "use_dlna";
    private static final String KEY_VIDEO_FORMAT = "vodf";
    private static final String KEY_VID_NUM = "playno";
    private static final int SERVER_MODE_BUSWIFI = 5;
    private static final int SERVER_MODE_EXTRA_URL = 6;
    private static final int SERVER_MODE_LIVE = 3;
    private static final int SERVER_MODE_LOCAL = 4;
    private static final int SERVER_MODE_LOOP_LIVE = 8;
    private static final int SERVER_MODE_LOOP_VOD = 7;
    private static final int SERVER_MODE_OFFLINE = 2;
    private static final int SERVER_MODE_VOD = 1;
    private static final String TAG = "BossCmdVodReport";
    /**
     * End position of the latest seek, or -1 when no seek has happened since construction or init.
     */
    private long mLastSeekEndPos;
    /**
     * Start position taken from event 5; it is 0 until then.
     */
    private long mStartPosition;
    private VodParameters mVodParams;
}
