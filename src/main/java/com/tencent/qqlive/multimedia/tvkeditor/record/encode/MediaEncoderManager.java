/*
 * Drives one recording session: it checks an encoder config, creates and prepares an
 * IMediaEncoder, then hands it video, audio and cover frames on three pooled handler threads.
 * Public calls are serialized on mApiSync and gated by mState, which moves IDLE → PREPARING →
 * PREPARED → RUNNING → STOPPING → COMPLETE. Video producers are throttled through
 * mQueuedVideoFrameCount: encodeVideoFrame raises it, the video thread lowers it, and
 * waitForEncodeVideoFrame blocks while it is at the limit. Video and audio timestamps are both
 * rebased on the raw timestamp of the first video frame, shared through mStartSysTime. The
 * expected order is prepare, start, encode calls, stop, then release; any encoder error resets the
 * manager to COMPLETE.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.AudioPtsProducer;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.MediaRecordStrategy;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.VideoPtsProducer;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon.AudioFrameData;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon.CoverData;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon.EncoderConfig;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon.PixelFrameData;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon.TextureFrameData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录制编码器
 *
 */
public class MediaEncoderManager
{
    /**
     * 日志前缀
     */
    static String TAG = "MediaPlayerMgr[MediaEncoderManager.java]";

    /**
     * 基本方法调Log输出的类名字
     */
    private static String FILE_NAME = "MediaEncoderManager.java";
    
    /**
     * When true, createMediaEncoder builds a MediaEncoder and getEncoderType may cast to it; when
     * false no encoder is created, so prepare would fail on a null encoder.
     */
    private static boolean USE_NATIVE_MUXER = true;

    /**
     * 编码器状态->未初始化，闲置
     */
    private static final int STATE_IDLE = 0;

    /**
     * 编码器状态->准备中
     */
    private static final int STATE_PREPARING = 1;

    /**
     * 编码器状态->准备完成
     */
    private static final int STATE_PREPARED = 2;

    /**
     * 编码器状态->运行中
     */
    private static final int STATE_RUNNING = 3;

    /**
     * 编码器状态->结束中
     */
    private static final int STATE_STOPPING = 4;

    /**
     * 编码器状态->结束完成
     */
    private static final int STATE_COMPLETE = 5;

    // 以下四个用于处理视频、音频、封面数据的线程的Handler的消息值
    private static final int MSG_ON_VIDEO_PIXEL_DATA = 1;
    /**
     * Texture and pixel frames use separate message codes so VideoDataHandler can cast msg.obj
     * back to the right frame type.
     */
    private static final int MSG_ON_VIDEO_TEXTURE_DATA = 2;

    /**
     * Handled only by AudioDataHandler, on the audio thread.
     */
    private static final int MSG_ON_AUDIO_DATA = 3;

    /**
     * Handled only by CoverDataHandler, on the shared event thread.
     */
    private static final int MSG_ON_COVER_DATA = 9;

    /**
     * 编码器状态值，默认初始化状态
     */
    volatile int mState = STATE_IDLE;

    /**
     * 编码器同步锁
     */
    Object mApiSync = new Object();

    /**
     * 允许排队等待编码的最大视频帧数
     */
    private static final int MAX_QUEUED_VIDEO_FRAME_COUNT = 1;
    
    /**
     * Frames posted to the video thread but not yet finished; guarded by mVideoQueueSync, raised
     * by encodeVideoFrame and lowered by releaseVideoQueueSlot, with MAX_QUEUED_VIDEO_FRAME_COUNT
     * as the limit that waitForEncodeVideoFrame enforces.
     */
    private int mQueuedVideoFrameCount = 0;
    /**
     * Lock and wait/notify monitor for the queue counter; it is taken inside mApiSync in
     * encodeVideoFrame, never the other way round in the shown code.
     */
    private Object mVideoQueueSync = new Object();

    /**
     * Created in prepare and set to null in release; reset stops and releases it but leaves the
     * reference, relying on the COMPLETE state to keep later calls out.
     */
    private IMediaEncoder mMediaEncoder; // 编码器

    // 编码器配置
    private EncoderConfig mEncoderConfig;

    /**
     * 录制编码监听器
     */
    private IMediaEncoderListener mListener;
    private android.content.Context mContext;

    /**
     * 处理视频编码的线程
     */
    private HandlerThread mVideoDataThread;
    private VideoDataHandler mVideoDataHandler; // 视频编码线程的消息处理器

    /**
     * 处理音频编码的线程
     */
    private HandlerThread mAudioDataThread;
    private AudioDataHandler mAudioDataHandler; // 音频编码线程的消息处理器

    /**
     * 处理封面的线程
     */
    private HandlerThread mHandlerThread;
    private CoverDataHandler mCoverDataHandler; // 封面线程的消息处理器

