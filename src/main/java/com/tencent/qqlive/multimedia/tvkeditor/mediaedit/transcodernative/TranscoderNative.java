/*
 * Bridges Java to a native transcoder: the native methods drive it, and the native side reports
 * back through three static callbacks. initTranscoder hands the native code a WeakReference to
 * this object. Each static callback resolves that reference and forwards to the listener held in
 * mTranscoderCallback. If the object has been collected or no listener is set, the callback logs
 * and returns, which is how reset silences events without touching the native side.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.transcodernative;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKFiledCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.annotations.TVKMethodCalledByNative;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

import java.lang.ref.WeakReference;

public class TranscoderNative {

    private final static String TAG = "MediaPlayerMgr[TranscoderNative.java]";

    /**
     * Marked as accessed from native code, and no Java code in this class reads or writes it, so
     * renaming it needs a matching change on the native side.
     */
    @TVKFiledCalledByNative
    private long mNativeTranscoderContext;

    @TVKFiledCalledByNative
    private long mNativeTranscoderListenerContext;

    private Context mContext = null;

    /**
     * Listener for all three native callbacks; initTranscoder stores it only after the native init
     * returns without throwing, and reset clears it. While it is null, every callback is logged
     * and dropped.
     */
    private ITranscoderNativeCallback mTranscoderCallback = null;

    /**
     * Setting IDs are grouped by range: the 1000s for player options, the 2000s for recorder video
     * (the all-I-frame flag takes 2000, just below the rest), the 3000s for recorder audio and
     * 4001 for the x264 mode.
     */
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_WIDTH = 2001;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_HEIGHT = 2002;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_CODECID = 2003;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_PROFILE = 2004;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_LEVEL = 2005;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_BITRATE = 2006;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_FPS = 2007;
    public static final int TRANSCODER_PARAM_ID_RECORDER_VIDEO_ALL_I_FRAME = 2000;


    public static final int TRANSCODER_PARAM_ID_RECORDER_AUDIO_CODECID = 3000;
    public static final int TRANSCODER_PARAM_ID_RECORDER_AUDIO_PROFILE = 3001;
    public static final int TRANSCODER_PARAM_ID_RECORDER_AUDIO_BITRATE = 3002;

    public static final int TRANSCODER_PARAM_ID_RECORDER_AUDIO_CHANNELNUM = 3003;
    public static final int TRANSCODER_PARAM_ID_RECORDER_AUDIO_CHANNELLAYOUT = 3004;

    public static final int TRANSCODER_PARAM_ID_RECORDER_AUDIO_SAMPLERATE = 3005;

    public static final int TRANSCODER_PARAM_ID_RECORDER_X264_PARAM_MODE = 4001;

    public static final int TRANSCODER_PARAM_ID_PLAYER_TCP_TIME_OUT_AND_RETRY = 1000;
    public static final int TRANSCODER_PARAM_ID_PLAYER_VIDEO_DECODE_MODE  = 1001;
    public static final int TRANSCODER_PARAM_ID_PLAYER_AUDIO_DECODE_MODE  = 1002;
    public static final int TRANSCODER_PARAM_ID_PLAYER_CALCULATE_SAMPLE_DIFF  = 1003;
    public static final int TRANSCODER_PARAM_ID_PLAYER_ENABLE_RENDER_PROCESS  = 1004;

    //Transcoder events
    public static final int Transcoder_MSG_Prepared = 10000;
    public static final int Transcoder_MSG_Cancelled = 10001;
    public static final int Transcoder_MSG_Completed = 10002;

    public static final int Transcoder_MSG_OneFrameEncTime = 11000;

    /**
     * Error event codes 12001 to 12008 lie strictly between the 12000 and 12999 bound values,
     * apart from the 10000s lifecycle events and the 11000 timing event.
     */
    public static final int Transcoder_MSG_ERR_Start = 12000;
    public static final int Transcoder_MSG_ERR_Unknown = 12001;
    public static final int Transcoder_MSG_ERR_FailedInit = 12002;
    public static final int Transcoder_MSG_ERR_Input = 12003;
    public static final int Transcoder_MSG_ERR_Encode = 12004;
    public static final int Transcoder_MSG_ERR_Decode_Failed = 12005;
    public static final int Transcoder_MSG_ERR_No_Codec = 12006;
    public static final int Transcoder_MSG_ERR_Stream_Err = 12007;
    public static final int Transcoder_MSG_ERR_Network_Err = 12008;
    public static final int Transcoder_MSG_ERR_End = 12999;

    //Combiner msgs
 	public static final int Combiner_MSG_ERR_Unknown =  150;
 	public static final int Combiner_MSG_ERR_FailedInit = 151;
 	public static final int Combiner_MSG_ERR_Input = 152;
 	public static final int Combiner_MSG_ERR_Output = 153;

 	public static final int Combiner_MSG_CombinerPercent = 90;


    public TranscoderNative(Context context) {
        mContext = context;
    }

    /**
     * If the native init throws, ret stays -1 and no listener is stored. The reference passed is
     * weak, so the native side holding it does not keep this object alive. Any native callback
     * that arrives before the assignment on the next line finds a null listener and is dropped.
     */
    public int initTranscoder(ITranscoderNativeCallback snap) {
        int ret = -1;
        try {
            ret = initTranscoder(new WeakReference<>(this));
            mTranscoderCallback = snap;
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
        return ret;
    }

    /**
     * Clears only the Java listener; the native transcoder keeps running, and its callbacks still
     * arrive but are logged and ignored.
     */
    public void reset() {
        mTranscoderCallback = null;
    }

    /**
     * transcoderRef is the WeakReference given to initTranscoder, and encoderID only appears in
     * log lines. Unlike the two video callbacks, this one has no try/catch, so an exception thrown
     * by the listener goes back to the native caller.
     */
    @TVKMethodCalledByNative
    private static void onEvent(Object transcoderRef, int encoderID, int eventID, byte[] errorMessage, long info, long extraParam) {
        TranscoderNative transcoderNative = (TranscoderNative)((WeakReference)transcoderRef).get();
        if (transcoderNative == null) {
            TVKLogUtil.e(TAG, "onEvent, player is null, encoderID: " + encoderID);
            return;
        }
        if (transcoderNative.mTranscoderCallback == null) {
            TVKLogUtil.e(TAG, "onEvent, cb is null, encoderID: " + encoderID);
            return;
        }
        transcoderNative.mTranscoderCallback.onEvent(eventID, errorMessage, info, extraParam);
    }

    /**
     * Forwards one frame's three planes and its geometry unchanged to onVideoData_YUV. An
     * Exception from the cast or the listener is logged here instead of reaching native code.
     */
    @TVKMethodCalledByNative
    private static void onVideoData(Object transcoderRef, int encoderID, byte[] yData, byte[] uData,
                                    byte[] vData, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, long curPlayPos, final int trackID) {

        try {
            TranscoderNative transcoderNative = (TranscoderNative) ((WeakReference) transcoderRef).get();
            if (transcoderNative == null) {
                TVKLogUtil.e(TAG, "onVideoData yuv, player is null, playerID: " + encoderID);
            } else if (transcoderNative.mTranscoderCallback == null) {
                TVKLogUtil.e(TAG, "onVideoData yuv, cb is null, playerID: " + encoderID);
            } else {
                transcoderNative.mTranscoderCallback.onVideoData_YUV(yData, uData, vData, srcWidth, srcHeight, dstWidth, dstHeight, rotation, curPlayPos, trackID);
            }
        }
        catch(Exception ex) {
            TVKLogUtil.e(TAG, ex);
        }
    }

    /**
     * Unpacks a flat batch: frames holds three planes per frame, in Y, U, V order, and params
     * holds five ints per frame (srcWidth, srcHeight, dstWidth, dstHeight, rotation). For two
     * frames, frames.length is 6 and params.length must be 10; frame 1 takes planes 3 to 5 and
     * params 5 to 9. frameCount uses integer division, so planes left over beyond a multiple of
     * three are ignored.
     */
    @TVKMethodCalledByNative
    private static void onVideoData(Object transcoderRef, int playerID, byte[][] frames, int[] params, long curPlayPos, final int trackID) {
        try {
            TranscoderNative transcoderNative = (TranscoderNative) ((WeakReference) transcoderRef).get();
            if (transcoderNative == null) {
                TVKLogUtil.e(TAG, "onVideoData yuv, player is null, playerID: " + playerID);
            } else if (transcoderNative.mTranscoderCallback == null) {
                TVKLogUtil.e(TAG, "onVideoData yuv, cb is null, playerID: " + playerID);
            } else {
                int MAX_PARAM_COUNT_PER_FRAME = 5;
                int frameCount = frames.length / 3;
                // If the param count is not five per frame, the mismatch is logged and the whole
                // batch is dropped without calling the listener.
                if (MAX_PARAM_COUNT_PER_FRAME * frameCount != params.length) {
                    TVKLogUtil.e(TAG, "onVideoData, expected " + (MAX_PARAM_COUNT_PER_FRAME * frameCount) + " int params, but got " + params.length);
                } else {
                    TVKVideoFrameParams frameParams[] = new TVKVideoFrameParams[frameCount];
                    if (frameParams != null) {
                        for (int i = 0; i < frameCount; i++) {
                            frameParams[i] = new TVKVideoFrameParams();
                            frameParams[i].yData = frames[i * 3];
                            frameParams[i].uData = frames[i * 3 + 1];
                            frameParams[i].vData = frames[i * 3 + 2];

                            frameParams[i].srcWidth = params[i * MAX_PARAM_COUNT_PER_FRAME];
                            frameParams[i].srcHeight = params[i * MAX_PARAM_COUNT_PER_FRAME + 1];
                            frameParams[i].dstWidth = params[i * MAX_PARAM_COUNT_PER_FRAME + 2];
                            frameParams[i].dstHeight = params[i * MAX_PARAM_COUNT_PER_FRAME + 3];
                            frameParams[i].rotation = params[i * MAX_PARAM_COUNT_PER_FRAME + 4];
                            // Each frame's trackID is its index in the batch, while the trackID
                            // argument is passed to the listener separately below.
                            frameParams[i].trackID = i;

                            //Debug info
                            TVKLogUtil.e(TAG, "frame#" + i + " params: srcWidhth:" + frameParams[i].srcWidth +
                                    ", srcHeight" + frameParams[i].srcHeight + ", dstWidth:" + frameParams[i].dstWidth +
                                    ", dstHeight:" + frameParams[i].dstHeight + ", rotation:" + frameParams[i].rotation);
                        }
                    }
                    transcoderNative.mTranscoderCallback.onVideoData_multitrack(frameParams, curPlayPos, trackID);
                }
            }
        }
        catch(Exception ex) {
            TVKLogUtil.e(TAG, ex);
        }
    }


    /**
     *  初始化Native环境
     * @param object  类的弱引用
     */
    public native int initTranscoder(Object object);

    /**
     *  设置视频数据的源信息
     */
    public native int setDataSource(String dataSource, boolean isTVKId);

    /**
     * 异步解析视频信息
     */
    public native int prepareAsync();

    /**
     * 开始转码。
     */
    public native int start();

    /**
     * A native method throws UnsatisfiedLinkError when no native implementation is bound. The
     * wrapper class catches Throwable around each call, which covers this.
     */
    public native int pause();

    public native int resume();

    /**
     * 停止转码。
     */
    public native int stop();

    /**
     * 释放native对象
     */
    public native int release();

    /**
     * 获取视频总时长。
     */
    public native long getDuration();
    
    /**
     * 获取视频当前的播放位置。
     */
    public native long getCurrentPosition();
    
    /**
     * 更新生成output file 的属性信息。
     */
    public native int updateDataProperty(String outputName);

    /**
     * 传入调节录制源file的参数。
     */
    public native int setExtraParameters(int paramID, int param1, long param2, long param3);
    
    /**
     * 设置录制输出路径
     */
    public native int setOutputPath(String outputPath);
    
    /**
     * 传入视频帧，供转码使用
     */
    public native int setEncoderVideoFrame(byte[] frame, int width, int height, int rotation, long timeStampInMS, int dataMode, final int trackID, int sessionID);
}
