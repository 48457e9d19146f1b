/*
 * Records microphone audio to a file with no video. The public start, stop and release calls post
 * messages to a pooled handler thread, whose handler runs the matching do* method, so state
 * changes happen in call order on that one thread. If no handler could be created, these calls run
 * on the caller's thread instead. Starting prepares and starts a MediaEncoderManager with
 * audio-only settings, then opens and starts the shared AudioCapture, whose observer feeds each
 * PCM buffer into the encoder. Stopping halts capture before the encoder, and errors from either
 * path go through callOnError, which reports to the listener and resets to idle.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IAudioRecord;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;
import com.tencent.qqlive.multimedia.tvkeditor.record.audio.AudioCapture;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.Observer;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.IMediaEncoderListener;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderManager;

/**
 * There are only two states: idle, which allows a start, and recording, which allows a stop and is
 * the only state in which PCM buffers are encoded.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH) public class MediaRecordOnlyAudio implements TVK_IAudioRecord {
    private static final String TAG_NAME = "MediaPlayerMgr[MediaRecordOnlyAudio.java]";
    private static final int MEDIA_RECORD_STATE_IDLE = 1;        // 空闲状态：== init
    private static final int MEDIA_RECORD_STATE_RECORDING = 2;  // 录制状态：录制中
    private static final int MSG_INTERNAL_ID_START_RECORD = 1;   // 内部消息ID : 开始录制
    private static final int MSG_INTERNAL_ID_STOP_RECORD = 2;    // 内部消息ID：结束录制
    private static final int MSG_INTERNAL_ID_RELEASE = 3;        // 内部消息ID：释放
    private Context mContext;                                   // 上下文引用
    private TVK_IAudioRecord.TVK_AudioRecordListener mListener;   // 录制状态通知
    private int mState = MEDIA_RECORD_STATE_IDLE;               // 录制状态
    private EventHandler mAPIHandler;                           // 消息执行对象
    private HandlerThread mAPIThread;                           // 消息执行线程
    private InternalParams mInternalParams;                     // 内部录制参数
    private AudioCapture mAudio;                                // 音频采集模块
    private InternalAudioObserver mAudioObserver;               // 音频采集回调
    private MediaEncoderManager mEncoder;                       // 编码模块
    /**
     * This listener is bound to this instance, so encoder errors reach callOnError.
     */
    private IMediaEncoderListener mEncoderCallBack = new MediaRecordOnlyAudioEncoderListener(MediaRecordOnlyAudio.this);   // 编码模块回调

    public MediaRecordOnlyAudio(Context context) {
        mContext = context;
        // 创建内部Handler
        createHandler();
        mState = MEDIA_RECORD_STATE_IDLE;
        // Default microphone settings are built once here; the file path stays empty until
        // startRecord supplies it.
        buildInternalParams();
        TVKLogUtil.i(TAG_NAME, "record api call : construction");
    }

    // 设置录制回调
    @Override
    public void setAudioRecordListener(TVK_IAudioRecord.TVK_AudioRecordListener callBack) {
        mListener = callBack;
    }

    // 开始录制
    @Override
    public void startRecord(@NonNull String path) {
        TVKLogUtil.i(TAG_NAME, "start record");
        // The path travels to the handler thread as msg.obj.
        if (mAPIHandler != null) {
            TVKThreadUtil.sendMessage(mAPIHandler, MSG_INTERNAL_ID_START_RECORD, 0, 0, path);
        } else {
            doStartRecord(path);
        }
    }

    // 停止录制
    @Override
    public void stopRecord() {
        TVKLogUtil.i(TAG_NAME, "stop record");
        if (mAPIHandler != null) {
            TVKThreadUtil.sendMessage(mAPIHandler, MSG_INTERNAL_ID_STOP_RECORD, 0, 0, null);
        } else {
            doStopRecord();
        }
    }

    // 释放
    @Override
    public void release() {
        TVKLogUtil.i(TAG_NAME, "release ");
        if (mAPIHandler != null) {
            TVKThreadUtil.sendMessage(mAPIHandler, MSG_INTERNAL_ID_RELEASE, 0, 0, null);
        } else {
            doRelease();
        }
    }

    private void createHandler() {
        // This guard stops a second call from obtaining another pooled thread.
        if (mAPIHandler != null || mAPIThread != null) {
            return;
        }
        try {
            // If obtaining the thread or its looper throws, the error is only logged and
            // mAPIHandler stays null, so the public calls fall back to running synchronously.
            mAPIThread = TVKHandlerThreadPool.getInstance().obtain("TVK_MARecord");
            mAPIHandler = new EventHandler(mAPIThread.getLooper());
        } catch (Throwable e) {
            TVKLogUtil.e(TAG_NAME, "create thread failed, has exception:" + e.toString());
        }
    }

    private void releaseHandler() {
        try {
            if (mAPIThread != null) {
                // The thread is returned to the pool together with its handler. Nulling both
                // fields makes any later public call run directly on the caller's thread.
                TVKHandlerThreadPool.getInstance().recycle(mAPIThread, mAPIHandler);
                mAPIThread = null;
            }
            mAPIHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doStartRecord(String path) {
        // Only the idle state may start a recording; a second start while recording is logged and
        // ignored.
        if (mState != MEDIA_RECORD_STATE_IDLE) {
            TVKLogUtil.e(TAG_NAME, " start record , state is error :" + mState);
            return;
        }
        // A null or empty path is reported as a params error through callOnError, which also
        // resets capture and encoder.
        if (TextUtils.isEmpty(path)) {
            TVKLogUtil.e(TAG_NAME, "start record , params error");
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_JAVA_LOGIC_ERROR, TVK_IMediaRecordError.MEDIA_RECORD_LOGIC_PARAMS_ERROR);
            return;
        }
        TVKLogUtil.i(TAG_NAME, " doStartRecord , current state :" + mState + ", filePath:" + path);
        MediaEncoderCommon.EncoderConfig config;
        // 音频编码
        if (mEncoder == null) {
            mEncoder = new MediaEncoderManager(mContext);
        }
        if (mInternalParams == null) {
            buildInternalParams();
        }
        // The path goes straight into the encoder config, so mInternalParams.filePath stays empty.
        config = buildInternalEncoderParams(mInternalParams, path);
        mEncoder.setEncoderListener(mEncoderCallBack);
        // The encoder is prepared and started before capture opens, so the first PCM buffers
        // already find a running encoder. If either step fails, the method returns with the state
        // still idle and capture never opened.
        if (!mEncoder.prepare(config)) {
            TVKLogUtil.e(TAG_NAME, " doStartRecord , prepare failed");
            return;
        }
        if (!mEncoder.start()) {
            TVKLogUtil.e(TAG_NAME, " doStartRecord , start failed");
            return;
        }
        // 音频采集
        if (mAudio == null) {
            mAudio = AudioCapture.getInstance();
        }
    	if (mAudioObserver == null) {
    		mAudioObserver = new InternalAudioObserver();
    	}
    	// The observer is registered before the capture is opened, so the create, open and start
    	// notices reach it.
    	mAudio.registerNotify(mAudioObserver);
    	mAudio.openAudioRecord(mInternalParams.audioRecordSource, mInternalParams.audioRecordSampleRate,
    			mInternalParams.audioRecordChannelConfig, mInternalParams.audioRecordChannelNum,
    			mInternalParams.audioRecordFormat, mInternalParams.audioRecordFrameSizeInByte);
    	mAudio.startAudioRecord();
        // The state flips only after capture has started; any buffer delivered before this point
        // is dropped by the state check in onRecordData.
        mState = MEDIA_RECORD_STATE_RECORDING;
        if (mListener != null) {
            mListener.onMediaRecordStart();
        }
    }

    private void doStopRecord() {
        // Stopping is only valid while recording; in any other state the call is logged and
        // ignored.
        if (mState != MEDIA_RECORD_STATE_RECORDING) {
            TVKLogUtil.e(TAG_NAME, " stop record , state is error :" + mState);
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.e(TAG_NAME, " stop record , encoder null");
            return;
        }
        TVKLogUtil.i(TAG_NAME, " doStopRecord , current state :" + mState);
        // 结束音频采集
        if (null != mAudio) {
            // Capture stops before the encoder is torn down, so no new buffers feed it. Late
            // buffers are caught by the null check on mEncoder in onRecordData.
            mAudio.stopAudioRecord();
        }
        mEncoder.stop();
        mEncoder.release();
        mEncoder = null;
        // Returning to idle lets the same instance start again. Capture is stopped here but not
        // closed, unlike in reset.
        mState = MEDIA_RECORD_STATE_IDLE;
        if (mListener != null) {
            mListener.onMediaRecordComplete();
        }
    }

    private void doRelease() {
        TVKLogUtil.i(TAG_NAME, " doRelease , current state :" + mState);
        mState = MediaRecordOnlyAudio.MEDIA_RECORD_STATE_IDLE;
        // 重置资源释放
        reset();
        // 反注册音频回调，并释放音频模块
        if (null != mAudio) {
            mAudio.unRegisterNotify(mAudioObserver);
            mAudio = null;
        }
        releaseHandler();
        mListener = null;
        mContext = null;
    }

    private void reset() {
        TVKLogUtil.i(TAG_NAME, " reset , current state :" + mState);
        // reset works from any state; callOnError and doRelease both rely on it to return to idle.
        mState = MediaRecordOnlyAudio.MEDIA_RECORD_STATE_IDLE;
        // 销毁音频采集
        if (null != mAudio) {
            mAudio.stopAudioRecord();
            mAudio.closeAudioRecord();
        }
        // 停止编码器
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
    }

    /**
     * 音频数据回调
     */
    private void onRecordData(byte[] data, int audioRecordFormat, int streamId, long timeNs) {
        // A buffer is encoded only when the recorder is recording, the data is non-null and an
        // encoder exists; otherwise it is logged and dropped.
        if (mState != MEDIA_RECORD_STATE_RECORDING) {
            TVKLogUtil.e(TAG_NAME, " onRecordData , audio pcm data , not recording , ignore , current state :" + mState);
            return;
        }
        if (data == null) {
            TVKLogUtil.e(TAG_NAME, "onRecordData, audio data , data is null , ignore");
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.e(TAG_NAME, " onRecordData, audio data , encoder is null, ignore");
            return;
        }
        TVKLogUtil.i(TAG_NAME, " onRecordData , audio data coming");
        MediaEncoderCommon.AudioFrameData audioFrame = new MediaEncoderCommon.AudioFrameData();
        // The clone gives the encoder its own copy of the capture buffer; timeNs is used unchanged
        // as the presentation time.
        audioFrame.data = (byte[]) data.clone();
        audioFrame.dataFormat = 0;
        audioFrame.streamId = 0;
        audioFrame.flag = 0;
        audioFrame.rawPtsNs = timeNs;
        if (mEncoder != null) {
            mEncoder.encodeAudioFrame(audioFrame);
        }
    }

    // 音频采集回调
    private class InternalAudioObserver implements Observer {
        @Override
        public void notify(Object sender, int command, Object... args) {
            // Commands 1 to 3 and 5 to 8 only log args[0]. Command 4 carries the PCM buffer in
            // args[1], two Integers in args[2] and args[3], and a Long time in nanoseconds in
            // args[4]. Any other command is ignored.
            switch (command) {
                case 1:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record create success:" + args[0]);
                    break;
                case 2:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record open success:" + args[0]);
                    break;
                case 3:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record start success:" + args[0]);
                    break;
                case 7:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record stop success:" + args[0]);
                    break;
                case 8:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record close success:" + args[0]);
                    break;
                case 5:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record pause success:" + args[0]);
                    break;
                case 6:
                    TVKLogUtil.i(TAG_NAME, "record event : audio record resume success:" + args[0]);
                    break;
                case 4:
                    onRecordData((byte[]) args[1], (Integer) args[2], (Integer) args[3], (Long) args[4]);
                    break;
            }
        }
    }

    /**
     * The listener receives the model code and the client code first. reset then stops and closes
     * capture and releases the encoder, leaving the state idle so a new start is possible.
     */
    final void callOnError(int serviceError, int clientError) {
        TVKLogUtil.i(TAG_NAME, " callOnError , model:" + serviceError + ", error:" + clientError);
        if (mListener != null) {
            mListener.onMediaRecordError(serviceError, clientError);
        }
        reset();
    }

    /**
     *  配置录制参数，转换为内部录制参数模型
     */
    private void buildInternalParams() {
        if (null == mInternalParams) {
            mInternalParams = new InternalParams();
        }
        // resetParams zeroes every field before the defaults are applied, so no stale value
        // survives a rebuild.
        mInternalParams.resetParams();
        // 编码参数设置
        mInternalParams.encoderType = MediaEncoderCommon.EncoderType.SOFT;
        // 音频相关
        mInternalParams.audioRecordSource = MediaRecorder.AudioSource.MIC;
        mInternalParams.audioRecordSampleRate = 44100;
        mInternalParams.audioRecordChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        mInternalParams.audioRecordChannelNum = 1;
        mInternalParams.audioRecordFormat = AudioFormat.ENCODING_PCM_16BIT;
        mInternalParams.audioRecordBitrate = 32116;
        // The frame size is the channel count times 2048 bytes; for mono this gives 1 × 2048 =
        // 2048 bytes per buffer, which is 1024 samples at 16 bits each.
        mInternalParams.audioRecordFrameSizeInByte = mInternalParams.audioRecordChannelNum * 2048;
        // 视频文件路径
        mInternalParams.filePath = "";
        TVKLogUtil.i(TAG_NAME, " record param :" + mInternalParams.toString());
    }

    /**
     * 录制内部参数
     */
    private class InternalParams {
        /**
         * These fields hold a single set of capture settings, used both for openAudioRecord and,
         * through buildInternalEncoderParams, for the encoder config.
         */
        int encoderType;    // 编码器类型
        int audioRecordSource;  // 音频源
        int audioRecordSampleRate;  // 音频采样率
        int audioRecordChannelConfig; // 音频声道布局
        int audioRecordChannelNum;  // 音频声道数
        int audioRecordFormat;  // 音频采样格式
        int audioRecordBitrate; // 音频码率
        int audioRecordFrameSizeInByte; // 音频分片大小，byte
        String filePath;    // 文件存储路径
        public void resetParams() {
            audioRecordSource = 0;
            audioRecordSampleRate = 0;
            audioRecordChannelConfig = 0;
            audioRecordChannelNum = 0;
            audioRecordFormat = 0;
            audioRecordBitrate = 0;
            audioRecordFrameSizeInByte = 0;
            encoderType = 0;
            filePath = "";
        }
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // The log string omits encoderType and audioRecordFormat.
            builder.append("Internal Params [Audio codec :").append(audioRecordChannelNum).append("ch ");
            builder.append(audioRecordSampleRate).append("Hz ");
            builder.append(audioRecordBitrate).append("bps ");
            builder.append(audioRecordChannelConfig).append("cc ");
            builder.append(audioRecordFrameSizeInByte).append(" b] ");
            builder.append("\nInternal Params [store :").append(filePath).append("]");
            return builder.toString();
        }
    }

    /**
     * Copies the rate, channel, bitrate and frame-size settings into an encoder config and marks
     * it audio only. The sample format is not copied.
     */
    private MediaEncoderCommon.EncoderConfig buildInternalEncoderParams(InternalParams params, String mp4Path) {
        MediaEncoderCommon.EncoderConfig encoderConfig = new MediaEncoderCommon.EncoderConfig();
        encoderConfig.encoderType = params.encoderType;
        encoderConfig.audioSampleRate = params.audioRecordSampleRate;   // 音频采样率
        encoderConfig.audioChannelLayout = params.audioRecordChannelConfig; // 音频声道布局
        encoderConfig.audioChannelNum = params.audioRecordChannelNum;   // 音频声道数
        encoderConfig.audioBitrate = params.audioRecordBitrate; // 音频码率
        encoderConfig.audioFrameSizeInByte = params.audioRecordFrameSizeInByte; // 音频分片大小 byte
        encoderConfig.storeFilePath = mp4Path;  // 存储文件路径
        encoderConfig.enableVideo = false;
        encoderConfig.enableAudio = true;
        return encoderConfig;
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // Each message id maps to one do* method, and start reads its path from msg.obj.
            // Unknown ids are ignored.
            switch (msg.what) {
                case MediaRecordOnlyAudio.MSG_INTERNAL_ID_START_RECORD:
                    MediaRecordOnlyAudio.this.doStartRecord((String) msg.obj);
                    break;
                case MediaRecordOnlyAudio.MSG_INTERNAL_ID_STOP_RECORD:
                    MediaRecordOnlyAudio.this.doStopRecord();
                    break;
                case MediaRecordOnlyAudio.MSG_INTERNAL_ID_RELEASE:
                    MediaRecordOnlyAudio.this.doRelease();
                    break;
            }
        }
    }

}