    private boolean mEnableVideo = true;        // 是否编码视频
    private boolean mEnableAudio = true;        // 是否编码音频

    /**
     * Written on the video thread and read on the audio thread when the first audio frame arrives;
     * if audio comes before any video frame it is still 0.
     */
    long mStartSysTime = 0;                        // 记录编码视频时的第一帧的系统时间，Ns
    private VideoPtsProducer mVideoPtsProducer;    // 计算视频帧最终纠正过后的时间戳（微秒）
    private AudioPtsProducer mAudioPtsProducer;    // 计算音频帧最终纠正过后的时间戳（微秒）

    private boolean mIsFirstVideoFrame = true;     // 是否为第一帧视频数据
    private boolean mIsFirstAudioFrame = true;     // 是否为第一帧音频数据

    /**
     * Filled by createAudioStreamId so that stop can send one end frame per audio stream.
     */
    private List<Integer> mAudioStreamIdList = null; // 该编码器持有的音频流ID列表

    /**
     * 构造函数
     * @param context
     */
    public MediaEncoderManager(Context context)
    {
        // The worker threads are obtained only here; after release or reset has recycled them this
        // instance cannot encode again.
        mContext = context;
        createWorkHandler();
        changeStatus(STATE_IDLE);
    }

    /**
     * 准备编码
     * @return
     */
    public boolean prepare(EncoderConfig config)
    {
        // Returns true only if the encoder reported onPrepared; every failure path reports through
        // callOnError and returns false.
        boolean result = false;

        synchronized (mApiSync)
        {
            if (mState != STATE_IDLE)
            {
                callOnError(TVK_IMediaRecordError.MEDIA_RECORD_ENCODER_STATE_ERROR);
            }
            else if (!validEncoderParams(config))
            {
                callOnError(TVK_IMediaRecordError.MEDIA_RECORD_ENCODER_PARAMS_ERROR);
            }
            else if (!isDeviceSupport(mContext))
            {
                callOnError(TVK_IMediaRecordError.MEDIA_RECORD_ENCODER_UNKNOWN_ERROR);
            }
            else
            {
                // Set before the encoder is prepared so that an onPrepared callback, which only
                // acts while PREPARING, can move the state on.
                changeStatus(STATE_PREPARING);

                // 创建并初始化编码器
                createMediaEncoder(mEncoderConfig);

                //配置编码器是否编码视频和音频，及计算出需要的PTSProducer
                if (config.enableAudio)
                    mEnableAudio = true;
                else
                {
                    mEnableAudio = false;
                }
                // The video timestamp producer exists only when video is enabled; the audio
                // producer is instead created lazily from the first audio frame's sample rate.
                if (config.enableVideo)
                {
                    mEnableVideo = true;
                    mVideoPtsProducer = new VideoPtsProducer(config.videoFps);
                }
                else
                {
                    mEnableVideo = false;
                }

                TVKLogUtil.i(TAG, FILE_NAME + " prepare encode, start");
                try
                {
                    // mEncoderConfig is the same object validEncoderParams just filled with
                    // defaults.
                    mMediaEncoder.prepare(mEncoderConfig); // 准备开始编码
                }
                catch (MediaRecordException e)
                {
                    TVKLogUtil.e(TAG, "encoder prepare , exception :" + e.toString());
                    callOnError(e.getErrorCode());
                    reset();
                    return false;
                }

                // 等待编码器准备完成，即等待底层回调成功
                waitForStateToChange(STATE_PREPARING, STATE_IDLE);
                TVKLogUtil.i(TAG, FILE_NAME + " prepare encode, end");
                result = (mState == STATE_PREPARED);
            }
        }

        return result;
    }

    /**
     * 创建音频流id给该编码器
     * @param canBeSource
     * @return
     */
    public int createAudioStreamId(boolean canBeSource)
    {
        // -1 means no encoder or a refused request; only ids other than -1 are recorded. This
        // method does not take mApiSync.
        int audioStreamId = -1;
        if(mMediaEncoder != null)
            audioStreamId = mMediaEncoder.createAudioStreamId(canBeSource); // 创建音频流id给该编码器

        if(audioStreamId != -1)
        {
            // 存在编码器列表中
            if(mAudioStreamIdList == null)
                mAudioStreamIdList = new ArrayList<Integer>();

            mAudioStreamIdList.add(audioStreamId);
        }
        return audioStreamId;
    }

    /**
     * 得到编码类型
     * @return
     */
    public int getEncoderType()
    {
        synchronized (mApiSync)
        {
            // The cast is valid because with USE_NATIVE_MUXER the encoder is always a
            // MediaEncoder; in any other state or mode -1 is returned.
            if ((mState == STATE_PREPARED || mState == STATE_RUNNING) && USE_NATIVE_MUXER)
                return ((MediaEncoder)mMediaEncoder).getEncoderType();
            return -1;
        }
    }

