/*
 * Detects playback stalls by polling the player position on a periodic timer, and reports
 * buffering start and stop to a registered listener. It tells stalls that follow a seek apart from
 * ordinary ones. Player events arrive through onEvent and drive a small state machine (idle,
 * started, paused, stopped) that creates, idles or tears down the timer. All fields are guarded by
 * mLock, which both the onEvent handlers and the timer callback take, so a polling tick never sees
 * a half-updated state. A stall is declared after the position stays unchanged for a configured
 * number of ticks, and cleared on the first tick where it moves again.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;

public class TVKSecondBufferCheck implements ITVKPluginBase {

    /**
     * Values for mState. Only Start lets a timer tick do work. Pause set by checkPause makes ticks
     * return early but keeps the timer. Stop means the timer was released, so a new checkStart is
     * needed.
     */
    private static final int SecondBufferIdle = 1;
    private static final int SecondBufferStart = 2;
    private static final int SecondBufferPause = 3;
    private static final int SecondBufferStop = 4;

    /**
     * Callback supplied by the player: the two getters are polled on each tick, and the start/stop
     * pair used is chosen by mBufferType, so a seek stall is closed with seekBufferStop and an
     * ordinary one with secondBufferStop.
     */
    public interface SecondBufferMsgLis {
        long getCurrentPos();
        long getDuration();
        void secondBufferStart(long nowMillsec, long pos);
        void secondBufferStop(long pos);
        void seekBufferStart(long pos);
        void seekBufferStop(long pos);
    }

    SecondBufferMsgLis mLis;
    private TVKEventTimer mCheckTimer;
    /**
     * Guards every mutable field below; the onEvent handlers and the timer runnable both
     * synchronize on it, while the queued stop runnables use only their own copies.
     */
    final Object mLock = new Object();
    private int checkId = 0;

    /**
     * Position seen on the previous tick; 0 also means no baseline yet, which keeps mPlayStart
     * from turning true.
     */
    long mLastPos = 0;
    boolean mPlayStart = false;
    /**
     * Consecutive ticks with an unchanged nonzero position; reset when the position moves, on
     * seek, on pause while buffering, and by paramReset.
     */
    int mPosNoChangeCount = 0;
    boolean mBuffering = false;
    /**
     * Together with mSeekEndTime this is a wall-clock window in milliseconds; a stall whose
     * mRealBufferTime falls inside it is reported as a seek buffer.
     */
    long mSeekStartTime;
    long mSeekEndTime;
    /**
     * Wall-clock time of the last tick where the position changed, or of the last seek; passed to
     * secondBufferStart as the moment playback last advanced.
     */
    long mRealBufferTime = 0;
    /**
     * 1 when the open buffer was reported as a seek buffer, 0 for an ordinary one.
     */
    int mBufferType = 0;

    private boolean mSeeking = false;
    private boolean mRelease = false;
    int mState = SecondBufferIdle;

    public void registerCallback(SecondBufferMsgLis lis) {
        synchronized (mLock) {
            mLis = lis;
        }
    }

    public void unRegisterCallback() {
        synchronized (mLock) {
            mLis = null;
        }
    }

    /**
     * Restarts from a clean slate: an existing timer (state Start or Pause) is released and all
     * counters reset before a new timer is created. If init fails the timer stays null and no
     * polling happens, although the state is still Start.
     */
    private void checkStart() {
        synchronized (mLock) {
            if (mRelease) {
                return;
            }

            if (mState == SecondBufferStart || mState == SecondBufferPause) {
                _checkStop();
            }

            mState = SecondBufferStart;

            if (mCheckTimer == null) {
                mCheckTimer = new TVKEventTimer();
                if (mCheckTimer.init("TVK_SBufCk") < 0) {
                    mCheckTimer = null;
                } else {
                    int interval = TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                    checkId = mCheckTimer.addTimer(0, interval, new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mLock) {
                                if(mLis == null || mState != SecondBufferStart) {
                                    return;
                                }
                                long currPos = mLis.getCurrentPos();
                                // 播放开始后保持为true，直到暂停或重置
                                boolean playstart = mPlayStart || (currPos != mLastPos && mLastPos > 0);
                                mPlayStart = playstart;
                                if (!playstart) {
                                    mLastPos = currPos;
                                    return;
                                }
                                // With equal_max_times at 3, once the position reaches 1000 the
                                // next three equal readings raise the count to 1, 2, 3 and the
                                // third reports the buffer; mBuffering then blocks repeats until
                                // the position moves.
                                if (currPos == mLastPos && currPos > 0) {
                                    int maxcount = TVKMediaPlayerConfig.PlayerConfig.equal_max_times.getValue();
                                    if (++mPosNoChangeCount >= maxcount && !mBuffering) {
                                        if(TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_compact_enable.getValue()){
                                            long duration = mLis.getDuration();
                                            int endTimeInterval = TVKMediaPlayerConfig.PlayerConfig.secondbuffer_endtime_interval.getValue();
                                            // mBuffering stays false here, so this check repeats
                                            // on every later unchanged tick.
                                            if(duration > 0 && duration - currPos <= endTimeInterval){
                                                // 离结束不足设定间隔时，不触发缓冲
                                                return;
                                            }
                                        }

                                        mBuffering = true;
                                        // The stall is classed as a seek buffer when the last
                                        // position change happened between the seek start and the
                                        // seek end plus its delay.
                                        if ( mSeekStartTime <= mRealBufferTime && mRealBufferTime <= mSeekEndTime ) {
                                            mLis.seekBufferStart(currPos);
                                            mBufferType = 1;
                                        } else {
                                            mLis.secondBufferStart(mRealBufferTime, currPos);
                                            mBufferType = 0;
                                        }
                                    }
                                } else {
                                    mRealBufferTime = System.currentTimeMillis();
                                    if (mBuffering) {
                                        if(mBufferType == 1) {
                                            mLis.seekBufferStop(currPos);
                                        } else {
                                            mLis.secondBufferStop(currPos);
                                        }
                                        // Emptying the window makes later stalls count as ordinary
                                        // until another seek reopens it.
                                        mSeekEndTime = 0;
                                    }
                                    mBuffering = false;
                                    mPosNoChangeCount = 0;
                                }
                                mLastPos = currPos;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears per-session counters and the seek window; mState, mLis and the timer are left to the
     * callers.
     */
    private void paramReset(){
        checkId = 0;
        mLastPos = 0;
        mPlayStart = false;
        mPosNoChangeCount = 0;
        mBuffering = false;
        mSeekStartTime = 0;
        mSeekEndTime = 0;
        mRealBufferTime = 0;
        mBufferType = 0;
        mSeeking = false;
    }

    /**
     * Caller must already hold mLock. Leaves the state at Pause; checkStop then overwrites it with
     * Stop.
     */
    private void _checkStop() {
        mState = SecondBufferPause;
        if (mCheckTimer != null) {
            mCheckTimer.release();
            mCheckTimer = null;
        }

        paramReset();
    }

    private void checkStop() {
        synchronized (mLock) {
            _checkStop();
            mState = SecondBufferStop;
        }
    }

    /**
     * Pausing drops the position baseline, so after resume the position must be seen to move again
     * before stalls count. An open buffer is closed here: the listener and type are copied before
     * the fields reset, and the stop callback is queued on the timer rather than called while
     * mLock is held. With no registered timer, that stop callback is skipped.
     */
    private void checkPause() {
        synchronized (mLock) {
            if (mState == SecondBufferPause) {
                return;
            }

            mState = SecondBufferPause;
            mPlayStart = false;
            mLastPos = 0;
            if (mBuffering) {
                final SecondBufferMsgLis lis = mLis;
                final int  mBufferTypeCopy= mBufferType;

                mBuffering = false;
                mPosNoChangeCount = 0;
                mSeeking = false;
                if(mBufferType == 1) {
                    mSeekEndTime = 0;
                }
                mBufferType = 0;

                if( mCheckTimer != null && 0 != checkId ) {
                    mCheckTimer.addEvent(0, new Runnable() {
                        @Override
                        public void run() {
                            if (lis != null) {
                                if(mBufferTypeCopy == 1) {
                                    lis.seekBufferStop(lis.getCurrentPos());
                                } else {
                                    lis.secondBufferStop(lis.getCurrentPos());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Resumes only from Pause; after Stop or Idle a checkStart is needed to create a new timer.
     */
    private void checkResume() {
        synchronized (mLock) {
            if (mState == SecondBufferPause) {
                mState = SecondBufferStart;
            }
        }
    }

    /**
     * Opens a seek window with a far-off end, so any stall until seekCompleteHandle counts as a
     * seek buffer. An open buffer is closed through the timer, with its type copied first.
     */
    private void seekHandle() {
        synchronized (mLock) {
            mSeekStartTime = System.currentTimeMillis();
            mSeekEndTime = mSeekStartTime + 1073741823;
            if(mBuffering) {
                final int  mBufferTypeCopy= mBufferType;
                final SecondBufferMsgLis lis = mLis;

                if( mCheckTimer != null && 0 != checkId ) {
                    mCheckTimer.addEvent(0, new Runnable() {
                        @Override
                        public void run() {
                            if (lis != null) {
                                if(mBufferTypeCopy == 1) {
                                    lis.seekBufferStop(lis.getCurrentPos());
                                } else {
                                    lis.secondBufferStop(lis.getCurrentPos());
                                }
                            }
                        }
                    });
                }
            }

            mPosNoChangeCount = 0;
            // Setting this to now places the next stall inside the new window.
            mRealBufferTime = System.currentTimeMillis();
            mSeeking = true;
            mBuffering = false;
            mBufferType = 0;
        }
    }

    private void seekCompleteHandle() {
        synchronized (mLock) {
            mSeeking = false;
            // The window closes at completion plus an optional configured delay, so stalls whose
            // last position change lies within that delay still count as seek buffers.
            mSeekEndTime = System.currentTimeMillis();
            if(TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_compact_enable.getValue()){
                int delay = TVKMediaPlayerConfig.PlayerConfig.seek_complete_delay.getValue();
                mSeekEndTime += delay;
            }
        }
    }

    /**
     * Permanent: mRelease makes every later checkStart return at once, and clearing mLis makes any
     * tick still running return early.
     */
    private void release() {
        synchronized (mLock) {
            mRelease = true;
            mLis = null;
            if (mCheckTimer != null) {
                mCheckTimer.release();
                mCheckTimer = null;
            }

        }
    }

    ////// from ITVKPluginBase
    @Override
    public void onEvent(int event, int param1, int param2, String param3, Object param4) {
        // Event codes map to start, seek, seek-complete, stop, resume, pause and release; the
        // params are not used.
        switch (event) {
            case 5:
                checkStart();
                break;

            case 109:
                seekHandle();
                break;

            case 110:
                seekCompleteHandle();
                break;

            case 107:
            case 108:
            case 113:
                checkStop();
                break;

            case 103:
            case 105:
            case 901:
                checkResume();
                break;

            case 104:
            case 900:
                checkPause();
                break;

            case 1000:
                release();
                break;

            case 5308:
            {
                checkStop();
            }
            break;
            case 5304:
            case 5402:
            {
                checkResume();
            }
            break;
            case 5303:
            case 5401:
            {
                checkPause();
            }
            break;
            default:
                break;
        }
    }
}
