package com.tencent.qqlive.multimedia.tvkeditor.record.common;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * <code>VideoPtsProducer</code>
 * </p>
 * Produce the pts(presentation time stamp) of a input video frame
 */

public class VideoPtsProducer
{
    private static final String TAG = "MediaPlayerMgr[VideoPtsProducer.java]";
    private static final String FILE_NAME = "[VideoPtsProducer]";
    private static final boolean VERBOSE = false;

    private boolean mIsFirstFrame = true;
    private int mFrameRate = 0;
    private long mStartSysTimeNs = 0;
    private long mPrevPtsUs = -1;
    private long mInputFrameCount = 0;
    private long mOutputFrameCount = 0;
    private long mExpectedFrameDurationUs = 0;
    private long mRealFrameDurationUs = 0;
    private long mPrevSysTimeNs = -1;


    /**
     * Constructor of VideoPtsProducer.
     */
    public VideoPtsProducer(int frameRate)
    {
        // check
        if (frameRate <= 0)
        {
            TVKLogUtil.e(TAG, null, FILE_NAME + " Illegal arguments,frameRate(" + frameRate + ")");
        }

        mFrameRate = frameRate;
        // Integer division truncates, e.g. 30 fps gives 33333 us per frame.
        mExpectedFrameDurationUs = 1000000 / mFrameRate;
    }


    /**
     * Generate the best pts for next input frame. The pts generator will auto adjust pts according to real situation.
     * 
     * @param inputSysTimeNs
     *            The input frame's system time in nanoseconds.
     * @return The best pts which is the most reliable, or -1 if the frame should be dropped.
     */
    public long getBestPtsUs(long inputSysTimeNs)
    {
        // Dropped frames are counted too, so the average below spreads elapsed time over every
        // input frame.
        ++mInputFrameCount;
        long bestPtsUs = 0;

        if (mIsFirstFrame)
        {
            mIsFirstFrame = false;
            mStartSysTimeNs = inputSysTimeNs;
            mPrevSysTimeNs = inputSysTimeNs;
            mPrevPtsUs = 0;
            TVKLogUtil.i(TAG, FILE_NAME + "[getBestPtsUs] StartSysTimeMs:" + (mStartSysTimeNs / 1000000) + ", mExpectedFrameDurationUs:" + mExpectedFrameDurationUs + ", bestPtsUs: 0");
            bestPtsUs = 0;
        }
        else
        {
            // Elapsed microseconds since the first frame.
            long tmpPtsUs = (inputSysTimeNs - mStartSysTimeNs) / 1000;
            long tmpFrameDurationUs = mExpectedFrameDurationUs;
            // average frame duration since the first frame
            if (mInputFrameCount >= 2)
            {
                // Average duration over all intervals so far, e.g. the 5th frame arriving 132 ms
                // after the first gives 132000 / 4 = 33000 us.
                tmpFrameDurationUs = tmpPtsUs / (mInputFrameCount - 1);
                if (mRealFrameDurationUs <= 0)
                {
                    mRealFrameDurationUs = tmpFrameDurationUs;
                }
            }
            // Dropped frames leave mPrevPtsUs unchanged, so pts stays strictly increasing across
            // returned values.
            if (tmpPtsUs <= mPrevPtsUs)
            {
                // don't allow same or smaller pts, if happens, set to -1 to drop the frame
                bestPtsUs = -1;
            }
            else if (mExpectedFrameDurationUs >= tmpFrameDurationUs)
            {
                // user defined fps <= real fps, the pts stamp is almost stable
                final long expectedPtsUs = mPrevPtsUs + mExpectedFrameDurationUs;
                final long ptsDiffUs = tmpPtsUs - expectedPtsUs;
                bestPtsUs = expectedPtsUs;
                // ignore the frame, if encoding to fast
                if (ptsDiffUs <= -mExpectedFrameDurationUs)
                {
                    bestPtsUs = -1;
                }
                // keep the real pts, if encoding to slow
                else if (ptsDiffUs >= mExpectedFrameDurationUs)
                {
                    bestPtsUs = tmpPtsUs;
                }
                mRealFrameDurationUs = tmpFrameDurationUs;
            }
            else
            // real fps < user defined fps
            {
                long nextCalculatePtsUs = mPrevPtsUs + mRealFrameDurationUs;
                long frameDiffUs = mRealFrameDurationUs / 4;
                bestPtsUs = tmpPtsUs;
                // Snaps to the predicted pts when the real one is within a quarter frame, e.g.
                // within 10000 us for 40000 us frames.
                if (nextCalculatePtsUs > mPrevPtsUs && Math.abs(bestPtsUs - nextCalculatePtsUs) <= frameDiffUs)
                {
                    bestPtsUs = nextCalculatePtsUs;
                }

                // The estimate only moves when the average drifts by more than 5%, e.g. 41000
                // against 40000 stays, since the limit is 2050.
                if (Math.abs(mRealFrameDurationUs - tmpFrameDurationUs) > (tmpFrameDurationUs / 20))
                {
                    mRealFrameDurationUs = tmpFrameDurationUs;
                }
            }
            mPrevSysTimeNs = inputSysTimeNs;
            if (bestPtsUs >= 0)
            {
                mPrevPtsUs = bestPtsUs;
            }
        }
        return bestPtsUs;
    }

    /**
     * Calculate the pts for next input frame. No matter how real is the next incoming frame, just generate a pts which is
     * equal with the previous frame plus one frame's duration. It's valid for the situation which has stable input frame rate.. <br>
     * Note: should call getBestPtsUs at lesat once before call this function
     */
    public long calculateNextPtsUs()
    {
        // Advances mPrevPtsUs itself, so repeated calls step by one expected duration each; before
        // any getBestPtsUs mPrevPtsUs is -1, so 30 fps first yields 33332.
        return mPrevPtsUs += mExpectedFrameDurationUs;
    }
}
