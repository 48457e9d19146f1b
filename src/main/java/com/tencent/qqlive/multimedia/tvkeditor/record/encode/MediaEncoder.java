/*
 * Drives a recording encoder built from two parts: an IEncoderBase editor, opened on the output
 * path, that takes audio frames, pixel video frames and already-encoded video; and an optional
 * HwVideoEncoder that encodes texture frames and hands its output back through
 * onMediaCodecEncodedData into the same editor. Callers go prepare, start, the encode calls, stop,
 * then release; before prepare the editor is null, so the null checks make most calls no-ops.
 * Editor failures are fatal: both parts are reset and a MediaRecordException is thrown. Hardware
 * failures during prepare or start only drop the type to SOFT. Asynchronous editor events reach
 * IEncoderCallBack through EncoderCallback.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.content.Context;
import android.util.Log;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.IEncoderBase;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.MediaEncoderAdapter;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MediaEncoder implements IMediaEncoder, IMediaEncoder.IHwEncoderCallback  {

    private static final String TAG = "MediaPlayerMgr[MediaEncoder.java]";

    /**
     * Null when the type is SOFT or after a fallback; whether it is set decides which
     * encodeVideoFrame overload does any work.
     */
    private HwVideoEncoder mHwVideoEncoder = null;

    /**
     * Returned by getEncoderType; starts as HARDWARE, is set for real in prepare, and may drop to
     * SOFT in prepare or start.
     */
    private int mEncoderType = MediaEncoderCommon.EncoderType.HARDWARE;

    private static final boolean VERBOSE = false;

    /**
     * Created in prepare and nulled by reset and release; every use is null-checked, so calls made
     * after teardown do nothing.
     */
    private IEncoderBase mMediaEditor;

    /**
     * Listener set through setEncoderCallBack; EncoderCallback sends it errors, prepared and
     * complete events.
     */
    private IEncoderCallBack mCallBack;

    private EncoderCallback mEncoderCallback;

    private Context mContext;

    public MediaEncoder(Context context) {
        mContext = context;
    }

    /**
     * Sets every editor parameter through numeric keys before openEncoder is called. General
     * settings come from TVKMediaPlayerConfig; max_play_timeout is multiplied by 1000, so a value
     * of 30 is sent as 30000. Video keys carry the config's size, bitrate and fps plus fixed codec
     * constants. Audio keys carry fixed AAC constants and the config's audio bitrate, while
     * channel count and sample rate are sent as the MediaEncoderCommon defaults, not as the
     * config's values.
     */
    @Override
    public void prepare(MediaEncoderCommon.EncoderConfig config) {
        // A new callback and editor are made on each call, so a second prepare replaces the
        // earlier editor reference.
        mEncoderCallback = new EncoderCallback();
        mMediaEditor = new MediaEncoderAdapter(mContext, mEncoderCallback);

        //解码器通用参数设置
        mMediaEditor.setExtraParameters(45,
                TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue() * 1000,
                TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue(), 0L);

        mMediaEditor.setExtraParameters(3, 9);
        mMediaEditor.setExtraParameters(1,
                TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue());
        mMediaEditor.setExtraParameters(2,
                TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue());

        mMediaEditor.setExtraParameters(6,
                TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times.getValue());
        mMediaEditor.setExtraParameters(7,
                TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times.getValue());
        mMediaEditor.setExtraParameters(8,
                TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once.getValue());
        // Keys 40 and 18 are left unset when their flags are false, whereas key 87 below is always
        // sent, as 1 or 0.
        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
            mMediaEditor.setExtraParameters(40,
                    1);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.enable_multi_decode_thread.getValue()) {
            mMediaEditor.setExtraParameters(18,
                    1);
        }

        // 设置video相关参数
        mMediaEditor.setExtraParameters(504,
                config.videoWidth);
        mMediaEditor.setExtraParameters(505,
                config.videoHeight);
        mMediaEditor.setExtraParameters(500,
                MediaEncoderCommon.ENCODE_VIDEO_CODEC_H264);
        mMediaEditor.setExtraParameters(501,
                MediaEncoderCommon.ENCODE_VIDEO_CODEC_PROFILE);
        mMediaEditor.setExtraParameters(502,
                MediaEncoderCommon.ENCODE_VIDEO_LEVEL);
        mMediaEditor.setExtraParameters(503,
                config.videoBitrate);
        mMediaEditor.setExtraParameters(506,
                config.videoFps);
        // 设置audio相关参数
        mMediaEditor.setExtraParameters(507,
                MediaEncoderCommon.ENCODE_AUDIO_CODEC_AAC);
        mMediaEditor.setExtraParameters(508,
                MediaEncoderCommon.ENCODE_AUDIO_CODEC_PROFILE);
        mMediaEditor.setExtraParameters(509,
                config.audioBitrate);
        mMediaEditor.setExtraParameters(510,
                MediaEncoderCommon.ENCODE_AUDIO_DEFAULT_CHANNLE_NUM);
        mMediaEditor.setExtraParameters(511,
                0, 3L, 0L);
        mMediaEditor.setExtraParameters(512,
                MediaEncoderCommon.ENCODE_AUDIO_DEFAULT_SAMPLERATE);

        //switch enable threads
        mMediaEditor.setExtraParameters(519,
                1);
        mMediaEditor.setExtraParameters(518,
                6);
        mMediaEditor.setExtraParameters(77,
                1);
        if (TVKMediaPlayerConfig.PlayerConfig.audio_processing_enable_neon.getValue()) {
            mMediaEditor.setExtraParameters(87, 1);
        } else {
            mMediaEditor.setExtraParameters(87, 0);
        }
        // 520: 2 音视频, 0 仅视频, 1 仅音频
        if (config.enableVideo && config.enableAudio) {
            // The three cases exclude each other; if both flags are false, no 520 value is sent at
            // all.
            mMediaEditor.setExtraParameters(520,
                    2);
        } else if (config.enableVideo) {
            mMediaEditor.setExtraParameters(520,
                    0);
        } else if (config.enableAudio) {
            mMediaEditor.setExtraParameters(520,
                    1);
        }

        Map<String, String> encodeConfigMap = new HashMap<>();
        encodeConfigMap.put("encode_mode", "encode_mode_best");
        // If the editor fails to open, prepare stops here: both parts are reset and the failure is
        // rethrown as an X264 prepare error, so no hardware encoder is ever built.
        try {
            mMediaEditor.openEncoder(config.storeFilePath);
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "x264 encoder prepare, exception happen :" + e.getMessage());
            reset();
            throw new MediaRecordException(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_X264_PREPARE_FAILED_ERROR,
                    e);
        }

        try {
            // AUTO is handled like HARDWARE and tries the hardware encoder. HwEncoderConfig
            // carries the common config and this object, which receives encoded output through
            // onMediaCodecEncodedData.
            if(config.encoderType == MediaEncoderCommon.EncoderType.HARDWARE
                    || config.encoderType == MediaEncoderCommon.EncoderType.AUTO) {
                mEncoderType = MediaEncoderCommon.EncoderType.HARDWARE;
                mHwVideoEncoder = new HwVideoEncoder();
                HwVideoEncoder.HwEncoderConfig hwConfig = new HwVideoEncoder.HwEncoderConfig(config, this);
                mHwVideoEncoder.prepare(hwConfig);
            } else {
                mEncoderType = MediaEncoderCommon.EncoderType.SOFT;
            }
        } catch (Throwable e) {
            // A hardware failure here is not fatal: the partly built encoder is stopped, released
            // and nulled, and the type becomes SOFT, so from then on only PixelFrameData is
            // encoded.
            TVKLogUtil.e(TAG, "mediaCodec encoder prepare failed and switch to soft encoder, exception happen :" + e.getMessage());
            //如果硬件编码失败，不抛出异常，切换到软件编码
            resetHwEncoder();
            mEncoderType = MediaEncoderCommon.EncoderType.SOFT;
        }
    }

    /**
     * Returns -1 until prepare has created the editor; after that it returns the editor's own id.
     */
    @Override
    public int createAudioStreamId(boolean isMainSteam) {
        int streamId = -1;
        if (mMediaEditor != null) {
            streamId = mMediaEditor.createAudioStreamId(isMainSteam);
        }
        return streamId;
    }

    /**
     * Output arriving after reset or release is dropped because the editor reference is null.
     * Length and offset go in the argument slots that the pixel path uses for width and height,
     * and the two stride arguments are zero.
     */
    @Override
    public void onMediaCodecEncodedData(ByteBuffer dataBuffer, int dataLength, int offset, long pts, int flag) {
        if (mMediaEditor != null) {
            //硬编码输出的数据交给mMediaEditor，format 固定传 7
            mMediaEditor.setEncoderVideoFrame(dataBuffer, 7,
                    dataLength, offset, pts, 0, 0, flag);
        }
    }

    /**
     * Starts the editor first. A negative return value or any exception resets both parts and
     * throws an X264 start error.
     */
    @Override
    public void start() {
        try {
            if (mMediaEditor != null && mMediaEditor.start() < 0) {
                TVKLogUtil.e(TAG, "x264 encoder start failed");
                reset();
                throw new MediaRecordException(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                        TVK_IMediaRecordError.MEDIA_RECORD_X264_START_FAILED_ERROR,
                        new RuntimeException());
            }

        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "x264 encoder start failed :" + e.getMessage());
            reset();
            throw new MediaRecordException(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_X264_START_FAILED_ERROR,
                    e);
        }

        // The hardware encoder starts only once the editor is running. If it fails, recording goes
        // on with the editor alone as SOFT.
        try {
            if (mHwVideoEncoder != null) {
                mHwVideoEncoder.start();
            }
        } catch(Throwable throwable) {
            //硬件编码失败，切换至软件编码
            TVKLogUtil.e(TAG, "mediaCodec encoder start failed and switch to soft encoder, exception happened: " + throwable.toString());
            resetHwEncoder();
            mEncoderType = MediaEncoderCommon.EncoderType.SOFT;
        }
    }

    /**
     * Stops the hardware encoder before the editor. A failure in either step resets both parts and
     * throws; after a hardware failure the editor's stop in this method is never reached, and
     * reset stops it instead.
     */
    @Override
    public void stop() {
        try {
            if (mHwVideoEncoder != null) {
                mHwVideoEncoder.stop();
            }
        } catch(Throwable throwable) {
            TVKLogUtil.e(TAG, "mediaCodec encoder stop, exception happened: " + throwable.toString());
            reset();
            throw new MediaRecordException(
                    TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_STOP_FAILED_ERROR,
                    throwable);

        }

        try {
            if (mMediaEditor != null) {
                mMediaEditor.stop();
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "x264 encoder stop, exception happened: " + e.toString());
            reset();
            throw new MediaRecordException(
                    TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_X264_STOP_FAILED_ERROR,
                    e);
        }
    }

    /**
     * Releases only the hardware encoder and drops the editor reference. Stopping the editor is
     * left to stop() or reset().
     */
    @Override
    public void release() {
        try {
            if (mHwVideoEncoder != null) {
                mHwVideoEncoder.release();
            }
        } catch(Throwable throwable) {
            TVKLogUtil.e(TAG, "mediaCodec encoder release, exception happened: " + throwable.toString());
        }
        mMediaEditor = null;
    }

    /**
     * Texture frames are encoded only by the hardware encoder. With no hardware encoder (SOFT, or
     * after a fallback) the frame is silently ignored. Any exception resets both parts and throws.
     */
    @Override
    public void encodeVideoFrame(MediaEncoderCommon.TextureFrameData data) {
        try {
            if (mHwVideoEncoder != null) {
                mHwVideoEncoder.encodeVideoFrame(data);
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "mediaCodec encoderVideoFrame exception :" + e.getMessage());
            reset();
            throw new MediaRecordException(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_ENCODER_FAILED_ERROR,
                    e);
        }
    }

    /**
     * Pixel frames reach the editor only when there is no hardware encoder, so in HARDWARE mode
     * they are ignored and only textures count. The editor gets formalizedPtsUs, not rawPtsNs.
     */
    @Override
    public void encodeVideoFrame(MediaEncoderCommon.PixelFrameData data) {
        //x264 encode if mediacodec not support yet
        if (mHwVideoEncoder == null) {
            try {
                if (mMediaEditor != null) {
                    mMediaEditor.setEncoderVideoFrame(data.data, data.format, data.width, data.height,
                            data.formalizedPtsUs, data.rowStride, data.pixelStride, data.flag);
                }
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, "x264 encoderVideoFrame exception :" + e.getMessage());
                reset();
                throw new MediaRecordException(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                        TVK_IMediaRecordError.MEDIA_RECORD_X264_ENCODER_FAILED_ERROR,
                        e);
            }
        }
    }

    /**
     * Audio always goes to the editor, whatever the video path. Each call carries data.streamId
     * and the frame's own sample rate and channel layout.
     */
    @Override
    public void encodeAudioFrame(MediaEncoderCommon.AudioFrameData data) {
        try {
            if (mMediaEditor != null) {
                mMediaEditor.setEncoderAudioFrame(data.data, data.dataFormat, data.formalizedPtsUs,
                        data.streamId, data.flag, 2,
                        1, data.sampleRate, data.channelLayout);
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "x264 encoderAudioFrame exception :" + e.getMessage());
            reset();
            throw new MediaRecordException(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_X264_ENCODER_FAILED_ERROR,
                    e);
        }
    }

    @Override
    public void setEncoderCallBack(IEncoderCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Tells the listener before tearing down, so the listener runs while both encoders still
     * exist.
     */
    private void callOnError(int error) {
        if (mCallBack != null) {
            mCallBack.onError(error);
        }
        reset();
    }

    /**
     * Each part is torn down in its own try, so an editor failure does not stop the hardware
     * encoder from being released. Errors are only logged, because reset runs inside handlers that
     * then throw their own exception.
     */
    private void reset() {
        try {
            if (mMediaEditor != null) {
                mMediaEditor.stop();
                mMediaEditor = null;
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "reset , x264 , error happen :" + e.getMessage());
        }

        try {
            if (mHwVideoEncoder != null) {
                mHwVideoEncoder.stop();
                mHwVideoEncoder.release();
                mHwVideoEncoder = null;
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "reset , mediaCodec, error happen :" + e.getMessage());
        }

    }

    /**
     * Same teardown as the second half of reset. It is used for the fallback to SOFT, so the
     * editor stays open.
     */
    private void resetHwEncoder() {
        try {
            if (mHwVideoEncoder != null) {
                mHwVideoEncoder.stop();
                mHwVideoEncoder.release();
                mHwVideoEncoder = null;
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "resetHwEncoder , mediaCodec, error happen :" + e.getMessage());
        }
    }

    /**
     * Maps layout 16 to 4 and every other value to 3.
     */
    private int channelLayoutToNative(int layout) {
        int nativeLayout = 3;

        switch (layout) {
            case 16:
                nativeLayout = 4;
                break;
            default:
                break;
        }
        return nativeLayout;
    }

    /**
     * Turns editor event codes into listener calls. Codes 120 to 123 become record errors through
     * callOnError, which also resets. Code 102 maps to onPrepared, 101 to onComplete, 110 only
     * logs arg1, and any other code is ignored.
     */
    private class EncoderCallback implements IEncoderBase.IEncoderBaseCallBack {

        @Override
        public void onEvent(int errorType, int arg1, int arg2, Object data) {
            switch (errorType) {
                case 122:
                    callOnError(TVK_IMediaRecordError.MEDIA_RECORD_X264_INPUT_FAILED_ERROR);
                    break;
                case 121:
                    callOnError(TVK_IMediaRecordError.MEDIA_RECORD_X264_INIT_FAILED_ERROR);
                    break;
                case 123:
                    callOnError(TVK_IMediaRecordError.MEDIA_RECORD_X264_ENCODER_FAILED_ERROR);
                    break;
                case 120:
                    callOnError(TVK_IMediaRecordError.MEDIA_RECORD_ENCODER_UNKNOWN_ERROR);
                    break;

                //-----------------------------------------------------
                case 102:
                    if (mCallBack != null) {
                        mCallBack.onPrepared();
                    }
                    break;

                case 101:
                    // 一般是录制完成的回调
                    if (mCallBack != null) {
                        mCallBack.onComplete();
                    }
                    break;

                //-----------------------------------------------------

                case 110:
                    // 软编码中单帧时耗回调，arg1为单帧耗时
                    Log.i(TAG, "soft encoder one frame time :" + arg1);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Returns HARDWARE only if prepare and start kept the hardware encoder. A later failure in
     * encode or stop resets but leaves this value unchanged, and before prepare it reads HARDWARE.
     */
    public int getEncoderType(){
        return mEncoderType;
    }
}
