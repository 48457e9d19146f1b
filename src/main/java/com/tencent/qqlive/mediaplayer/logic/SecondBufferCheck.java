package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.plugin.PluginBase;

/**
 * Tells a play's buffering apart (a plugin of the manager's events): a buffering that follows a
 * seek (109, until 110 seek complete) is a seek buffer; one during play (5310 start, 5311 end)
 * is a "second buffer". Opening a play (5) clears the state.
 */
public class SecondBufferCheck implements PluginBase {
    private static final int EVENT_OPEN = 5;
    private static final int EVENT_SEEK_START = 109;
    private static final int EVENT_SEEK_COMPLETE = 110;
    private static final int EVENT_BUFFERING_START = 5310;
    private static final int EVENT_BUFFERING_END = 5311;
    /** A play buffering shorter than this is not reported. */

    /** Receives the kinds of buffering that the check tells apart. */
    public interface SecondBufferMsgLis {
        void secondBufferStart(long startTime, long position);

        void secondBufferStop(long stopTime);

        void seekBufferStart(long startTime);

        void seekBufferStop(long stopTime);

        long getCurrentPos();
    }

    private SecondBufferMsgLis mListener;
    private boolean mSeeking = false;
    private boolean mInSeekBuffer = false;
    private boolean mInSecondBuffer = false;

    public void registerCallback(SecondBufferMsgLis listener) {
        mListener = listener;
    }

    @Override
    public synchronized void onEvent(int eventId, int arg1, int arg2, String msg, Object obj) {
        SecondBufferMsgLis listener = mListener;
        long now = System.currentTimeMillis();
        switch (eventId) {
            case EVENT_OPEN:
                mSeeking = false;
                mInSeekBuffer = false;
                mInSecondBuffer = false;
                break;
            case EVENT_SEEK_START:
                mSeeking = true;
                break;
            case EVENT_SEEK_COMPLETE:
                mSeeking = false;
                if (mInSeekBuffer) {
                    mInSeekBuffer = false;
                    if (listener != null) {
                        listener.seekBufferStop(now);
                    }
                }
                break;
            case EVENT_BUFFERING_START:
                if (mSeeking) {
                    if (!mInSeekBuffer) {
                        mInSeekBuffer = true;
                        if (listener != null) {
                            listener.seekBufferStart(now);
                        }
                    }
                } else if (!mInSecondBuffer) {
                    mInSecondBuffer = true;
                    if (listener != null) {
                        listener.secondBufferStart(now, listener.getCurrentPos());
                    }
                }
                break;
            case EVENT_BUFFERING_END:
                if (mInSeekBuffer) {
                    mInSeekBuffer = false;
                    if (listener != null) {
                        listener.seekBufferStop(now);
                    }
                } else if (mInSecondBuffer) {
                    mInSecondBuffer = false;
                    if (listener != null) {
                        listener.secondBufferStop(now);
                    }
                }
                break;
            default:
                break;
        }
    }
}
