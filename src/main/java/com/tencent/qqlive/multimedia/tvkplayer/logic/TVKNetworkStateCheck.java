package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKEventId;

/**
 * Watches how much of the recent play time went into buffering. Over each window of
 * secondbuffer_time_duration seconds of play it adds up the buffering, and at the end of the
 * window tells the listener the percentage; the player then checks the network (and may lower the
 * definition).
 */
public class TVKNetworkStateCheck implements ITVKPluginBase {

    /** Told the share of the last window that was spent buffering, in percent. */
    public interface SecondBufferMsgLis {
        void secondBufferTimePercent(int percent);
    }

    private final Object mLock = new Object();
    private SecondBufferMsgLis mLis;
    private long mWindowStart = 0;
    private long mBufferStart = 0;
    private long mBufferedMs = 0;
    private boolean mPlaying = false;
    private long mPauseStart = 0;

    public void registerCallback(SecondBufferMsgLis lis) {
        synchronized (mLock) {
            mLis = lis;
        }
    }

    private long windowMs() {
        return TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_duration.getValue().intValue() * 1000L;
    }

    private void checkWindow(long now) {
        long window = windowMs();
        if (!mPlaying || mWindowStart == 0 || window <= 0 || now - mWindowStart < window) {
            return;
        }
        long buffered = mBufferedMs + (mBufferStart > 0 ? now - mBufferStart : 0);
        int percent = (int) Math.min(100, buffered * 100 / (now - mWindowStart));
        SecondBufferMsgLis lis = mLis;
        mWindowStart = now;
        mBufferedMs = 0;
        if (mBufferStart > 0) {
            mBufferStart = now;
        }
        if (lis != null) {
            lis.secondBufferTimePercent(percent);
        }
    }

    @Override
    public void onEvent(int event, int param1, int param2, String param3, Object param4) {
        synchronized (mLock) {
            long now = System.currentTimeMillis();
            switch (event) {
                case TVKEventId.PLAYER_State_Start_Play:
                case TVKEventId.PLAYER_State_Resume:
                    mPlaying = true;
                    if (mPauseStart > 0) {
                        if (mWindowStart > 0) {
                            mWindowStart += now - mPauseStart;
                        }
                        if (mBufferStart > 0) {
                            mBufferStart = now;
                        }
                        mPauseStart = 0;
                    }
                    if (mWindowStart == 0) {
                        mWindowStart = now;
                    }
                    break;
                case TVKEventId.PLAYER_State_StartBuffering:
                    if (mBufferStart == 0) {
                        mBufferStart = now;
                    }
                    break;
                case TVKEventId.PLAYER_State_EndBuffering:
                    if (mBufferStart > 0) {
                        mBufferedMs += now - mBufferStart;
                        mBufferStart = 0;
                    }
                    checkWindow(now);
                    break;
                case TVKEventId.PLAYER_State_Pause:
                    mPlaying = false;
                    if (mPauseStart == 0) {
                        if (mBufferStart > 0) {
                            mBufferedMs += now - mBufferStart;
                            mBufferStart = now;
                        }
                        mPauseStart = now;
                    }
                    break;
                case TVKEventId.PLAYER_State_Stop:
                case TVKEventId.PLAYER_State_Play_Complete:
                case TVKEventId.PLAYER_State_Player_Release:
                    mPlaying = false;
                    mWindowStart = 0;
                    mBufferStart = 0;
                    mBufferedMs = 0;
                    mPauseStart = 0;
                    break;
                default:
                    checkWindow(now);
                    break;
            }
        }
    }
}
