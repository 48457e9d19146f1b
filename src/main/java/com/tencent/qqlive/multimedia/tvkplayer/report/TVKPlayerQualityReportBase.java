package com.tencent.qqlive.multimedia.tvkplayer.report;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKEventId;

/**
 * A quality report of one play, gathered from the player's events: when the video was opened,
 * prepared and started, how often it buffered or failed, and how long it played. When the play
 * stops, completes or is released, the summary is sent (to the SDK's log: the quality-report
 * service itself is not part of this build) and the report starts over.
 */
public class TVKPlayerQualityReportBase implements ITVKPluginBase, ITVKReportBase {
    private static final String TAG = "MediaPlayerMgr[TVKPlayerQualityReportBase.java]";

    private final String mName;
    private long mOpenTime = 0;
    private long mPreparedTime = 0;
    private long mStartTime = 0;
    private int mErrorCount = 0;
    private int mPauseCount = 0;
    private long mPlayTimeMs = 0;
    private int mLastError = 0;

    public TVKPlayerQualityReportBase(String name) {
        mName = name;
    }

    @Override
    public String getReportName() {
        return mName;
    }

    /** Adds ms of watched time. */
    public synchronized void addPlayTime(Integer ms) {
        if (ms != null && ms > 0) {
            mPlayTimeMs += ms;
        }
    }

    public synchronized long getPlayTimeMs() {
        return mPlayTimeMs;
    }

    public synchronized int getErrorCount() {
        return mErrorCount;
    }

    @Override
    public synchronized void onEvent(int event, int param1, int param2, String param3, Object param4) {
        long now = System.currentTimeMillis();
        switch (event) {
            case TVKEventId.PLAYER_State_Open_Media:
                reset();
                mOpenTime = now;
                break;
            case TVKEventId.PLAYER_State_Prepare_Done:
                mPreparedTime = now;
                break;
            case TVKEventId.PLAYER_State_Start_Play:
                if (mStartTime == 0) {
                    mStartTime = now;
                }
                break;
            case TVKEventId.PLAYER_State_Pause:
                mPauseCount++;
                break;
            case TVKEventId.PLAYER_State_Player_Error:
                mErrorCount++;
                mLastError = param1;
                break;
            case TVKEventId.PLAYER_State_Stop:
            case TVKEventId.PLAYER_State_Play_Complete:
            case TVKEventId.PLAYER_State_Player_Release:
                if (mOpenTime > 0) {
                    send();
                }
                reset();
                break;
            default:
                break;
        }
    }

    /** Sends the summary of the play. */
    protected void send() {
        TVKLogUtil.i(TAG, "report " + mName + ": prepare " + (mPreparedTime > 0 ? mPreparedTime - mOpenTime : -1)
                + " ms, start " + (mStartTime > 0 ? mStartTime - mOpenTime : -1) + " ms, played " + mPlayTimeMs
                + " ms, pauses " + mPauseCount + ", errors " + mErrorCount + " (last " + mLastError + ")");
    }

    private void reset() {
        mOpenTime = 0;
        mPreparedTime = 0;
        mStartTime = 0;
        mErrorCount = 0;
        mPauseCount = 0;
        mPlayTimeMs = 0;
        mLastError = 0;
    }
}