    /**
     * 开始编码
     * @return
     */
    public boolean start()
    {
        boolean result = false;
        synchronized (mApiSync)
        {
            // Only a prepared manager can start; a failing encoder start resets everything, so the
            // manager must be recreated afterwards.
            if (mState != STATE_PREPARED)
            {
                callOnError(TVK_IMediaRecordError.MEDIA_RECORD_ENCODER_STATE_ERROR);
            }
            else if (mMediaEncoder == null)
            {
                callOnError(TVK_IMediaRecordError.MEDIA_RECORD_ENCODER_STATE_ERROR);
            }
            else
            {
                try
                {
                    mMediaEncoder.start();
                }
                catch (MediaRecordException e)
                {
                    TVKLogUtil.e(TAG, "encoder start , exception :" + e.toString());
                    callOnError(e.getErrorCode());
                    reset();
                    return false;
                }
                changeStatus(STATE_RUNNING);

                result = true;
            }
        }

        return result;
    }

    /**
     * 结束编码，先向各通道送入结束帧，再停止底层编码器
     */
    public void stop()
    {
        synchronized (mApiSync)
        {
            // Returns quietly unless IDLE or RUNNING with an encoder present; PREPARED, STOPPING
            // and COMPLETE are ignored.
            if ((mState != STATE_IDLE && mState != STATE_RUNNING) || mMediaEncoder == null)
                return;
            try
            {
                // End frames are encoded directly on the calling thread, not queued, while
                // mApiSync is held. Both pixel and texture end frames are sent because this class
                // does not track which input kind the caller used; each is dropped by the handler
                // guard unless the state is still RUNNING.
                if (mEnableVideo)
                {
                    encoderVideoPixelEOFFrame(); // 以防当前编码类型是以RGBA编码，则需要通知编码器视频编码结束
                    encoderTextureEOFFrame();    // 以防当前编码类型是以Surface编码，则需要通知编码器视频编码结束
                }

                if (mEnableAudio)
                {
                    encoderAudioEOFFrame();
                }

                // Must come after the end frames, since doEncodeVideoFrame and doEncodeAudioFrame
                // discard anything once the state leaves RUNNING; queued frames still waiting on
                // the worker threads are dropped from here on.
                changeStatus(STATE_STOPPING);
                mMediaEncoder.stop();               // 回调底层编码器stop
            }
            catch (MediaRecordException e)
            {
                TVKLogUtil.e(TAG, "encoder stop , exception :" + e.toString());
                callOnError(e.getErrorCode());
                reset(); // 直接重置编码器
                return;
            }
            catch (Throwable e)
            {
                TVKLogUtil.e(TAG, "encoder stop , exception :" + e.getMessage());
            }
            // 如果stop方法没有抛出MediaRecordException则认定为编码器关闭成功，不会再等底层通知回调
            TVKLogUtil.i(TAG, "encoder stop complete");

            // 编码停止完成后重置下状态
            changeStatus(STATE_COMPLETE);
        }
    }

    /**
     * 释放编码器
     */
    public void release()
    {
        synchronized (mApiSync)
        {
            // The finally block runs even on the early return after a MediaRecordException, so
            // fields are cleared and threads recycled in every case; mState itself is left
            // unchanged.
            try
            {
                if (mMediaEncoder != null)
                {
                    mMediaEncoder.release(); // 释放底层编码器资源
                }
            }
            catch (MediaRecordException e)
            {
                TVKLogUtil.e(TAG, "encoder release , exception :" + e.toString());
                callOnError(e.getErrorCode());
                return;
            }
            catch (Throwable e)
            {
                TVKLogUtil.e(TAG, "encoder release , exception :" + e.getMessage());
            }
            finally
            {
                // 释放后相关资源必须置空重置，防止上层又有调用者进编码器，可能出现意外error
                mMediaEncoder = null;
                mListener = null;
                mContext = null;
                // Clearing the stream ids keeps a later stop from sending end frames to streams of
                // the released encoder.
                if(mAudioStreamIdList != null)
                {
                    mAudioStreamIdList.clear();
                    mAudioStreamIdList = null;
                }
                releaseWorkHandler();
            }
        }
    }

    /**
     * 编码一帧视频帧数据
     * @param frameData
     */
    public void encodeVideoFrame(TextureFrameData frameData)
    {
        // Checks state, encoder and handler under mApiSync, then increments the counter and posts
        // under mVideoQueueSync so the count and the pending message always change together.
        synchronized (mApiSync)
        {
            if (mState != STATE_RUNNING)
            {
                TVKLogUtil.w(TAG, "encode video frame , but state error :" + mState);
                return;
            }

            if (mMediaEncoder == null)
            {
                TVKLogUtil.w(TAG, "encode video frame , encoder null now");
                return;
            }

            if (mVideoDataHandler == null)
            {
                TVKLogUtil.w(TAG, "encode video frame , handler null now");
                return;
            }

            // 缓存数据帧数据，交由处理视频帧数据的线程进行处理
            synchronized (mVideoQueueSync)
            {
                // The caller is expected to call waitForEncodeVideoFrame before the next frame;
                // this method itself never blocks on the limit.
                mQueuedVideoFrameCount++;
                mVideoDataHandler.obtainMessage(MSG_ON_VIDEO_TEXTURE_DATA, frameData).sendToTarget();
            }
        }
    }

