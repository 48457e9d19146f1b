/*
 * Produces audio presentation timestamps in microseconds from a running frame count instead of the
 * wall clock. Each getCalculatedPtsUs call returns frameCount × frameSize / sampleRate seconds,
 * plus any offset from the video start, and then advances the count. getBestPtsUs also fixes the
 * start time on its first call and compares elapsed system time with the computed PTS, but it only
 * logs drift and always returns the computed value. setVideoStartSysTime must be called before the
 * first getBestPtsUs for audio to be offset against video.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.common;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

public class AudioPtsProducer
{

    private final static String  TAG             = "MediaPlayerMgr[AudioPtsProducer.java]";
    private static final String  FILE_NAME       = "[AudioPtsProducer]";

    private static final boolean VERBOSE = false;

    // 采样率
    private int                  mSampleRateInHz  = 0;

    //每帧的采样次数
    private int                  mFrameSizeInSample = 0;

    private boolean              mIsFirstFrame      = true;
    //开始时间：系统时间戳，单位纳秒
    private long                 mStartSysTimeNs = 0;

    //采样帧数
    private long                mFrameCount      = 0;
    //一帧的采样时间
    private long                mFrameDurationUs =  0;

    //视频录制开始时间
    private long mVideoStartSysTime = 0;

    //音频开始时间和视频录制开始时间的差值
    private long mAVStartPtsGap = 0;

    /**
     * With a non-positive argument every field stays 0, so PTS stays 0 and mFrameDurationUs of 0
     * turns off the lost-frame warning.
     */
    public AudioPtsProducer(int sampleRateInHz, int frameSizeInSample)
    {
        if(sampleRateInHz > 0 && frameSizeInSample > 0)
        {
            mSampleRateInHz    = sampleRateInHz;
            mFrameSizeInSample = frameSizeInSample;
            // Example: 1024 samples at 44100 Hz gives 1024000000 / 44100 = 23219 µs, truncated by
            // integer division.
            mFrameDurationUs   = mFrameSizeInSample * 1000L * 1000L / mSampleRateInHz;
        }
        else
        {
            TVKLogUtil.e(TAG, null, FILE_NAME + "Illegal arguments,sampleRateInHz(" + sampleRateInHz
                    + ")frameSizeInSample(" + frameSizeInSample + ")");
        }
    }

    public void setVideoStartSysTime(long videoStartSysTime)
    {
        mVideoStartSysTime = videoStartSysTime;

        TVKLogUtil.i(TAG, FILE_NAME + "[setVideoStartSysTime] StartSysTimeMs:" + mVideoStartSysTime / 1000 / 1000);
    }

    /**
     * 获取最佳音频采集的PTS，微妙单位
     * @param curSysTimeNs 当前系统时间PTS,单位纳秒
     * @return 单位微妙
     */
    public long getBestPtsUs(long curSysTimeNs)
    {
        // Only the first call sets the anchor. If audio starts after the video, the video time is
        // the origin and the gap is kept in ns. Example: video 1000000000, audio 1050000000 gives
        // a gap of 50000000 ns, so the first PTS is 50000 µs.
        if(mIsFirstFrame)
        {
            mIsFirstFrame = false;

            // 记录开始时间
            if (mVideoStartSysTime > 0 && curSysTimeNs > mVideoStartSysTime) {
                mAVStartPtsGap = curSysTimeNs - mVideoStartSysTime;
                mStartSysTimeNs = mVideoStartSysTime;
            } else {
                mStartSysTimeNs = curSysTimeNs;
            }

            TVKLogUtil.i(TAG, FILE_NAME + "[getBestPtsUs] StartSysTimeMs:" + mStartSysTimeNs / 1000 / 1000+" mAVStartPtsGap:"+(mAVStartPtsGap/1000/1000));
        }
        //系统当前相对时间，单位微妙
        long curSysDeltaUs = (curSysTimeNs - mStartSysTimeNs) / 1000;
        //计算当前采集音频PTS,单位微妙
        long bestPtsUs     = getCalculatedPtsUs();
        //当前系统相对时间与计算的当前采集时间之间的差值
        long sysPtsDiffUs  = curSysDeltaUs - bestPtsUs;

        // Only logs when system time runs more than two frames ahead (46438 µs for 23219 µs
        // frames); the PTS is not corrected.
        if(mFrameDurationUs > 0 && sysPtsDiffUs > mFrameDurationUs * 2)
        {
            //计算丢帧数
            long lostFrameCount = sysPtsDiffUs / mFrameDurationUs;

            TVKLogUtil.w(TAG, FILE_NAME + "[getBestPtsUs] lostFrameCount:" + lostFrameCount
                    + ", bestPtsUs:" + bestPtsUs);
        }else if(sysPtsDiffUs < - (mFrameDurationUs * 2))
        {
            //系统时间戳落后于计算的时间戳不处理
            TVKLogUtil.w(TAG, FILE_NAME + "[getBestPtsUs] system time left behind calculated pts, delta:"+sysPtsDiffUs);
        }

        return bestPtsUs;
    }

    /**
     * 获取计算后的音频采集的PTS，微妙单位
     * @return 单位微妙
     */
    public long getCalculatedPtsUs()
    {
        long calculatedPtsUs  = 0;

        if(mSampleRateInHz > 0 && mFrameSizeInSample > 0)
        {
            //计算当前采集音频PTS
            calculatedPtsUs = mAVStartPtsGap/1000 + mFrameCount * mFrameSizeInSample * 1000L * 1000L / mSampleRateInHz;
        }

        mFrameCount++;

        return calculatedPtsUs;
    }
}