    /**
     * 编码一帧视频帧数据
     * @param frameData
     */
    public void encodeVideoFrame(PixelFrameData frameData)
    {
        synchronized (mApiSync)
        {
            if (mState != STATE_RUNNING)
            {
                TVKLogUtil.w(TAG, "encode video frame , but state error :" + mState);
                return;
            }

            if (mMediaEncoder == null)
            {
                TVKLogUtil.w(TAG, "encode video frame , encoder null now");
                return;
            }

            if (mVideoDataHandler == null)
            {
                TVKLogUtil.w(TAG, "encode video frame , handler null now");
                return;
            }

            // 缓存数据帧数据，交由处理视频帧数据的线程进行处理
            synchronized (mVideoQueueSync)
            {
                mQueuedVideoFrameCount++;
                mVideoDataHandler.obtainMessage(MSG_ON_VIDEO_PIXEL_DATA, frameData).sendToTarget();
            }
        }
    }

    /**
     * 编码音频帧
     * @param frameData
     */
    public void encodeAudioFrame(AudioFrameData frameData)
    {
        // Audio frames are not counted or throttled; every accepted frame is posted to the audio
        // thread.
        synchronized (mApiSync)
        {
            if (mState != STATE_RUNNING)
            {
                TVKLogUtil.w(TAG, "encode audio frame , but state error :" + mState);
                return;
            }

            if (mMediaEncoder == null)
            {
                TVKLogUtil.w(TAG, "encode audio frame , but encoder null");
                return;
            }

            if (mAudioDataHandler == null)
            {
                TVKLogUtil.w(TAG, "encode audio frame , but state error :" + mState);
                return;
            }
            mAudioDataHandler.obtainMessage(MSG_ON_AUDIO_DATA, frameData).sendToTarget();
        }
    }

    /**
     * 编码封面帧
     * @param coverData
     */
    public void encoderCoverFrame(CoverData coverData)
    {
        // Unlike the video and audio paths, no encoder is required here because the cover is
        // written to its own JPEG file.
        synchronized (mApiSync)
        {
            if (mState != STATE_RUNNING)
            {
                TVKLogUtil.w(TAG, "encode cover frame , but state error :" + mState);
                return;
            }

            if (mCoverDataHandler == null)
            {
                TVKLogUtil.w(TAG, "encode cover frame , but handler null now");
                return;
            }

            mCoverDataHandler.obtainMessage(MSG_ON_COVER_DATA, coverData).sendToTarget();
        }
    }

    /**
     * 等待编码一帧
     */
    public void waitForEncodeVideoFrame()
    {
        // With a limit of 1, the caller blocks while one frame is still on the video thread. For
        // example, if a frame is posted and the thread finishes it 30 ms later,
        // releaseVideoQueueSlot notifies, the count drops to 0 and the loop exits. If nothing
        // finishes, the loop gives up after about 1000 ms in total, measured from startTime rather
        // than per wait; an interrupt also ends the wait.
        synchronized (mVideoQueueSync)
        {
            final long startTime = System.currentTimeMillis();
            while (mQueuedVideoFrameCount >= MAX_QUEUED_VIDEO_FRAME_COUNT)
            {
                try
                {
                    mVideoQueueSync.wait(1000);
                }
                catch (final InterruptedException e)
                {
                    break;
                }

                if (System.currentTimeMillis() - startTime >= 1000)
                {
                    TVKLogUtil.i(TAG, FILE_NAME + "[waitForEncodeVideoFrame] timeout");
                    break;
                }
            }
        }
    }

    /**
     * 设置录制的编码监听器回调
     * @param encoderListener
     */
    public void setEncoderListener(IMediaEncoderListener encoderListener)
    {
        // Not synchronized; release and reset set the listener to null, after which errors are
        // only logged.
        mListener = encoderListener;
    }

    // ************************************************************

    // 实际处理编码视频帧数据的线程Handler
    private class VideoDataHandler extends Handler
    {
        /**
         * Runs on the pooled TVK_EncVData thread, so video frames are encoded one at a time in
         * posting order.
         */
        public VideoDataHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_ON_VIDEO_PIXEL_DATA:
                    doEncodeVideoFrame((PixelFrameData)msg.obj, false); // 把待编码数据帧交给编码线程编码
                    break;
                case MSG_ON_VIDEO_TEXTURE_DATA:
                    doEncodeVideoFrame((TextureFrameData)msg.obj, false); // 把待编码数据帧交给编码线程编码
                    break;

                default:
                    break;
            }
        }
    }
    
    // 实际处理编码视频帧数据的具体操作
    private void doEncodeVideoFrame(TextureFrameData frameData, boolean bEncoderEof)
    {
        // The same guard drops end frames unless the state is still RUNNING. Such an early return
        // still releases the frame's queue slot.
        if (mMediaEncoder == null || frameData == null || mState != STATE_RUNNING)
        {
            releaseVideoQueueSlot();
            return;
        }

        // 计算最终修正后的时间戳，微秒
        if (bEncoderEof)
            frameData.formalizedPtsUs = mVideoPtsProducer.calculateNextPtsUs();
        else
        {
            if (mIsFirstVideoFrame)
            {
                // Audio reads this value as its base too, so the first video frame sets the time
                // origin for both streams.
                mStartSysTime = frameData.rawPtsNs; // 首帧原始时间戳作为所有视频帧编码的基准时间
                TVKLogUtil.i(TAG, "encode video first frame , frameData.rawPtsNs:" + frameData.rawPtsNs + " systemTime: " + mStartSysTime);
                mIsFirstVideoFrame = false;
            }
            frameData.formalizedPtsUs = mVideoPtsProducer.getBestPtsUs(frameData.rawPtsNs);
        }

        try
        {
            // A negative timestamp from the producer means the frame is not encoded, but its queue
            // slot is still released by the finally block.
            if (frameData.formalizedPtsUs >= 0)
            {
                mMediaEncoder.encodeVideoFrame(frameData);// 回调底层编码器编码一帧
            }
        }
        catch (MediaRecordException e)
        {
            TVKLogUtil.e(TAG, "encode video frame , exception happend : \n" + e.toString());
            callOnError(e.getErrorCode());
            // reset is entered on the video thread; it takes mApiSync, so it waits for any public
            // call in progress.
            reset();// 编码中出现底层错误，直接重置编码器，无法恢复
        }
        catch (Throwable e)
        {
            TVKLogUtil.e(TAG, "encoder stop , exception :" + e.getMessage());
        }
        finally
        {
            //编码完成，通知外部可以有空闲缓冲区来缓存待编码的数据
            releaseVideoQueueSlot();
        }
    }

    /**
     * Same steps as the texture overload, applied to pixel frames.
     */
    private void doEncodeVideoFrame(PixelFrameData frameData, boolean bEncoderEof)
    {
        if (mMediaEncoder == null || frameData == null || mState != STATE_RUNNING)
        {
            releaseVideoQueueSlot();
            return;
        }

        // 计算最终修正后的时间戳，微秒
        if (bEncoderEof)
            frameData.formalizedPtsUs = mVideoPtsProducer.calculateNextPtsUs();
        else
        {
            if (mIsFirstVideoFrame)
            {
                mStartSysTime = frameData.rawPtsNs; // 首帧原始时间戳作为所有视频帧编码的基准时间
                TVKLogUtil.i(TAG, "encode video first frame , frameData.rawPtsNs:" + frameData.rawPtsNs + " systemTime: " + mStartSysTime);
                mIsFirstVideoFrame = false;
            }
            frameData.formalizedPtsUs = mVideoPtsProducer.getBestPtsUs(frameData.rawPtsNs);
        }

        try
        {
            if (frameData.formalizedPtsUs >= 0)
            {
                mMediaEncoder.encodeVideoFrame(frameData);// 回调底层编码器编码一帧
            }
        }
        catch (MediaRecordException e)
        {
            TVKLogUtil.e(TAG, "encode video frame , exception happend : \n" + e.toString());
            callOnError(e.getErrorCode());
            reset(); // 编码中出现底层错误，直接重置编码器，无法恢复
        }
        catch (Throwable e)
        {
            TVKLogUtil.e(TAG, "encoder stop , exception :" + e.getMessage());
        }
        finally
        {
            // 编码完成，通知外部可以有空闲缓冲区来缓存待编码的数据
            releaseVideoQueueSlot();
        }
    }

    // Frees one queued frame's slot and wakes waiting producers. End frames come here without
    // having incremented the count, so the check keeps the count from going below zero.
    private void releaseVideoQueueSlot()
    {
        // Runs on the video thread for queued frames and on the stop caller's thread for end
        // frames.
        synchronized (mVideoQueueSync)
        {
            if (mQueuedVideoFrameCount > 0)
                mQueuedVideoFrameCount--;
            mVideoQueueSync.notifyAll();
        }
    }

    // 实际处理编码音频帧数据的线程Handler
    private class AudioDataHandler extends Handler
    {
        /**
         * Runs on the pooled TVK_EncAData thread, keeping audio encoding independent of video
         * throughput.
         */
        public AudioDataHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_ON_AUDIO_DATA:
                    doEncodeAudioFrame((AudioFrameData)msg.obj, false); // 把待编码数据帧交给编码线程编码
                    break;

                default:
                    break;
            }
        }
    }

    // 实际处理编码音频数据的具体操作
    private void doEncodeAudioFrame(AudioFrameData frameData, boolean bEoFrame)
    {
        if (mMediaEncoder == null || frameData == null || mState != STATE_RUNNING)
            return;

        if(mAudioPtsProducer == null)
            mAudioPtsProducer = new AudioPtsProducer(frameData.sampleRate, 1024); // 音频aac每一帧是1024个采样帧

        if (bEoFrame) // 结束帧直接取按顺序计算出的时间戳
            frameData.formalizedPtsUs = mAudioPtsProducer.getCalculatedPtsUs();
        else //普通编码数据时
        {
            if (mIsFirstAudioFrame)
            {
                // Passes the video base time so audio timestamps line up with video; the audio
                // frame's own raw time is only logged.
                mAudioPtsProducer.setVideoStartSysTime(mStartSysTime); // 音频计算时间戳以视频首帧原始时间戳作为基准时间
                TVKLogUtil.i(TAG, "encode audio first frame , audio first systemTime: " + frameData.rawPtsNs + " video first systemTime: " + mStartSysTime);
                mIsFirstAudioFrame = false;
            }
            // 计算修正后的时间戳，微秒
            frameData.formalizedPtsUs = mAudioPtsProducer.getBestPtsUs(frameData.rawPtsNs);
        }

        try
        {
            mMediaEncoder.encodeAudioFrame(frameData);// 回调底层音频编码器编码一帧
        }
        catch (MediaRecordException e)
        {
            TVKLogUtil.w(TAG, "encode audio frame , catch an exception :" + e.getMessage());
            callOnError(e.getErrorCode());
            // An encoder error ends the session: the manager is reset and later frames are dropped
            // by the state check.
            reset(); // 直接重置编码器
        }
        catch (Throwable e)
        {
            TVKLogUtil.e(TAG, "encoder stop , exception :" + e.getMessage());
        }
    }

    // 实际处理编码封面数据的线程Handler
    private class CoverDataHandler extends Handler
    {
        /**
         * Runs on a thread from obtainShareThread, so cover writes may queue behind other work on
         * that thread.
         */
        public CoverDataHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_ON_COVER_DATA:
                    doEncodeCoverData((CoverData)msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    // 实际处理编码封面数据的具体操作，将像素数据保存为JPEG文件
    private void doEncodeCoverData(CoverData coverData)
    {
        if (mState != STATE_RUNNING || coverData == null || coverData.data == null || TextUtils.isEmpty(coverData.coverPath))
            return;

        Bitmap b = buildBitmap(coverData.data, coverData.width, coverData.height, coverData.pixelStride, coverData.rowStride);
        if (b != null)
        {
            File coverFile = new File(coverData.coverPath);
            try
            {
                coverFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return;
            }

            FileOutputStream fOut;
            try
            {
                fOut = new FileOutputStream(coverFile);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                return;
            }

            // A flush or close failure is only printed, and the bitmap is still recycled below.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try
            {
                fOut.flush();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                fOut.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            b.recycle();
        }
    }

    // 将RGBA字节数据转换为ARGB_8888的Bitmap
    private Bitmap buildBitmap(byte[] data, int width, int height, int pixelStride, int rowStride)
    {
        int offset = 0;
        // Width times height is not checked against the data length, so a short buffer throws
        // ArrayIndexOutOfBoundsException.
        final int pixelCount = width * height;
        final int[] colors = new int[pixelCount];
        int n = 0;

        for (int i = 0; i < height; i++)
        {
            for (int j = 0; j < width; n++)
            {
                // Red component
                colors[n] |= (data[offset] & 0xFF) << 16;
                offset += 1;

                // Green component
                colors[n] |= (data[offset] & 0xFF) << 8;
                offset += 1;

                // Blue component
                colors[n] |= (data[offset] & 0xFF);
                offset += 1;

                //Alpha component
                colors[n] |= (data[offset] & 0xff) << 24;
                offset += 1;
                j++;
            }

            // 跳过行尾的填充字节
            offset += rowStride - width * pixelStride;
        }

        // The int array is copied into a new immutable bitmap, so colors can be discarded
        // afterwards.
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
    
    // 编码器回调回推过来的监听到的编码回调
    private IMediaEncoder.IEncoderCallBack mEncoderCallBack = new IMediaEncoder.IEncoderCallBack()
    {

        // Moves PREPARING to PREPARED and always notifies mApiSync, which wakes the
        // waitForStateToChange loop in prepare; a late callback in any other state changes
        // nothing.
        @Override
        public void onPrepared()
        {
            synchronized (mApiSync)
            {
                if(mState == STATE_PREPARING)
                {
                    TVKLogUtil.i(TAG, "encoder prepared , current preparing , change state , notify");
                    changeStatus(STATE_PREPARED);
                }
                else
                {
                    TVKLogUtil.w(TAG, "encoder prepared , current not preparing , note change state , notify");
                }

                mApiSync.notifyAll();
            }
        }
        
        @Override
        public void onError(int error)
        {
            // Reports through the listener first, because reset then sets the listener to null.
            TVKLogUtil.e(TAG, "encoder error , error code :" + TVK_IMediaRecordError.error(error));
            callOnError(error);
            reset();
        }
        
        @Override
        public void onComplete()
        {
            // Only logged; stop already moves to COMPLETE without waiting for this callback.
            TVKLogUtil.i(TAG, "encoder complete");
        }
    };

    // callback methods
    /**
     * 通知编码监听器发生了编码错误
     *
     * @param what      The type of error that has occurred
     *                  It is one of the MEDIA_RECORD_ENCODER_* static constants.
     */
    final void callOnError(final int what)
    {
        // Runs on whichever thread found the error and calls the listener on that thread; with no
        // listener, the error is only logged.
        TVKLogUtil.e(TAG, "call on encoder error :" + TVK_IMediaRecordError.error(what));
        if (mListener != null)
            mListener.onEncoderError(what);
    }

    final void reset() 
    {
        // Used after any encoder failure. It stops and releases the encoder, clears the context
        // and listener, recycles the worker threads and moves to COMPLETE. If stop or release
        // throws an Exception, the remaining steps are skipped and only a warning is logged.
        synchronized (mApiSync)
        {
            try
            {
                if(mMediaEncoder != null)
                {
                    mMediaEncoder.stop();
                    mMediaEncoder.release();
                }
                // 重置相关变量值
                mContext = null;
                mListener = null;
                releaseWorkHandler();
                changeStatus(STATE_COMPLETE);
            }
            catch(Exception e)
            {
                TVKLogUtil.w(TAG, "reset , exception happen :" + e.getMessage());
            }
        }
    }
    // ************************************************************

    //准备工作线程组件
    private void createWorkHandler()
    {
        // 视频编码线程
        mVideoDataThread = TVKHandlerThreadPool.getInstance().obtain("TVK_EncVData");
        // Each handler is bound to its pooled thread's looper, so all video messages are handled
        // on that thread.
        mVideoDataHandler = new VideoDataHandler(mVideoDataThread.getLooper());

        // 音频编码线程
        mAudioDataThread = TVKHandlerThreadPool.getInstance().obtain("TVK_EncAData");
        mAudioDataHandler = new AudioDataHandler(mAudioDataThread.getLooper());

        // 其他编码工作线程
        mHandlerThread = TVKHandlerThreadPool.getInstance().obtainShareThread("TVK_MEncEv");
        // Cover work uses a shared pool thread, unlike the dedicated video and audio threads
        // obtained above.
        mCoverDataHandler = new CoverDataHandler(mHandlerThread.getLooper());
    }

    //释放工作线程组件
    private void releaseWorkHandler()
    {
        // Zeroing the count and notifying first wakes any producer blocked in
        // waitForEncodeVideoFrame, so it does not wait out its timeout.
        synchronized (mVideoQueueSync)
        {
            mQueuedVideoFrameCount = 0;
            mVideoQueueSync.notifyAll();
        }
        if (mVideoDataThread != null)
        {
            // Each thread goes back to the pool together with its handler; messages still queued
            // for it are not handled here.
            TVKHandlerThreadPool.getInstance().recycle(mVideoDataThread,mVideoDataHandler);
            mVideoDataThread = null;
        }
        mVideoDataHandler = null;

        if (mAudioDataThread != null)
        {
            TVKHandlerThreadPool.getInstance().recycle(mAudioDataThread,mAudioDataHandler);
            mAudioDataThread = null;
        }
        mAudioDataHandler = null;

        if (mHandlerThread != null)
        {
            TVKHandlerThreadPool.getInstance().recycle(mHandlerThread,mCoverDataHandler);
            mHandlerThread = null;
        }
        mCoverDataHandler = null;
    }

    // 向编码器送入结束帧
    private void encoderVideoPixelEOFFrame()
    {
        // Flag 256, empty data and zero size and timestamps mark this as the end-of-stream frame;
        // its timestamp is recomputed in doEncodeVideoFrame.
        PixelFrameData eofFrameData = new PixelFrameData();
        eofFrameData.flag = 256;
        eofFrameData.data = new byte[0];
        eofFrameData.width = 0;      
        eofFrameData.height = 0;    
        eofFrameData.rowStride = 0; 
        eofFrameData.pixelStride = 0;
        eofFrameData.rawPtsNs = 0;
        eofFrameData.formalizedPtsUs = 0;

        doEncodeVideoFrame(eofFrameData, true); //EOFFrame直接编码，不放入编码数据的队列里
    }
    
    /**
     * A textureId of -1 marks the texture end frame.
     */
    private void encoderTextureEOFFrame()
    {
        TextureFrameData texFrameData = new TextureFrameData();
        texFrameData.textureId = -1;

        texFrameData.width = 0;
        texFrameData.height = 0;
        texFrameData.rawPtsNs = 0;
        texFrameData.formalizedPtsUs = 0;

        doEncodeVideoFrame(texFrameData, true);
    }
    
    private void encoderAudioEOFFrame()
    {
        // No registered audio streams means no audio end frames are sent.
        if(mAudioStreamIdList == null || mAudioStreamIdList.size() <= 0)
            return;

        for (int audioStreamId : mAudioStreamIdList) // 对每条音频流通知编码结束
        {
            AudioFrameData eofFrameData = new AudioFrameData();
            eofFrameData.flag = 256;
            eofFrameData.data = new byte[0];
            eofFrameData.streamId = audioStreamId;
            eofFrameData.dataFormat = 0;
            eofFrameData.rawPtsNs = 0;
            eofFrameData.formalizedPtsUs = 0;

            // Every stream's end frame gets the producer's sequential timestamp, since all streams
            // share one AudioPtsProducer.
            doEncodeAudioFrame(eofFrameData, true);
        }
    }

    /**
     * Any previous encoder is stopped and released first, so at most one IMediaEncoder is held at
     * a time. The callback is attached before prepare so onPrepared and onError can reach this
     * manager.
     */
    private void createMediaEncoder(EncoderConfig config)
    {
        if (mMediaEncoder != null)
        {
            mMediaEncoder.stop();
            mMediaEncoder.release();
            mMediaEncoder = null;
        }

        // 编码器实现类和编码配置设定
        if(USE_NATIVE_MUXER)
        {
            mMediaEncoder = new MediaEncoder(mContext);
            mMediaEncoder.setEncoderCallBack(mEncoderCallBack);
        }

        Log.i(TAG, "create encoder , encoder type is :" + config.encoderType + ", encoder config :"+config.toString());
    }

    /**
     * 参数校验，如果没设置gop、码率及音频参数，则自动推荐设置
     * @param config
     * @return
     */
    private boolean validEncoderParams(EncoderConfig config)
    {
        // The path is required; width and height must be positive only when video is enabled.
        // Missing values are filled in on the caller's object, and audio defaults are filled even
        // when audio is disabled.
        if(null == config || TextUtils.isEmpty(config.storeFilePath) ||
                (true == config.enableVideo && config.videoWidth <= 0) ||
                (true == config.enableVideo && config.videoHeight <= 0))
        {
            return false;
        }
        
        if (config.videoGop <= 0)
        {
            config.videoGop = MediaRecordStrategy.obtainVideoEncoderGopForHW();
        }

        // Runs after the GOP default is filled, so the suggested bitrate is computed from the
        // final width, height and GOP.
        if (config.videoBitrate <= 0)
        {
            config.videoBitrate = MediaRecordStrategy.obtainVideoEncoderBitrate(config.videoWidth, config.videoHeight, config.videoGop);
        }

        if (config.audioChannelNum <= 0)
        {
            config.audioChannelNum = 2; // 双声道
        }
            
        if (config.audioChannelLayout <= 0)
        {
            config.audioChannelLayout = 3;
        }
        
        if (config.audioSampleRate <= 0)
        {
            config.audioSampleRate = 44100;
        }
            
        if (config.audioBitrate <= 0)
        {
            config.audioBitrate = 32116;
        }
            
        // Stored only on success; prepare and createMediaEncoder read this field rather than the
        // config argument.
        mEncoderConfig = config;
        return true;
    }

    //设备是否支持，硬编码器能否使用
    private boolean isDeviceSupport(Context context)
    {
        return MediaRecordStrategy.deviceSupported(context);
    }

    /**
     * 状态变更
     *
     * @param newState
     */
    final void changeStatus(int newState)
    {
        // A plain write to the volatile field; it is safe across threads for reads, but
        // check-then-change sequences rely on callers holding mApiSync.
        mState = newState;
    }

    /**
     * 等待编码状态变更
     * @param notUpdatedState
     * @param errorState
     */
    private void waitForStateToChange(final int notUpdatedState, final int errorState)
    {
        // Must be called while holding mApiSync, since wait releases that monitor until onPrepared
        // notifies. Any state change ends the loop; on interrupt the state is set to errorState so
        // the caller sees a failure.
        while (mState == notUpdatedState)
        {
            try
            {
                mApiSync.wait();
            }
            catch (final InterruptedException e)
            {
                changeStatus(errorState);
                break;
            }
        }
    }
}
