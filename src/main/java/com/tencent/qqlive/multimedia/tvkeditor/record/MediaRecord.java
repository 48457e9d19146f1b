/*
 * Drives camera preview and audio/video recording. Public calls from any thread become messages
 * for one handler thread taken from TVKHandlerThreadPool, where APIEventHandler dispatches them to
 * the do* methods. Capture, encoder, render-view and widget callbacks are posted to the same queue
 * as internal messages, so state changes run one after another. InternalState gates each step
 * (IDEL, BEING_PREVIEW, PREVIEWING, RECORDING, RELEASED), InternalParams holds preview and encoder
 * settings, and InternalRunTime tracks elapsed capture time. A preview must reach PREVIEWING
 * before startRecord does anything, and release tears everything down and drops the handler, after
 * which queued calls are ignored.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecord;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;
import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordListener;
import com.tencent.qqlive.multimedia.tvkeditor.record.audio.AudioCapture;
import com.tencent.qqlive.multimedia.tvkeditor.record.camera.CameraCapture;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.MediaRecordStrategy;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.Observer;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.RecordCommon;
import com.tencent.qqlive.multimedia.tvkeditor.record.common.RecordLogReporter;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.IMediaEncoderListener;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderCommon;
import com.tencent.qqlive.multimedia.tvkeditor.record.encode.MediaEncoderManager;
import com.tencent.qqlive.multimedia.tvkeditor.record.view.CameraCaptureView;
import com.tencent.qqlive.multimedia.tvkeditor.record.widget.MediaWidgetMusic;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.IMonetProcessCallback;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.IMonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.MonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetComposition;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 媒体录制类
 * <p>
 * 用于手机端的拍摄预览和录制，实现 {@link TVK_IMediaRecord}，主要接口：
 * <br>1.预览：{@link #startCameraPreview(RecordCommon.PreviewParams, CameraCaptureView)} 和 {@link #stopCameraPreview()}；
 * <br>2.录制：{@link #startRecord(RecordCommon.RecordParams)} 和 {@link #stopRecord()}；
 * <br>3.切后前摄像头：{@link #switchCamera()}；
 * <br>4.开关闪光灯：{@link #switchFlash()}；
 * <br>5.数字变焦：{@link #setZoom(int)}；
 * <br>6.设置对焦区域：{@link #setFocusAreas(float, float, int, int, int)}；
 * <br>7.通知seek：{@link #visionWidgetSeek(long)}；
 * <br>8.回调：实现接口 {@link TVK_IMediaRecordListener}；
 * <br>9.内存释放：{@link #release()}.
 * <p>
 * 所有API调用均投递到内部API线程中串行处理。
 */
@RequiresApi(api = 14)
public class MediaRecord implements TVK_IMediaRecord {

    private static final String TAG = "MediaPlayerMgr|MediaRecord|MediaRecord.java|";

    // 音频数据来源类型
    private static final int AUDIO_TYPE_MIC = 0;
    /**
     * Only compared in handleOnWidgetRecordData: AUDIO_TYPE_WIDGET routes widget PCM to
     * mWidgetStreamId, and any other value routes it to mMusicStreamId.
     */
    private static final int AUDIO_TYPE_STICKER = 1;
    private static final int AUDIO_TYPE_WIDGET = 2;

    // API 识别码
    private static final int MSG_API_ID_START_PREVIEW = 1;
    /**
     * IDs 1 to 11 come from the public API and 12 to 25 from internal callbacks, and both share
     * one queue. removeMessages(id) therefore coalesces pending requests of one kind without
     * touching the others. The numbers must stay distinct, because APIEventHandler switches on
     * msg.what alone.
     */
    private static final int MSG_API_ID_STOP_PREVIEW = 2;
    private static final int MSG_API_ID_START_RECORD = 3;
    private static final int MSG_API_ID_STOP_RECORD = 4;
    private static final int MSG_API_ID_SET_LISTENER = 5;
    private static final int MSG_API_ID_SWITCH_CAMERA = 6;
    private static final int MSG_API_ID_SET_ZOOM = 7;
    private static final int MSG_API_ID_SET_FOCUS = 8;
    private static final int MSG_API_ID_SWITCH_FLASH = 9;
    private static final int MSG_API_ID_RELEASE = 10;
    private static final int MSG_API_ID_WIDGET_SEEK = 11;

    // 内部驱动识别码
    private static final int MSG_INTERNAL_ID_VIDEO_PIXEL_DATA = 12;
    private static final int MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA = 13;
    private static final int MSG_INTERNAL_ID_AUDIO_FRAME_DATA = 14;
    private static final int MSG_INTERNAL_ID_COVER_FRAME_DATA = 15;
    private static final int MSG_INTERNAL_ID_ENCODER_ERROR = 16;
    private static final int MSG_INTERNAL_ID_CAMERA_VIEW_CREATE = 17;
    private static final int MSG_INTERNAL_ID_CAMERA_VIEW_DESTROY = 18;
    private static final int MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD = 19;
    private static final int MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY = 20;
    private static final int MSG_INTERNAL_ID_WIDGET_AUDIO_STOP = 21;
    private static final int MSG_INTERNAL_ID_WIDGET_AUDIO_COMPLETION = 22;
    private static final int MSG_INTERNAL_ID_WIDGET_AUDIO_PCM_DATA = 23;
    private static final int MSG_INTERNAL_ID_WIDGET_PLAYER_RESULT = 24;
    private static final int MSG_INTERNAL_ID_CHANGE_RATIO = 25;

    // 内部常量
    private static final int DISCARD_FRAME_COUNT = 2;
    /**
     * Starts as AUDIO_TYPE_MIC. Only AUDIO_TYPE_WIDGET changes which encoder stream id the widget
     * PCM frames carry.
     */
    int mAudioType = AUDIO_TYPE_MIC;
    /**
     * Set on the API thread by handleOnWidgetPlayerResult when hasWidgetPlay equals 1. While true,
     * doStartRecord skips microphone capture and opens a widget audio stream. For video widgets,
     * the first DISCARD_FRAME_COUNT video frames of each recording are also dropped.
     */
    boolean mHasWidgetPlay = false;
    /**
     * Widget position stored by doWidgetSeek, clamped at 0. A value of 0 makes doStartRecord seek
     * an audio widget to the start. A non-zero value makes initProcess seek and pause, and
     * doStartRecord later resume. doRelease is the only place that sets it back to 0.
     */
    long mLastRecordPos = 0L;
    /**
     * Holds the type reported with the widget play result. doStartRecord seeks for any type other
     * than WIDGET_TYPE_AUDIO unconditionally. doStopRecord pauses only the audio type.
     */
    int mWidgetType = 0;
    public static final int WIDGET_TYPE_AUDIO = 2;
    public static final int WIDGET_TYPE_VIDEO = 3;


    //*****************************************************************************************************************//

    // 线程，处理 API 相关的事件和驱动
    private HandlerThread mAPIThread;
    /**
     * Read and replaced under mParamsLock by the send, remove, create and release helpers. It is
     * null after release, which is why every poster checks it first.
     */
    APIEventHandler mAPIHandler;
    /**
     * Static with a WeakReference, so the handler and its queued messages do not keep the
     * MediaRecord reachable. Once the referent is collected, messages are logged and dropped.
     */
    static class APIEventHandler extends Handler {

        private WeakReference<MediaRecord> mWeakRef = null;

        private APIEventHandler(Looper looper, MediaRecord instance) {
            super(looper);
            mWeakRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mWeakRef ==null){
                TVKLogUtil.i(TAG, "mWeakRef is null");
                return;
            }

            MediaRecord mediaRecord = mWeakRef.get();
            if (mediaRecord == null) {
                TVKLogUtil.i(TAG, "mWeakRef record is null");
                return;
            }

            // Each case casts msg.obj to the exact type its sender stored. A sender and its case
            // must agree, or the cast throws ClassCastException on the API thread.
            switch (msg.what) {
                case MSG_API_ID_START_PREVIEW:
                    mediaRecord.doStartCameraPreview((InternalPreviewParams) msg.obj);
                    break;
                case MSG_API_ID_START_RECORD:
                    mediaRecord.doStartRecord((RecordCommon.RecordParams) msg.obj);
                    break;
                case MSG_API_ID_STOP_PREVIEW:
                    mediaRecord.doStopCameraPreview();
                    break;
                case MSG_API_ID_STOP_RECORD:
                    mediaRecord.doStopRecord();
                    break;
                case MSG_API_ID_SWITCH_CAMERA:
                    mediaRecord.doSwitchCamera();
                    break;
                case MSG_API_ID_SET_ZOOM:
                    // arg1 carries the zoom value set by setZoom. Its arg2 and obj are unused.
                    mediaRecord.doSetZoom(msg.arg1);
                    break;
                case MSG_API_ID_SET_FOCUS:
                    mediaRecord.doSetFocusArea((InternalFocusParams) msg.obj);
                    break;
                case MSG_API_ID_SWITCH_FLASH:
                    mediaRecord.doSwitchFlash();
                    break;
                case MSG_API_ID_RELEASE:
                    mediaRecord.doRelease();
                    break;
                case MSG_API_ID_SET_LISTENER:
                    mediaRecord.doSetMediaRecordListener((TVK_IMediaRecordListener) msg.obj);
                    break;
                case MSG_API_ID_WIDGET_SEEK:
                    // arg1 carries the seek position, narrowed from long to int in
                    // visionWidgetSeek.
                    mediaRecord.doWidgetSeek(msg.arg1);
                    break;
                // The three handleOnRecordData overloads are chosen at compile time by the cast
                // type, so pixel, texture and cover frames reach different handlers.
                case MSG_INTERNAL_ID_VIDEO_PIXEL_DATA:
                    mediaRecord.handleOnRecordData((MediaEncoderCommon.PixelFrameData) msg.obj);
                    break;
                case MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA:
                    mediaRecord.handleOnRecordData((MediaEncoderCommon.TextureFrameData) msg.obj);
                    break;
                case MSG_INTERNAL_ID_AUDIO_FRAME_DATA:
                    mediaRecord.handleOnCaptureRecordData((MediaEncoderCommon.AudioFrameData) msg.obj);
                    break;
                case MSG_INTERNAL_ID_COVER_FRAME_DATA:
                    mediaRecord.handleOnRecordData((MediaEncoderCommon.CoverData) msg.obj);
                    break;
                case MSG_INTERNAL_ID_ENCODER_ERROR:
                    mediaRecord.handleOnRecordError(msg.arg1);
                    break;
                case MSG_INTERNAL_ID_CAMERA_VIEW_CREATE:
                    mediaRecord.handleOnCameraViewCreated();
                    break;
                case MSG_INTERNAL_ID_CAMERA_VIEW_DESTROY:
                    mediaRecord.handleOnCameraViewDestroyed();
                    break;
                case MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD:
                    mediaRecord.handleOnWidgetAudioLoad((InternalWidgetAudioLoadParams) msg.obj);
                    break;
                case MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY:
                    mediaRecord.handleOnWidgetAudioPlay((InternalWidgetAudioPlayParams) msg.obj);
                    break;
                case MSG_INTERNAL_ID_WIDGET_AUDIO_STOP:
                    mediaRecord.handleOnWidgetAudioStop();
                    break;
                case MSG_INTERNAL_ID_WIDGET_AUDIO_COMPLETION:
                    mediaRecord.handleOnWidgetAudioCompletion((String) msg.obj);
                    break;
                case MSG_INTERNAL_ID_WIDGET_AUDIO_PCM_DATA:
                    mediaRecord.handleOnWidgetRecordData((InternalWidgetAudioPcmDataParams) msg.obj);
                    break;
                case MSG_INTERNAL_ID_WIDGET_PLAYER_RESULT:
                    mediaRecord.handleOnWidgetPlayerResult((InternalWidgetPlayerParams) msg.obj);
                    break;
                case MSG_INTERNAL_ID_CHANGE_RATIO:
                    mediaRecord.handleOnChangeRatio(msg.obj);
                    break;
                // Unknown ids fall through and are ignored.
                default:
                    break;
            }
        }
    }


    //*****************************************************************************************************************//

    private Context mContext;
    /**
     * Written only on the API thread by doSetMediaRecordListener. While it is null, every callOn*
     * helper only logs.
     */
    private TVK_IMediaRecordListener mListener;

    private Map<String, String> mRenderOptions;
    /**
     * Created afresh by each initProcess and set to null by doStopCameraPreview. Code that reaches
     * it during recording relies on the PREVIEWING state, which holds only after initProcess
     * succeeded.
     */
    private IMonetProcessMgr mRenderMgr = null;

    /**
     * Obtained through CameraCapture.getInstance() on the first preview and kept across stop and
     * start. doRelease sets it to null.
     */
    private CameraCapture mCamera;
    private AudioCapture mAudio;
    /**
     * Stays -1 until doStartRecord creates a microphone stream. onCaptureRecordData stamps the
     * current value into each microphone frame.
     */
    private int mAudioStreamId = -1;

    /**
     * A new MediaEncoderManager is built for each recording. doStopRecord and a failed start() set
     * it back to null. After a failed prepare() it stays set until doStopCameraPreview stops and
     * releases it.
     */
    private MediaEncoderManager mEncoder;

    InternalState mInternalState;
    /**
     * Guards mAPIHandler and mAPIThread between caller threads and createAPIHandler or
     * releaseAPIHandler. It is final and built in the constructor before createAPIHandler uses it.
     */
    private final Object mParamsLock;
    /**
     * Created lazily on the first preview. It survives stopCameraPreview, which lets
     * handleOnCameraViewCreated restart a stopped preview with the same settings. doRelease clears
     * it and sets it to null.
     */
    private InternalParams mInternalParams;
    /**
     * Created by the first doStartRecord and reset by each later start and stop. The frame
     * handlers skip their timing work while it is null.
     */
    private InternalRunTime mInternalTime;

    /**
     * hasWidgetPlay equal to 1 means a widget is playing. For video widgets, object carries bytes
     * of the form "w:h", which handleOnWidgetPlayerResult parses into a ratio.
     */
    private class InternalWidgetPlayerParams {
        int hasWidgetPlay;
        int widgetType;
        Object object;
    }

    /**
     * 贴纸音频 PCM 数据内部类
     */
    private class InternalWidgetAudioPcmDataParams {
        byte[] audioData;
        int size;
        int sampleRate;
        long channelLayout;
    }

    /**
     * 贴纸音频播放参数内部类
     */
    private class InternalWidgetAudioPlayParams {
        private String soundName;
        private int loopTime;
    }

    /**
     * 贴纸音频加载参数内部类
     */
    private class InternalWidgetAudioLoadParams {
        private String soundName;
        private byte[] soundData;
        private int soundDataLen;
    }

    /**
     * 预览参数内部类
     */
    private class InternalPreviewParams {
        RecordCommon.PreviewParams params;
        CameraCaptureView cameraView;
    }

    /**
     * 对焦区域内部类
     */
    private class InternalFocusParams {

        /**
         * Passed unchanged to CameraCapture.setFocusModeCustom. No range check is done here.
         */
        float x;
        float y;
        int width;
        int height;
        int focusSize;

        @Override
        public String toString() {
            return "focus area [ x * y :" +  x + "*" + y +
                    " w * h :" + width + "*" + height +
                    " size :" + focusSize + "]";
        }
    }

    /**
     * 录制参数内部类
     */
    private class InternalParams {

        // 预览参数
        int cameraFace;
        /**
         * Holds the Display.getRotation() value, one of the four Surface.ROTATION constants, taken
         * when the preview parameters are built.
         */
        int cameraRotation;
        int cameraPreviewWidth;
        int cameraPreviewHeight;
        int cameraPreviewFps;
        boolean cameraFlashOn;
        int audioRecordSource;
        int audioRecordSampleRate;
        int audioRecordChannelConfig;
        int audioRecordChannelNum;
        int audioRecordFormat;
        int audioRecordBitrate;
        int audioRecordFrameSizeInByte;
        /**
         * A pair of 0 and 0 means no widget ratio. buildRecordParams then derives the encoded size
         * from the swapped preview size.
         */
        int ratioWidth;
        int ratioHeight;
        /**
         * Keeps the requested resolution apart from cameraPreviewWidth and cameraPreviewHeight,
         * which updatePreviewSize overwrites with the size the camera really delivers.
         * buildRecordParams uses defaultOutWidth as the encoded width when a ratio is set.
         */
        int defaultOutWidth = 0;
        int defaultOutHeight = 0;

        CameraCaptureView cameraView;
        /**
         * Kept so that resetPreviewParams can remove exactly this callback from the view it was
         * added to.
         */
        CameraCaptureView.CameraViewCallBack cameraViewCallBack;
        Map<String, String> widgetParams;
        String assetPath;

        // 录制参数，码率，帧率，GOP
        int videoCodecWidth;
        int videoCodecHeight;
        int videoCodecBitrate;
        int videoCodecFps;
        int videoCodecGop;
        boolean audioEnable;
        int encoderType;
        String videoPath;
        String coverPath;

        /**
         * 构建预览参数
         * @param params
         */
        private synchronized void buildPreviewParams(
                RecordCommon.PreviewParams params,
                CameraCaptureView cameraView,
                CameraCaptureView.CameraViewCallBack cameraViewCallBack
        ) {
            //清除可能存在的脏数据
            resetPreviewParams();

            // resetPreviewParams has already removed the callback from any previous view, so
            // replacing cameraView here does not leave the old view calling back.
            this.cameraView = cameraView;
            this.cameraViewCallBack = cameraViewCallBack;

            //填充预览参数
            this.cameraFace = MediaRecordStrategy.cameraFace(params.cameraFace);
            // Needs mContext, which doRelease sets to null. This is reachable only before release,
            // because release also drops the handler that delivers start requests.
            this.cameraRotation = ((WindowManager)(mContext.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getRotation();
            this.cameraPreviewWidth = MediaRecordStrategy.resolutionWidth(params.resolution);
            this.cameraPreviewHeight = MediaRecordStrategy.resolutionHeight(params.resolution);
            this.defaultOutWidth = MediaRecordStrategy.resolutionWidth(params.resolution);
            this.defaultOutHeight = MediaRecordStrategy.resolutionHeight(params.resolution);
            this.cameraPreviewFps = MediaRecordStrategy.obtainCameraFps(params.cameraFps);
            this.widgetParams = params.widgetParams;

            // The flash and audio capture settings are fixed values, not taken from the caller.
            // onCaptureRecordData hard-codes the same 44100 and 16, so a change here must be made
            // there too.
            this.cameraFlashOn = false;
            this.audioRecordSource = 1;
            this.audioRecordSampleRate = 44100;
            this.audioRecordChannelConfig = 16;
            this.audioRecordChannelNum = 1;
            this.audioRecordFormat = 2;
            this.audioRecordBitrate = 32116;
            // Worked example: with one channel the capture frame is 2048 * 1 = 2048 bytes.
            // startPreviewInternal passes it to openAudioRecord as the buffer size, and
            // buildInternalEncoderParams passes it as the encoder frame size.
            this.audioRecordFrameSizeInByte = 2048 * this.audioRecordChannelNum;
            this.assetPath = params.assetsPath;

            //增加相机预览窗口回调
            this.cameraView.addViewCallBack(this.cameraViewCallBack);
        }

        /**
         * 构建录制参数
         * @param params
         */
        private synchronized void buildRecordParams(RecordCommon.RecordParams params) {
            //清除可能存在的脏数据
            resetRecordParams();

            //填充录制参数
            this.encoderType = MediaRecordStrategy.obtainMediaEncoder(params.encoder);

            // Ratio case example: defaultOutWidth 720 with a ratio of 16:9 gives a height of 720 *
            // 9 / 16 = 405. The float cast keeps the product exact before truncating to int.
            if (ratioHeight != 0 && ratioWidth != 0) {
                this.videoCodecWidth = defaultOutWidth;
                this.videoCodecHeight = (int)((float) videoCodecWidth * ratioHeight / ratioWidth);
            } else {
                // Without a ratio the preview size is swapped. A 1280x720 preview encodes as 720
                // wide and 1280 high.
                this.videoCodecWidth = this.cameraPreviewHeight;
                this.videoCodecHeight = this.cameraPreviewWidth;
            }

            //软编硬编16字节对齐
            if (this.videoCodecHeight % 16 != 0) {
                // Rounds the height up to a multiple of 16. For example, 405 becomes (405 + 15) /
                // 16 * 16 = 26 * 16 = 416. 1280 is already aligned and is left as it is.
                this.videoCodecHeight = (this.videoCodecHeight + 15) / 16 * 16;
            }
            TVKLogUtil.i(TAG, "test:" + "buildRecordParams--->" + "videoCodecWidth: " + videoCodecWidth + ", videoCodecHeight:" + videoCodecHeight);
            // Frame rate and GOP come from the chosen encoder type. The bitrate is computed
            // afterwards from the final aligned size, so it reflects any padding added to the
            // height.
            this.videoCodecFps = MediaRecordStrategy.obtainVideoEncoderFps(this.encoderType);
            this.videoCodecGop = MediaRecordStrategy.obtainVideoEncoderGop(this.encoderType);
            this.videoCodecBitrate = MediaRecordStrategy.obtainVideoEncoderBitrate(this.videoCodecWidth, this.videoCodecHeight, this.videoCodecGop);
            this.audioEnable = params.audioEnable;
            this.videoPath = params.videoPath;
            this.coverPath = params.coverPath;
        }

        /**
         * Adopts the size the camera reports. It also sets the codec size, but buildRecordParams
         * recomputes that at each record start. The view is sized with height first, matching the
         * swap used for encoding.
         */
        private synchronized void updatePreviewSize(int width, int height) {

            this.cameraPreviewWidth = width;
            this.cameraPreviewHeight = height;
            this.videoCodecWidth = cameraPreviewWidth;
            this.videoCodecHeight = cameraPreviewHeight;
            this.videoCodecBitrate = MediaRecordStrategy.obtainVideoEncoderBitrate(this.videoCodecWidth, this.videoCodecHeight,this.videoCodecGop);
            cameraView.setFixSize(height, width);
        }

        /**
         * Stores the ratio only. The outer updateRatio also pushes it to the camera view.
         */
        private synchronized void updateRatio(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }

        /**
         * Also clears the widget ratio, so a ratio set before a new preview build is lost until
         * the widget reports it again. The view callback is removed only when a view was stored.
         */
        private synchronized void resetPreviewParams() {
            this.cameraFace = 0;
            this.cameraRotation = 0;
            this.cameraPreviewWidth = 0;
            this.cameraPreviewHeight = 0;
            this.cameraPreviewFps = 0;
            this.cameraFlashOn = false;

            this.audioRecordSource = 0;
            this.audioRecordSampleRate = 0;
            this.audioRecordChannelConfig = 0;
            this.audioRecordChannelNum = 0;
            this.audioRecordFormat = 0;
            this.audioRecordBitrate = 0;
            this.audioRecordFrameSizeInByte = 0;
            this.ratioWidth = 0;
            this.ratioHeight = 0;

            if (this.cameraView != null) {
                this.cameraView.removeViewCallBack(this.cameraViewCallBack);
                this.cameraView = null;
                this.cameraViewCallBack = null;
            }
        }

        /**
         * The paths are set to empty strings, so the TextUtils.isEmpty checks treat them as
         * absent. An empty coverPath makes handleOnRecordData drop cover frames.
         */
        private synchronized void resetRecordParams() {
            this.videoCodecWidth = 0;
            this.videoCodecHeight = 0;
            this.videoCodecBitrate = 0;
            this.videoCodecFps = 0;
            this.videoCodecGop = 0;

            this.audioEnable = false;
            this.encoderType = 0;
            this.videoPath = "";
            this.coverPath = "";
        }

        private synchronized void resetAllParams() {
            resetPreviewParams();
            resetRecordParams();
        }

        @Override
        public String toString() {
            return "record internal params [ Camera," +
                    " face :" + this.cameraFace +
                    " , rotation :" + this.cameraRotation +
                    " , " + this.cameraPreviewWidth + "*" + this.cameraPreviewHeight +
                    "@" + this.cameraPreviewFps +
                    "fps , flash :" + this.cameraFlashOn +
                    " ] \n" +
                    "record internal params [ Video codec :" +
                    this.videoCodecWidth + "*" + this.videoCodecHeight +
                    " , @" + this.videoCodecBitrate + "bps @" + this.videoCodecFps +"fps , Gop: "+ this.videoCodecGop +
                    " ] \n" +
                    "record internal params [ " +
                    "Audio Enable : " + this.audioEnable +

                    " Audio codec :" +
                    this.audioRecordChannelNum + "ch " +
                    this.audioRecordSampleRate + "Hz " +
                    this.audioRecordBitrate + "bps " +
                    this.audioRecordChannelConfig + "cc " +
                    this.audioRecordFrameSizeInByte + " b ] \n" +
                    "record internal params [ asset store in "
                    + " :" + this.assetPath + " ] \n" +
                    "record internal params [ video store in "
                    + " :" + this.videoPath + " ] \n" +
                    "record internal params [ cover store in "
                    + " :" + this.coverPath + " ] ";
        }
    }

    /**
     * Transitions used here: doStartCameraPreview and doSwitchCamera move to BEING_PREVIEW, then
     * to PREVIEWING once startPreviewInternal succeeds. doStartRecord moves to RECORDING,
     * doStopRecord back to PREVIEWING, doStopCameraPreview to IDEL, and doRelease to RELEASED.
     */
    class InternalState {

        private static final int MEDIA_RECORD_STATE_IDEL = 1;
        private static final int MEDIA_RECORD_STATE_BEING_PREVIEW = 2;
        private static final int MEDIA_RECORD_STATE_PREVIEWING = 3;
        private static final int MEDIA_RECORD_STATE_RECORDING = 5;
        private static final int MEDIA_RECORD_STATE_RELEASED = 6;
        private static final int MEDIA_RECORD_STATE_ERROR = 7;

        /**
         * Volatile fields behind synchronized accessors. getMaxZoom and getCameraZoom read the
         * state from caller threads while the API thread changes it.
         */
        private volatile int mPreState;
        private volatile int mCurState;

        private synchronized boolean isIdel() {
            return mCurState == MEDIA_RECORD_STATE_IDEL;
        }

        private synchronized boolean isBeingPreview() {
            return mCurState == MEDIA_RECORD_STATE_BEING_PREVIEW;
        }

        private synchronized boolean isPreviewing() {
            return mCurState == MEDIA_RECORD_STATE_PREVIEWING;
        }

        final synchronized boolean isRecording() {
            return mCurState == MEDIA_RECORD_STATE_RECORDING;
        }

        private synchronized boolean isReleased() {
            return mCurState == MEDIA_RECORD_STATE_RELEASED;
        }

        private synchronized boolean isErrored() {
            return mCurState == MEDIA_RECORD_STATE_ERROR;
        }

        /**
         * True for BEING_PREVIEW, PREVIEWING and RECORDING. This is the gate for camera controls,
         * widget audio requests and zoom queries.
         */
        private synchronized boolean isWorking() {
            return mCurState == MEDIA_RECORD_STATE_BEING_PREVIEW ||
                    mCurState == MEDIA_RECORD_STATE_PREVIEWING ||
                    mCurState == MEDIA_RECORD_STATE_RECORDING;
        }

        /**
         * Keeps the previous state only for the transition log line.
         */
        private synchronized void change(int to) {
            this.mPreState = this.mCurState;
            this.mCurState = to;

            TVKLogUtil.i(TAG, "record internal event : state change -> " +
                    toString(mPreState) +
                    " -> " +
                    toString(mCurState));
        }

        private synchronized void reset() {
            this.mPreState = MEDIA_RECORD_STATE_IDEL;
            this.mCurState = MEDIA_RECORD_STATE_IDEL;
        }

        private String toString(int intState) {
            return intState == MEDIA_RECORD_STATE_IDEL ? "STATE_IDEL" :
                    (intState == MEDIA_RECORD_STATE_BEING_PREVIEW ? "STATE_BEING_PREVIEW" :
                            (intState == MEDIA_RECORD_STATE_PREVIEWING ? "STATE_PREVIEWING" :
                                    (intState == MEDIA_RECORD_STATE_RECORDING ? "STATE_RECORDING" :
                                            (intState == MEDIA_RECORD_STATE_RELEASED ? "STATE_RELEASED" :
                                                    (intState == MEDIA_RECORD_STATE_ERROR ? "STATE_ERROR" : "STATE_GG_UNKNOWN")))));
        }

        @Override
        public String toString() {
            return "[current state :" + toString(mCurState) + " | pre state :" + toString(mPreState) + "]";
        }

        private InternalState() {
            this.mPreState = MEDIA_RECORD_STATE_IDEL;
            this.mCurState = MEDIA_RECORD_STATE_IDEL;
        }
    }


    /**
     * Mutable result whose methods return this, so startPreviewInternal can return
     * result.error(...) or result.noError() in one step. Both codes are 0 on success.
     */
    private class InternalResult {

        private boolean result;
        private int modelErrorCode;
        private int subErrorCode;

        private synchronized InternalResult noError() {
            this.result = true;
            this.modelErrorCode = 0;
            this.subErrorCode = 0;
            return this;
        }

        private synchronized InternalResult error(int modelCode, int subCode) {
            this.result = false;
            this.modelErrorCode = modelCode;
            this.subErrorCode = subCode;
            return this;
        }

        private synchronized boolean isNoError() {
            return this.result;
        }

        private InternalResult() {
            noError();
        }
    }

    /**
     * Example: video frames stamped 5,000,000,000 ns and then 5,040,000,000 ns give a videoTime of
     * 40,000,000 ns. The video handlers divide that by 1,000,000, so the listener gets 40 ms.
     */
    private class InternalRunTime {
        private long videoTime = 0;
        private long audioTime = 0;
        private long coverTime = 0;
        private long videoStartTime = 0;
        private long audioStartTime = 0;
        private long coverStartTime = 0;

        private long videoCaptureTime = 0;
        private long audioCaptureTime = 0;
        private long coverCaptureTime = 0;

        private synchronized void reset() {
            this.videoTime = 0;
            this.audioTime = 0;
            this.coverTime = 0;
            this.videoStartTime = 0;
            this.audioStartTime = 0;
            this.coverStartTime = 0;

            this.videoCaptureTime = 0;
            this.audioCaptureTime = 0;
            this.coverCaptureTime = 0;
        }

        /**
         * A start time of 0 means not yet set, so the first tick after a reset becomes the base
         * and its own elapsed time is 0.
         */
        private synchronized void audioTick(long captureTime) {
            this.audioStartTime = this.audioStartTime == 0 ? captureTime : this.audioStartTime;
            this.audioTime = captureTime - this.audioStartTime;
            this.audioCaptureTime = captureTime;
        }

        private synchronized void videoTick(long captureTime) {
            this.videoStartTime = this.videoStartTime == 0 ? captureTime : this.videoStartTime;
            this.videoTime = captureTime - this.videoStartTime;
            this.videoCaptureTime = captureTime;
        }

        /**
         * handleOnRecordData(CoverData) always passes 0 here, so coverStartTime stays 0 and
         * coverTime is 0.
         */
        private synchronized void coverTick(long captureTime) {
            this.coverStartTime = this.coverStartTime == 0 ? captureTime : this.coverStartTime;
            this.coverTime = captureTime - this.coverStartTime;
            this.coverCaptureTime = captureTime;
        }

        private synchronized long audioTime() {
            return this.audioTime;
        }

        private synchronized long videoTime() {
            return this.videoTime;
        }

        private synchronized long covertime() {
            return this.coverTime;
        }

        private synchronized long audioCaptureTime() {
            return this.audioCaptureTime;
        }

        private synchronized long videoCaptureTime() {
            return this.videoCaptureTime;
        }

        private synchronized long coverCaptureTime() {
            return this.coverCaptureTime;
        }

    }

    private class InternalFilterParams {
        int filter;
        float param;
    }

    // 渲染引擎相关回调
    private IMonetProcessCallback mProcessCb = new MediaRecordProcessCallBack(this);

    /**
     * Counts the video-widget frames dropped at the start of a recording. doStopRecord resets it,
     * so every recording drops its first frames again.
     */
    private int mFrameCount = 0;

    // 编码器相关回调
    private IMediaEncoderListener mEncoderCallBack = new MediaRecordEncoderCallBack(this);

    // 音频内录回调
    private class InternalAudioObserver implements Observer {
        /**
         * Runs on whichever thread AudioCapture notifies from. Only PCM data is handed on to the
         * API thread; the other events just log or notify directly.
         */
        @Override
        public void notify(Object sender, int type, Object... args) {
            switch (type) {
                case 1: // 创建
                    handleAudioRecordCreate((boolean) args[0]);
                    break;
                case 2: // 打开
                    handleAudioRecordOpen((boolean) args[0]);
                    break;
                case 3: // 开始
                    handleAudioRecordStart((boolean) args[0]);
                    break;
                case 4: // 数据
                    // For data events, args[1] is the PCM array, args[2] the size, args[3] an
                    // extra int and args[4] the timestamp in nanoseconds. For the other types,
                    // args[0] is a success flag.
                    onCaptureRecordData((byte[]) args[1], (int) args[2], (int) args[3], (long) args[4]);
                    break;
                case 5: // 暂停
                    handleAudioRecordPause((boolean) args[0]);
                    break;
                case 6: // 恢复
                    handleAudioRecordResume((boolean) args[0]);
                    break;
                case 7: // 停止
                    handleAudioRecordStop((boolean) args[0]);
                    break;
                case 8: // 关闭
                    handleAudioRecordClose((boolean) args[0]);
                    break;
                default:
                    break;
            }
        }
    }

    // 摄像头相关回调
    private CameraCaptureView.CameraViewCallBack mCameraViewCallBack = new MediaRecordCameraViewCallBack(this);

    /**
     * Built once and reused, so repeated previews register the same observer instance. It is
     * unregistered only in doRelease.
     */
    private InternalAudioObserver mAudioObserver;

    // 视觉组件处理器
    private MediaRecordProcessor mRecordProcessor = null;

    // 声效的drawer
    private MediaWidgetMusic mMusicDrawer;
    /**
     * Stays -1 until doStartRecord creates a music stream, which happens when no widget is playing
     * and the music drawer has loaded a track.
     */
    private int mMusicStreamId = -1;
    /**
     * Stays -1 until doStartRecord creates a stream for a playing widget. It is chosen over both
     * the music and microphone streams.
     */
    private int mWidgetStreamId = -1;
    private MediaWidgetMusic.WidgetMusicListener mMusicDrawerListener = new MediaRecordMusicDrawerListener(this);

    /**
     * Widget position captured just before the render manager is stopped. initProcess seeks back
     * to it when the next preview starts.
     */
    private long mLastWidgetPlayPos = 0L;


    /**
     * Keeps the application context so a short-lived Context is not held. The lock is created
     * before createAPIHandler, which synchronizes on it.
     */
    public MediaRecord(Context context) {
        TVKLogUtil.i(TAG, "record api call : create media record");
        TVKLogUtil.i(TAG, "record api handle : create media record");
        mContext = context.getApplicationContext();
        mInternalState = new InternalState();
        mParamsLock = new Object();
        createAPIHandler();
    }

    /**
     * 启动相机预览
     * <p>
     *     该API在API线程中异步执行
     * </p>
     */
    @Override
    public synchronized void startCameraPreview(@Nullable RecordCommon.PreviewParams params ,@NonNull CameraCaptureView view) {

        TVKLogUtil.i(TAG, "record api call : start camera preview");

        // Null params are replaced by defaults. A null view still passes the needObj check because
        // the wrapper is non-null, and doStartCameraPreview then reports a params error.
        InternalPreviewParams internalParams = new InternalPreviewParams();
        internalParams.params = (params != null ? params : new RecordCommon.PreviewParams());
        internalParams.cameraView = view;

        // Coalesces start requests that have not run yet, so only the latest parameters reach the
        // API thread.
        removeInnerMessage(MSG_API_ID_START_PREVIEW);
        sendInnerMessage(MSG_API_ID_START_PREVIEW, 0 ,0 , internalParams, true);
    }

    /**
     * 停止相机预览，删除缓存的数据帧及贴纸音频消息，并发送停止预览消息
     */
    @Override
    public synchronized void stopCameraPreview() {
        TVKLogUtil.i(TAG, "record api call : stop camera preview");
        // Drops queued frames and widget audio requests, but not a pending START_PREVIEW. A start
        // queued earlier still runs first, and this stop then tears it down.
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_PIXEL_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_AUDIO_FRAME_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_COVER_FRAME_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD);
        removeInnerMessage(MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY);
        removeInnerMessage(MSG_INTERNAL_ID_WIDGET_AUDIO_STOP);
        sendInnerMessage(MSG_API_ID_STOP_PREVIEW, 0 ,0 , null, false);
    }

    /**
     * 启动录制，将缓存的数据帧消息删除，并发送启动录制消息
     */
    @Override
    public void startRecord(@NonNull RecordCommon.RecordParams params) {

        TVKLogUtil.i(TAG, "record api call : start record");
        // Queued data frames are dropped anyway outside RECORDING, so clearing them keeps the
        // start message from waiting behind them. Earlier START_RECORD messages are not coalesced,
        // and a second start finds RECORDING and is ignored.
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_PIXEL_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_AUDIO_FRAME_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_COVER_FRAME_DATA);
        sendInnerMessage(MSG_API_ID_START_RECORD, 0 ,0 , params, false);
    }

    /**
     * 停止录制，将录制期间缓存的数据帧消息删除，并发送停止录制消息
     */
    @Override
    public void stopRecord() {
        TVKLogUtil.i(TAG, "record api call : stop record");
        // Frames already queued ahead of the stop would otherwise still be encoded before
        // doStopRecord runs. Removing them ends the recording at the last frame the handler has
        // already taken.
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_PIXEL_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_AUDIO_FRAME_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_COVER_FRAME_DATA);
        removeInnerMessage(MSG_API_ID_STOP_RECORD);
        sendInnerMessage(MSG_API_ID_STOP_RECORD, 0 ,0 , null, false);
    }

    /**
     * 切换前后摄像头，将缓存的数据帧消息删除，并发送切换前后摄像头消息
     */
    @Override
    public void switchCamera() {
        // Clears queued frames because the switch tears down the preview, and frames from the old
        // camera would otherwise arrive after it.
        TVKLogUtil.i(TAG, "record api call : switch camera");
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_PIXEL_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_AUDIO_FRAME_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_COVER_FRAME_DATA);
        removeInnerMessage(MSG_API_ID_SWITCH_CAMERA);
        sendInnerMessage(MSG_API_ID_SWITCH_CAMERA, 0 ,0 , null, false);
    }

    /**
     * 切换闪光灯状态
     */
    @Override
    public void switchFlash() {
        TVKLogUtil.i(TAG, "record api call : switch flash");
        // Coalescing applies to toggles too: two calls made before the API thread runs leave one
        // message, so the flash flips once, not twice.
        removeInnerMessage(MSG_API_ID_SWITCH_FLASH);
        sendInnerMessage(MSG_API_ID_SWITCH_FLASH, 0 ,0 , null, false);
    }

    /**
     * 变焦
     * @param zoom : 相机变焦参数
     */
    @Override
    public void setZoom(int zoom) {
        TVKLogUtil.i(TAG, "record api call : set zoom");
        // Example: setZoom(3) and then setZoom(5), both before the handler runs, apply only 5.
        removeInnerMessage(MSG_API_ID_SET_ZOOM);
        sendInnerMessage(MSG_API_ID_SET_ZOOM, zoom ,0 , null, false);
    }

    /**
     * 设置对焦区域
     * @param areaX1 : 焦点距离左上角x坐标
     * @param areaY1 : 焦点距离左上角y坐标
     * @param areaW : 焦点宽度
     * @param areaH : 焦点高度
     * @param areaSize : 焦点尺寸
     */
    @Override
    public void setFocusAreas(float areaX1, float areaY1, int areaW, int areaH, int areaSize) {
        TVKLogUtil.i(TAG, "record api call : set focus areas");
        // Wrapped in an object because a Message holds only two int arguments. needObj is true,
        // but the object is never null here.
        InternalFocusParams focus = new InternalFocusParams();

        focus.x = areaX1;
        focus.y = areaY1;
        focus.width = areaW;
        focus.height = areaH;
        focus.focusSize = areaSize;

        removeInnerMessage(MSG_API_ID_SET_FOCUS);
        sendInnerMessage(MSG_API_ID_SET_FOCUS, 0 ,0 , focus, true);
    }

    /**
     * 资源释放，该函数调用之后，MediaRecord对象不再可用
     */
    @Override
    public void release() {
        TVKLogUtil.i(TAG, "record api call : release");
        // Removes queued frames and any earlier release. Other API messages already queued, such
        // as a start preview, still run before the release.
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_PIXEL_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_AUDIO_FRAME_DATA);
        removeInnerMessage(MSG_INTERNAL_ID_COVER_FRAME_DATA);
        removeInnerMessage(MSG_API_ID_RELEASE);
        sendInnerMessage(MSG_API_ID_RELEASE, 0 ,0 , null, false);
    }

    /**
     * 设置录制监听器
     * @param listener : 录制事件监听器
     */
    @Override
    public void setMediaRecordListener(TVK_IMediaRecordListener listener) {
        TVKLogUtil.i(TAG, "record api call : set record listener");
        // needObj is true, so a null listener is dropped in sendInnerMessage and the previous
        // listener stays in place.
        removeInnerMessage(MSG_API_ID_SET_LISTENER);
        sendInnerMessage(MSG_API_ID_SET_LISTENER, 0 ,0 , listener, true);
    }

    /**
     * 录制seek至特定时刻的素材帧
     */
    @Override
    public void visionWidgetSeek(long pos) {
        TVKLogUtil.i(TAG, "record api call : vision widget seek");
        removeInnerMessage(MSG_API_ID_WIDGET_SEEK);
        // pos travels in arg1 as an int. doWidgetSeek only records it; the render manager is
        // seeked at the next record start or preview init.
        sendInnerMessage(MSG_API_ID_WIDGET_SEEK, (int)pos ,0 , null, false);
    }

    @Override
    public ITVKVisionWidget getVisionWidget() {
        // Runs on the caller thread. It returns null before the first preview and after each stop,
        // until initProcess creates a new processor.
        return this.mRecordProcessor;
    }

    @Override
    public int getMaxZoom() {

        TVKLogUtil.i(TAG, "record api call" + "   : get max zoom");
        TVKLogUtil.i(TAG, "record api handle" + " : get max zoom");

        // Runs synchronously on the caller thread, not through the handler. It returns -1 unless
        // the state is BEING_PREVIEW, PREVIEWING or RECORDING.
        int maxZoom = -1;

        if (mInternalState != null && mInternalState.isWorking()) {
            maxZoom = mCamera.getCameraMaxZoom();
        } else {
            if (mInternalState != null) {
                TVKLogUtil.i(TAG, "record internal warning : get max zoom , but state :" + mInternalState.toString());
            } else {
                TVKLogUtil.i(TAG, "record internal warning : get max zoom , but all released");
            }
        }
        return maxZoom;
    }

    @Override
    public int getCameraZoom() {

        TVKLogUtil.i(TAG, "record api call" + "   : get camera zoom");
        TVKLogUtil.i(TAG, "record api handle" + " : get camera zoom");

        // Same pattern as getMaxZoom: a direct camera query that returns -1 outside the working
        // states.
        int curZoom = -1;

        if (mInternalState != null && mInternalState.isWorking()) {
            curZoom = mCamera.getCameraZoom();
        } else {
            if (mInternalState != null) {
                TVKLogUtil.i(TAG, "record internal warning : get camera zoom , but state :" + mInternalState.toString());
            } else {
                TVKLogUtil.i(TAG, "record internal warning : get camera zoom , but all released");
            }
        }
        return curZoom;
    }

    /**
     * 麦克风采集数据回调，录制中时投递到API线程
     * @param pcmData : 采集到的 PCM 数据
     * @param rawPtsNs : 采集时间戳（纳秒）
     */
    private void onCaptureRecordData(byte[] pcmData, int size, int extra, long rawPtsNs) {
        // The state is checked on the capture thread so that nothing is queued outside RECORDING.
        // The PCM array is cloned, so the queued frame owns its bytes apart from the caller's
        // array.
        if (mAPIHandler != null && mInternalState != null && mInternalState.isRecording()) {
            MediaEncoderCommon.AudioFrameData frameData = new MediaEncoderCommon.AudioFrameData();
            frameData.data = pcmData.clone();
            frameData.dataFormat = 0;
            frameData.streamId = mAudioStreamId;
            frameData.flag = 0;
            frameData.rawPtsNs = rawPtsNs;
            // These hard-coded values mirror audioRecordSampleRate and audioRecordChannelConfig
            // from buildPreviewParams. Microphone frames ignore the size and extra arguments.
            frameData.sampleRate = 44100;
            frameData.channelLayout = RecordCommon.channelLayoutToNative(16);
            mAPIHandler.obtainMessage(MSG_INTERNAL_ID_AUDIO_FRAME_DATA, frameData).sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "record internal event , capture audio data , but handle null or state wrong :"
                    + (mInternalState == null ? "" : mInternalState.toString()));
        }
    }

    /**
     * 贴纸音频 PCM 数据回调，投递到API线程
     */
    final void onWidgetRecordData(byte[] pcmData, int size, int sampleRate, long channelLayout) {
        // Unlike onCaptureRecordData, there is no state check here. handleOnWidgetRecordData drops
        // frames outside RECORDING on the API thread. The PCM array is cloned before queuing.
        if (pcmData == null || pcmData.length == 0) {
            TVKLogUtil.i(TAG, "record internal event , widget audio pcm data , but data null");
            return;
        }
        if (mAPIHandler == null) {
            TVKLogUtil.w(TAG, "record internal event , widget audio pcm data , but handle null");
            return;
        }
        InternalWidgetAudioPcmDataParams params = new InternalWidgetAudioPcmDataParams();
        params.audioData = pcmData.clone();
        params.size = size;
        params.sampleRate = sampleRate;
        params.channelLayout = channelLayout;
        Message msg = mAPIHandler.obtainMessage();
        msg.what = MSG_INTERNAL_ID_WIDGET_AUDIO_PCM_DATA;
        msg.obj = params;
        msg.sendToTarget();
    }

    /**
     * 编码错误回调，投递到API线程
     */
    final void onRecordError(int errorCode) {
        // The error code travels in arg1 and is not coalesced, so each error is handled in turn by
        // handleOnRecordError.
        if (mAPIHandler != null) {
            mAPIHandler.obtainMessage(MSG_INTERNAL_ID_ENCODER_ERROR, errorCode, 0).sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "record internal event , record error , but handle null");
        }
    }

    /**
     * 相机渲染窗口创建回调，投递到API线程
     */
    final void onCameraViewCreated() {
        // Coalesces repeated create notices so that only one restart attempt is queued.
        if (mAPIHandler != null) {
            TVKLogUtil.i(TAG, "record internal event , camera view create , send msg ->");
            mAPIHandler.removeMessages(MSG_INTERNAL_ID_CAMERA_VIEW_CREATE);
            mAPIHandler.obtainMessage(MSG_INTERNAL_ID_CAMERA_VIEW_CREATE).sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "record internal event , camera view create , but handle null");
        }
    }

    /**
     * 相机渲染窗口销毁回调，清除缓存的数据帧消息后投递到API线程
     */
    final void onCameraViewDestroyed() {
        if (mAPIHandler != null) {
            TVKLogUtil.i(TAG, "record internal event , camera view destroyed , send msg ->");
            // Drops queued frames, widget audio requests and earlier destroy notices before
            // posting one destroy message. Any exception from the handler calls is caught and only
            // logged.
            try {
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_VIDEO_PIXEL_DATA);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_AUDIO_FRAME_DATA);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_COVER_FRAME_DATA);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_STOP);
                mAPIHandler.removeMessages(MSG_INTERNAL_ID_CAMERA_VIEW_DESTROY);
                mAPIHandler.obtainMessage(MSG_INTERNAL_ID_CAMERA_VIEW_DESTROY).sendToTarget();
            } catch (Exception e) {
                TVKLogUtil.w(TAG, "record internal event , camera view destroyed , but handle null \uff0cignore");
            }
        } else {
            TVKLogUtil.w(TAG, "record internal event , camera view destroyed , but handle null , ignore");
        }
    }

    /**
     * 贴纸播放结果回调，线程不可用时直接处理
     */
    final void onWidgetPlayResult(int hasWidgetPlay, int widgetType, Object object) {
        InternalWidgetPlayerParams params = new InternalWidgetPlayerParams();
        params.hasWidgetPlay = hasWidgetPlay;
        params.widgetType = widgetType;
        params.object = object;
        // Coalesces results so only the latest one is applied. Without a handler, the result is
        // applied inline on the calling thread.
        if (mAPIHandler != null) {
            mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_PLAYER_RESULT);
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MSG_INTERNAL_ID_WIDGET_PLAYER_RESULT;
            msg.obj = params;
            msg.sendToTarget();
        } else {
            handleOnWidgetPlayerResult(params);
        }
    }

    /**
     * 贴纸音频加载请求
     */
    final void onWidgetAudioLoad(byte[] soundData, int soundDataLen, byte[] soundName, int unused) {
        // Empty data, a non-positive length or an empty name is ignored before anything is queued.
        if (soundData == null || soundData.length == 0 || soundDataLen <= 0) {
            TVKLogUtil.w(TAG, "record internal event , widget audio data load , but data null , ignore");
            return;
        }
        if (soundName == null || soundName.length == 0) {
            TVKLogUtil.w(TAG, "record internal event , widget audio data load , but name null , ignore");
            return;
        }
        if (mAPIHandler == null) {
            TVKLogUtil.w(TAG, "record internal event , widget audio data load , but handler null , ignore");
            return;
        }
        TVKLogUtil.i(TAG, "record internal event , widget audio data load , send msg ->");
        mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD);
        InternalWidgetAudioLoadParams params = new InternalWidgetAudioLoadParams();
        // soundData is queued by reference, not cloned, so the caller's array must stay unchanged
        // until the load runs on the API thread.
        params.soundData = soundData;
        // The name bytes are decoded with the platform default charset.
        params.soundName = new String(soundName);
        params.soundDataLen = soundDataLen;
        Message msg = mAPIHandler.obtainMessage();
        msg.what = MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD;
        msg.obj = params;
        msg.sendToTarget();
    }

    /**
     * 贴纸音频播放请求
     */
    final void onWidgetAudioPlay(byte[] soundName, int loopTime) {
        if (soundName == null || soundName.length == 0) {
            TVKLogUtil.i(TAG, "record internal event , widget audio request play , but name null ,ignore");
            return;
        }
        if (mAPIHandler == null) {
            TVKLogUtil.w(TAG, "record internal event , widget audio request play , but handler null , ignore");
            return;
        }
        TVKLogUtil.i(TAG, "record internal event , widget audio request play , send msg ->");
        mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY);
        InternalWidgetAudioPlayParams params = new InternalWidgetAudioPlayParams();
        // Only the newest play request is kept pending. handleOnWidgetAudioPlay still needs a
        // working state and a music drawer.
        params.soundName = new String(soundName);
        params.loopTime = loopTime;
        Message msg = mAPIHandler.obtainMessage();
        msg.what = MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY;
        msg.obj = params;
        msg.sendToTarget();
    }

    /**
     * 贴纸音频停止请求
     */
    final void onWidgetAudioStop() {
        if (mAPIHandler == null) {
            TVKLogUtil.w(TAG, "record internal event , widget audio request stop , but handler null , ignore");
            return;
        }
        TVKLogUtil.i(TAG, "record internal event , widget audio request stop , send msg ->");
        // Coalesced like the other widget requests. handleOnWidgetAudioStop does not check the
        // state, only the drawer.
        mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_STOP);
        Message msg = mAPIHandler.obtainMessage();
        msg.what = MSG_INTERNAL_ID_WIDGET_AUDIO_STOP;
        msg.sendToTarget();
    }

    /**
     * 贴纸音频播放结束
     */
    final void onWidgetAudioCompletion(String soundName) {
        // Empty names are dropped here and again in handleOnWidgetAudioCompletion.
        if (TextUtils.isEmpty(soundName)) {
            TVKLogUtil.i(TAG, "record internal event , widget audio play completion , but sound name null");
        } else if (mAPIHandler != null) {
            TVKLogUtil.i(TAG, "record internal event , widget audio play completion , name :" + soundName + ", send msg ->");
            mAPIHandler.removeMessages(MSG_INTERNAL_ID_WIDGET_AUDIO_COMPLETION);
            Message msg = mAPIHandler.obtainMessage();
            msg.what = MSG_INTERNAL_ID_WIDGET_AUDIO_COMPLETION;
            msg.obj = soundName;
            msg.sendToTarget();
        } else {
            TVKLogUtil.w(TAG, "record internal event , widget audio play completion , but handle null");
        }
    }

    /**
     * 媒体录制启动预览：包括各个模块相关资源的初始化相关动作
     * @param params : 录制启动参数
     */
    private void doStartCameraPreview(InternalPreviewParams params) {

        TVKLogUtil.i(TAG, "record api handle" + " : start camera preview");

        // 状态检查
        if (mInternalState.isWorking()) {
            // A start while BEING_PREVIEW, PREVIEWING or RECORDING is ignored without an error
            // callback, as is a start after an error or release. IDEL is the only state that
            // proceeds.
            TVKLogUtil.w(TAG, "record api handle ignore waning" + " : start camera preview , state is working");
            return;
        }
        if (mInternalState.isErrored()) {
            TVKLogUtil.w(TAG, "record api handle ignore waning" + " : start camera preview , state is error");
            return;
        }
        if (mInternalState.isReleased()) {
            TVKLogUtil.w(TAG, "record api handle ignore waning" + " : start camera preview , state is released");
            return;
        }

        // 参数检查
        if (params == null || params.params == null || params.cameraView == null) {
            TVKLogUtil.w(TAG, "record api handle error" + " : start camera preview" + " " + " , params error");
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_JAVA_LOGIC_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_LOGIC_PARAMS_ERROR);
            return;
        }

        // 状态迁移
        mInternalState.change(InternalState.MEDIA_RECORD_STATE_BEING_PREVIEW);

        // 接入层配置更新
        TVKLogUtil.i(TAG, "record internal event : start camera preview step " + "1" + " : build preview params");
        // Reused across previews. buildPreviewParams resets the old values and moves the view
        // callback to the new view.
        mInternalParams =  (mInternalParams == null ? new InternalParams() : mInternalParams);
        mInternalParams.buildPreviewParams(params.params, params.cameraView, this.mCameraViewCallBack);

        //开始接入层相关资源加载&初始化
        TVKLogUtil.i(TAG, "record internal event : start camera preview step " + "2" + " : do real start camera preview");
        // On failure the state stays BEING_PREVIEW. A later camera-view create notice then retries
        // through handleOnCameraViewCreated, and stopCameraPreview still runs the teardown branch.
        InternalResult result = startPreviewInternal(mInternalParams);

        //回调启动相机预览结果
        if (!result.isNoError()) {
            TVKLogUtil.i(TAG, "record internal error" + " : start preview failed");
            callOnError(result.modelErrorCode, result.subErrorCode);
            return;
        }

        //更新启动相机预览成功的状态
        TVKLogUtil.i(TAG, "record internal event : start camera preview step " + "3"
                + " : camera preview complete "
                + ", update state"
                + " , use config"
                + "\n " + mInternalParams.toString());
        // The listener hears onCameraStarted only after the state is PREVIEWING, so a startRecord
        // issued from that callback passes the state check.
        mInternalState.change(InternalState.MEDIA_RECORD_STATE_PREVIEWING);

        //回调相机启动
        callOnCameraStarted();
    }

    /**
     * 媒体录制停止预览：包括各个模块相关资源的重置相关动作
     */
    private void doStopCameraPreview() {

        // 状态检查
        if (mInternalState.isIdel()
                || mInternalState.isErrored()
                || mInternalState.isReleased()) {
            TVKLogUtil.w(TAG, "record api handle warning" + ": stop camera preview"
                    + " , state :" + mInternalState.toString());
            return;
        }

        // 如果正在录制，则首先停止录制
        if (mInternalState.isRecording()) {
            // doStopRecord moves the state back to PREVIEWING, so the teardown below runs for both
            // previewing and recording.
            TVKLogUtil.i(TAG, "record api handle" + " : stop camera preview" + " , first stop recording");
            // 停止录制
            doStopRecord();
        }

        // 停止相机预览
        if (mInternalState.isPreviewing() || mInternalState.isBeingPreview()) {

            TVKLogUtil.i(TAG, "record api handle" + " : stop camera preview" + " , stop camera preview");

            // 闪光灯等辅助设备重置
            if (mInternalParams != null) {
                mInternalParams.cameraFlashOn = false;
            }

            // 渲染设备停止
            if(mRenderMgr != null) {
                // The widget position is saved before stopProcess so that the next initProcess can
                // seek the widget back to it.
                mLastWidgetPlayPos = mRenderMgr.getWidgetCurPosition();
                TVKLogUtil.i(TAG, "record internal event : begin sync stop render, mLastWidgetPlayPos:" +
                                mLastWidgetPlayPos);
                mRenderMgr.stopProcess();
                mRenderMgr = null;
                TVKLogUtil.i(TAG, "record internal event : after sync stop render");
            }

            // Processor对象在每次initProcess时重新创建
            if(mRecordProcessor != null) {
                // getVisionWidget returns null from here until the next initProcess builds a new
                // processor.
                mRecordProcessor = null;
            }

            // 相机设备停止
            if(mCamera != null) {
                // The camera is stopped and released but mCamera is kept, and the next preview
                // reuses the same instance.
                mCamera.stopCameraPreview();
                mCamera.releaseCamera();
            }

            // 音乐播放器停止
            if(mMusicDrawer != null) {
                mMusicDrawer.stopMusic();
            }

            // 音频设备停止
            if(mAudio != null) {
                TVKLogUtil.i(TAG, "record internal event : stop audio capture");
                // The observer stays registered; only doRelease unregisters it.
                mAudio.stopAudioRecord();
                mAudio.closeAudioRecord();
            }

            // 编码器停止
            if (mEncoder != null) {
                // After doStopRecord this is usually null. It covers an encoder left by a failed
                // prepare() in doStartRecord.
                mEncoder.stop();
                mEncoder.release();
                TVKLogUtil.i(TAG, "record internal event : end stop media encoder");
            }

            // 状态迁移
            mInternalState.change(InternalState.MEDIA_RECORD_STATE_IDEL);
        }
    }

    /**
     * 切换前后摄像头：停止当前预览后，使用另一侧摄像头重新预览
     */
    private void doSwitchCamera() {

        // 状态检查
        if (!mInternalState.isWorking()) {
            TVKLogUtil.w(TAG, "record api handle warning" + ": switch camera" + " , state :" + mInternalState.toString());
            return;
        }
        TVKLogUtil.i(TAG, "record api handle" + " : switch camera" + " , state :" + mInternalState.toString());

        // 前置(1)与后置(2)互换
        if (mInternalParams.cameraFace == 2) {
            // Swaps 2 to 1. Any other face, including 1, becomes 2.
            mInternalParams.cameraFace = 1;
        } else {
            mInternalParams.cameraFace = 2;
        }

        // Full teardown, which also stops a recording, followed by a fresh BEING_PREVIEW. The
        // callback is re-added because the view may have been reset.
        doStopCameraPreview();
        mInternalState.change(InternalState.MEDIA_RECORD_STATE_BEING_PREVIEW);
        mInternalParams.cameraView.addViewCallBack(mCameraViewCallBack);

        // 窗口未就绪时，等待窗口创建回调再启动预览
        if (!mInternalParams.cameraView.isSurfaceReady()) {
            // Returns while still BEING_PREVIEW, so handleOnCameraViewCreated finishes the switch
            // when the surface arrives.
            TVKLogUtil.w(TAG, "record preview warning : camera view not ready , wait ...");
            return;
        }

        // Runs the same start sequence as doStartCameraPreview, using the toggled cameraFace.
        InternalResult result = startPreviewInternal(mInternalParams);
        if (!result.isNoError()) {
            TVKLogUtil.e(TAG, "record error : switch camera error");
            callOnError(result.modelErrorCode, result.subErrorCode);
            return;
        }
        TVKLogUtil.i(TAG, "record internal event : camera preview complete , update state , use config\n"
                + mInternalParams.toString());
        mInternalState.change(InternalState.MEDIA_RECORD_STATE_PREVIEWING);
        callOnCameraStarted();
    }

    /**
     * 媒体录制启动录制：包括各个模块相关资源的初始化相关动作
     * @param params : 录制启动参数
     */
    private void doStartRecord(RecordCommon.RecordParams params) {

        // 状态检查
        if (mInternalState != null && !mInternalState.isPreviewing()) {
            // Only PREVIEWING may start a recording. Starts while BEING_PREVIEW, RECORDING or IDEL
            // are ignored without notifying the listener.
            TVKLogUtil.w(TAG, "record api handle warning" + " : start record"
                    + " , state is error :" + mInternalState.toString());
            return;
        }

        // 参数检查
        if (params == null || TextUtils.isEmpty(params.videoPath)) {
            TVKLogUtil.w(TAG, "record api handle error" + " : start record"
                    + " , params error");
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_JAVA_LOGIC_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_LOGIC_PARAMS_ERROR);
            return;
        }

        TVKLogUtil.i(TAG, "record api handle" + " : start record ");

        // 获取编码参数
        MediaEncoderCommon.EncoderConfig config = buildInternalEncoderParams(mInternalParams, params);

        // 开始编码相关配置更新
        TVKLogUtil.i(TAG, "record internal event : start record step " + "1" + " : update internal params \n" + mInternalParams.toString());
        TVKLogUtil.i(TAG, "record internal event : start record step " + "2" + " : build encoder params \n" + config.toString());
        TVKLogUtil.i(TAG, "record internal event : start record step " + "3" + " : start audio record capture");

        // 开启麦克风录音
        if (!mHasWidgetPlay && mInternalParams.audioEnable && (null == mMusicDrawer || !mMusicDrawer.isMusicLoaded())) {
            // The microphone runs only when no widget is playing, the music drawer has no loaded
            // track, and audio is enabled. Widget or music audio replaces the microphone; it is
            // not mixed with it.
            if(mAudio == null ) {
                mAudio = AudioCapture.getInstance();
            }
            mAudio.startAudioRecord();
        }

        // 启动音视频硬 & 软编
        mEncoder = new MediaEncoderManager(mContext);
        // A fresh encoder per recording, with the shared listener, so each recording writes
        // through its own MediaEncoderManager.
        mEncoder.setEncoderListener(mEncoderCallBack);

        TVKLogUtil.i(TAG, "record internal event : start record step " + "4" + " : prepare encoder , try : "
                        + RecordCommon.encoder(config.encoderType));

        // On failure the microphone is stopped and the listener is told, while mEncoder stays set
        // until the next stopCameraPreview stops and releases it.
        if (!mEncoder.prepare(config)) {
            TVKLogUtil.e(TAG, "record internal error : start record step " + "4" + " : soft encoder prepare failed , call error!");
            if (mAudio != null && mInternalParams.audioEnable) {
                mAudio.stopAudioRecord();
            }
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR, TVK_IMediaRecordError.MEDIA_RECORD_X264_PREPARE_FAILED_ERROR);
            return;
        }

        if (mHasWidgetPlay) {
            // Only one audio stream is created, in priority order: widget, then loaded music, then
            // microphone. With audio disabled and neither source active, no stream is created.
            mWidgetStreamId = mEncoder.createAudioStreamId(false);
        }
        else if (mMusicDrawer != null && mMusicDrawer.isMusicLoaded()) {
            mMusicStreamId = mEncoder.createAudioStreamId(true);
        }
        else if (mInternalParams.audioEnable) {
            mAudioStreamId = mEncoder.createAudioStreamId(false);
        }

        TVKLogUtil.i(TAG, "record internal event : start record step " + "5" + " : start encoder , try : "
                        + RecordCommon.encoder(config.encoderType));
        // The encoder is stopped, released and set to null before reporting, so doStopRecord will
        // not see it.
        if (!mEncoder.start()) {
            TVKLogUtil.e(TAG, "record internal error : start record step " + "5" + " : soft encoder start failed , call error!");
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
            if (mAudio != null && mInternalParams.audioEnable) {
                mAudio.stopAudioRecord();
            }
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR, TVK_IMediaRecordError.MEDIA_RECORD_X264_START_FAILED_ERROR);
            return;
        }

        // 固定对焦
        TVKLogUtil.i(TAG, "record internal event : start record step " + "6" + " : update camera focus mode auto");
        if (mCamera != null) {
            // Focus is held in auto mode for the recording, and doStopRecord restores the default
            // mode.
            mCamera.setFocusModeAuto();
        }

        // 启动动态组件，action 3 为 seek
        if (mHasWidgetPlay){
            // An audio widget is seeked only on the first recording (mLastRecordPos of 0). Later
            // recordings were already seeked and paused by initProcess. Any other widget type is
            // seeked to mLastRecordPos every time.
            if (mWidgetType == WIDGET_TYPE_AUDIO){
                //首次开始录制时，从头开始
                if (mLastRecordPos == 0){
                    mRenderMgr.doAction(3,mLastRecordPos);
                    TVKLogUtil.i(TAG, "record internal event : WIDGET_TYPE_AUDIO, seekTO : " + mLastRecordPos);
                }
            }else {
                mRenderMgr.doAction(3,mLastRecordPos);
                TVKLogUtil.i(TAG, "record internal event : WIDGET_TYPE_VIDEO, seekTO : " + mLastRecordPos);
            }
        }

        // 更新处理参数，数据输出模式：2 为 I420（软编），1 为纹理（硬编）
        TVKLogUtil.i(TAG, "record internal event : start record step " + "7" + " : update params to render");
        // Turning on data output is what makes the render manager begin delivering frames. Any
        // encoder type other than SOFT or HARDWARE returns here, before the clock reset, the start
        // callback and the RECORDING state.
        if (mEncoder.getEncoderType() == MediaEncoderCommon.EncoderType.SOFT) {
            TVKLogUtil.i(TAG, "record internal event : choose soft encoder prepared");
            mRenderMgr.switchDataOutMode(2, config.videoWidth, config.videoHeight);
        } else if (mEncoder.getEncoderType() == MediaEncoderCommon.EncoderType.HARDWARE) {
            TVKLogUtil.i(TAG, "record internal event : choose hw encoder prepared");
            mRenderMgr.switchDataOutMode(1, config.videoWidth, config.videoHeight);
        } else {
            TVKLogUtil.i(TAG, "record internal event : choose unknown encoder prepared");
            return;
        }

        //底层数据真正开始录了再resume，action 2 为 resume
        if (mHasWidgetPlay){
            // The audio widget is resumed only after data output is on, so its sound lines up with
            // the first encoded frames.
            if (mWidgetType == WIDGET_TYPE_AUDIO){
                if (mLastRecordPos != 0){
                    mRenderMgr.doAction(2,0L);
                    TVKLogUtil.i(TAG, "record internal event : WIDGET_TYPE_AUDIO, resume player");
                }
            }
        }

        // The clock is reset before the state becomes RECORDING. Frames are dropped until then, so
        // the first accepted frame sets the base time.
        if (mInternalTime == null) {
            mInternalTime = new InternalRunTime();
        } else {
            mInternalTime.reset();
        }

        TVKLogUtil.i(TAG, "record internal event : start record step " + "8" + " :  record start complete");
        callOnMediaRecordStart();

        // 状态迁移
        if (mInternalState != null) {
            // The state changes last, after onMediaRecordStart. Frames arriving during the steps
            // above are still ignored by the handlers.
            mInternalState.change(InternalState.MEDIA_RECORD_STATE_RECORDING);
        }
    }

    /**
     * 媒体录制停止录制：包括各个模块相关资源的重置相关动作
     */
    private void doStopRecord() {

        // 状态检查
        if (!mInternalState.isRecording()) {
            // Requires RECORDING and a live encoder; otherwise it only logs.
            TVKLogUtil.w(TAG, "record api handle warning" + ": stop record" + " , state:" + mInternalState.toString());
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.w(TAG, "record api handle warning" + ": stop record" + " , encoder null");
            return;
        }
        TVKLogUtil.i(TAG, "record api handle" + " : stop record" + " , state :" + mInternalState.toString());

        // action 1 为 pause
        if (mWidgetType == WIDGET_TYPE_AUDIO){
            // Only audio widgets are paused. The saved position and this pause let the next
            // doStartRecord resume from the same point.
            mRenderMgr.doAction(1,0L);
            TVKLogUtil.i(TAG, "record api handle : stop record" + " , WIDGET_TYPE_AUDIO, pause audio");
        }
        // 关闭数据输出
        mRenderMgr.switchDataOutMode(0, 0, 0);
        mFrameCount = 0;

        // 停止麦克风录音
        if (mAudio != null && mInternalParams.audioEnable) {
            mAudio.stopAudioRecord();
        }

        // 停止音视频编码
        try {
            // The finally block returns the state to PREVIEWING and fires onMediaRecordComplete
            // even if stop or release throws.
            mEncoder.stop();
            mEncoder.release();
        } catch (Exception e) {
            TVKLogUtil.i(TAG, "record api handle" + " : stop record ," + " catch exception : " + e.getMessage());
        } finally {
            mEncoder = null;
            mInternalState.change(InternalState.MEDIA_RECORD_STATE_PREVIEWING);
            callOnMediaRecordComplete();
        }

        // 重置相机对焦模式
        if (mCamera != null) {
            mCamera.setFocusModeDefault();
        }

        if (mInternalTime != null) {
            mInternalTime.reset();
        }
    }

    /**
     * 释放所有参数：停止预览后，将各组件与内部参数统一置空
     */
    private void doRelease() {

        // Preview and recording are torn down first, while the components still exist. Only then
        // are the state, the handler and the references dropped.
        TVKLogUtil.i(TAG, "record api handle" + " : release"
                + " , current state :" + mInternalState.toString());

        // 释放预览和录制中资源
        doStopCameraPreview();

        // 释放状态机和工作线程
        mInternalState.change(InternalState.MEDIA_RECORD_STATE_RELEASED);
        // This runs on the API thread itself. It removes every pending message, including frames
        // queued after the release, and hands the thread back to the pool.
        releaseAPIHandler();

        // 释放各组件实例
        mListener = null;
        mRenderMgr = null;
        mCamera = null;
        mEncoder = null;
        mContext = null;

        // 置空内部时间戳
        mHasWidgetPlay = false;
        mLastRecordPos = 0L;
        mLastWidgetPlayPos = 0L;

        // 内部对象参数关闭置空
        if (mInternalParams != null) {
            mInternalParams.resetAllParams();
            mInternalParams = null;
        }

        // 释放跟随参数
        if (mRenderOptions != null) {
            // Clears the map before setting it to null, so anyone still holding a reference to it
            // sees it empty.
            mRenderOptions.clear();
            mRenderOptions = null;
        }

        // 音频设备注销
        if(mAudio != null) {
            // Unregisters the observer that startPreviewInternal registered, so capture events no
            // longer reach this instance.
            mAudio.unRegisterNotify(mAudioObserver);
            mAudio = null;
        }

        // 声效drawer释放
        if (mMusicDrawer != null) {
            mMusicDrawer.release();
            mMusicDrawer = null;
        }
    }

    /**
     * 拖动进度条时候发生的seek事件
     * @param pos : seek位置
     */
    private void doWidgetSeek(int pos) {
        // Needs a working state and a live render manager. A negative position is stored as 0, and
        // the value is used at the next record start or preview init.
        if (mInternalState.isWorking() && mRenderMgr != null) {
            TVKLogUtil.i(TAG, "record api handle" + " : widget seek" +
                    " from : " +  mLastRecordPos + " to " + pos);
            mLastRecordPos = pos < 0 ? 0 : pos;
        } else {
            TVKLogUtil.i(TAG, "record api handle" + " : widget seek" +
                    " from : " +  mLastRecordPos + " to " + pos + " failed" +
                            " , cos not previewing");
        }
    }

    /**
     * 切换闪光灯状态
     */
    private void doSwitchFlash() {

        if (mInternalState.isWorking()) {
            TVKLogUtil.i(TAG, "record api handle" + " : switch flash");
            // The flag is flipped first and the camera is then told the new value.
            // doStopCameraPreview resets the flag to off.
            mInternalParams.cameraFlashOn = !mInternalParams.cameraFlashOn;
            mCamera.turnFlashLight(mInternalParams.cameraFlashOn);
        } else {
            TVKLogUtil.w(TAG, "record api handle error" + " : switch flash" + " , not previewing");
        }
    }

    /**
     * 设置对焦区域
     * @param param : 相机对焦参数
     */
    private void doSetFocusArea(InternalFocusParams param) {

        if (mInternalState.isWorking()) {
            TVKLogUtil.i(TAG, "record api handle" + " : set focus area" + " , params :" + param.toString());
            // The state check alone guards mCamera, which is set by any successful or partial
            // preview start.
            mCamera.setFocusModeCustom(param.x, param.y, param.width, param.height, param.focusSize);
        } else {
            TVKLogUtil.w(TAG, "record api handle error" + " : set focus area" + " , not previewing or not recording");
        }
    }

    /**
     * 设置相机变焦
     * @param zoom : 相机变焦参数
     */
    private void doSetZoom(int zoom) {

        if (mInternalState.isWorking()) {
            TVKLogUtil.i(TAG, "record api handle" + " : set camera zoom");
            // The zoom is passed to the camera without range checking. getMaxZoom gives the upper
            // bound.
            mCamera.setCameraZoom(zoom);
        } else {
            TVKLogUtil.w(TAG, "record api handle error" + " : set zoom" + " , not previewing");
        }
    }

    /**
     * 切换相机滤镜（空实现）
     * @param param : 滤镜参数对象，包含滤镜种类以及滤镜参数
     */
    private void doChangeFilter(InternalFilterParams param) {
    }

    /**
     * 设置录制监听器
     * @param listener : 录制监听器
     */
    private void doSetMediaRecordListener(TVK_IMediaRecordListener listener) {
        TVKLogUtil.i(TAG, "record api handle" + " : set media record listener");
        // The listener is replaced only on the API thread, so callbacks fired from this thread
        // never see a half-set value.
        this.mListener = listener;
    }

    private void callOnError(int modelErrorCode, int subErrorCode) {
        TVKLogUtil.e(TAG, "record to app error :"
                + " " + TVK_IMediaRecordError.error(modelErrorCode)
                + " - "+ TVK_IMediaRecordError.error(subErrorCode));
        // The listener is notified and the error is reported through RecordLogReporter, whether or
        // not a listener is set.
        if (mListener != null) {
            mListener.onMediaRecordError(modelErrorCode, subErrorCode);
        }
        reportError(modelErrorCode, subErrorCode);
    }

    private void reportError(int modelErrorCode, int subErrorCode) {
        // Reports the current encoder type, falling back to 2 when no parameters exist.
        RecordLogReporter.logReport(modelErrorCode, subErrorCode, mInternalParams != null ? mInternalParams.encoderType: 2);
    }

    private void callOnCameraStarted() {
        TVKLogUtil.i(TAG, "record to app event : camera started");
        if (mListener != null) {
            mListener.onCameraStarted();
        }
    }

    private void callOnAudioRecordStarted() {
        TVKLogUtil.i(TAG, "record to app event : audio record started");
        // The event is sent only when audio is enabled in the current parameters. It needs
        // mInternalParams to be non-null, which holds from preview start on.
        if (mListener != null && mInternalParams.audioEnable) {
            mListener.onAudioRecordStarted();
        }
    }

    private void callOnMediaRecordStart() {
        TVKLogUtil.i(TAG, "record to app event : media record started");
        if (mListener != null) {
            mListener.onMediaRecordStart();
        }
    }

    /**
     * @param timeMs : 转换成毫秒（原始时间单位为纳秒）
     */
    private void callOnMediaRecordProcess(long timeMs) {
        // Called from the video frame handlers with videoTime divided by 1,000,000, so 40,000,000
        // ns arrives as 40 ms.
        if (mListener != null) {
            mListener.onMediaRecordProcess(timeMs);
        }
    }

    private void callOnMediaRecordComplete() {
        TVKLogUtil.i(TAG, "record out event : media record complete");
        if (mListener != null) {
            mListener.onMediaRecordComplete();
        }
    }

    /**
     * startPreviewInternal sends info 0 once the audio device and the music drawer are set up,
     * before the camera preview starts.
     */
    private void callOnMediaRecordInfo(int info) {
        TVKLogUtil.i(TAG, "record out event : media record info, eventId:" + info);
        if (mListener != null) {
            mListener.onMediaRecordInfo(info);
        }
    }

    /**
     * 创建录制使用的 API 线程和 handler
     */
    private void createAPIHandler() {
        // Any existing handler is released first, so calling this twice does not leave a second
        // pooled thread attached.
        synchronized (mParamsLock) {
            TVKLogUtil.i(TAG, "record inner event : create api handler");
            releaseAPIHandler();
            // 初始化 API 事件处理线程
            mAPIThread = TVKHandlerThreadPool.getInstance().obtain("TVK_MediaRecord");
            mAPIHandler = new APIEventHandler(mAPIThread.getLooper(), this);
        }
    }

    /**
     * 回收录制使用的 API 线程和 handler
     */
    private void releaseAPIHandler() {
        synchronized (mParamsLock) {
            TVKLogUtil.i(TAG, "record inner event : recycle api handler");
            // Pending messages are removed before the thread is recycled, so no queued work runs
            // on the thread after it goes back to the pool.
            if(mAPIHandler != null) {
                mAPIHandler.removeCallbacksAndMessages(null);
            }
            if (mAPIThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mAPIThread, mAPIHandler);
            }
            mAPIThread = null;
            mAPIHandler = null;
        }
    }

    /**
     * 加锁发送消息对象
     * @param id : 消息所包含的码
     * @param arg1 : 消息所包含的参数1
     * @param arg2 : 消息所包含的参数2
     * @param o : 消息所包含的对象
     * @param needObj : 该消息是否一定包含对象（通知消息时不需要）
     */
    private void sendInnerMessage(int id, int arg1, int arg2, Object o, boolean needObj) {
        synchronized (mParamsLock) {
            // A missing handler (after release) or a required object that is null drops the
            // message with a log instead of throwing.
            if (mAPIHandler == null) {
                TVKLogUtil.i(TAG, messageToCommand(id) + "send failed" + " , handler null");
                return;
            }
            if (needObj && o == null) {
                TVKLogUtil.i(TAG, messageToCommand(id) + "send failed" + " , params null");
                return;
            }
            Message msg = mAPIHandler.obtainMessage();
            msg.what = id;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = o;
            msg.sendToTarget();
        }
    }

    /**
     * 同步移除消息队列中相同消息
     * @param id : 消息所包含的码
     */
    private void removeInnerMessage(int id) {
        synchronized (mParamsLock) {
            // Held under the same lock as sending, so a remove and a send from different threads
            // cannot interleave with a release.
            if(mAPIHandler != null) {
                mAPIHandler.removeMessages(id);
            }
        }
    }

    /**
     * 消息码转换方法
     * @param msg : 消息所包含的码
     * @return : 消息名
     */
    private String messageToCommand(int msg){

        // Used only to prefix the log lines in sendInnerMessage.
        String cmd = "";
        if (msg == MSG_API_ID_START_PREVIEW) {
            cmd = "record api , start preview , ";
        } else if (msg == MSG_API_ID_STOP_PREVIEW) {
            cmd = "record api , stop preview , ";
        } else if (msg == MSG_API_ID_START_RECORD) {
            cmd = "record api , start record , ";
        }  else if (msg == MSG_API_ID_SET_LISTENER) {
            cmd = "record api , set listener , ";
        } else if (msg == MSG_API_ID_SWITCH_CAMERA) {
            cmd = "record api , switch camera , ";
        } else if (msg == MSG_API_ID_SET_ZOOM) {
            cmd = "record api , set zoom , ";
        } else if (msg == MSG_API_ID_SET_FOCUS) {
            cmd = "record api , set focus , ";
        } else if (msg == MSG_API_ID_SWITCH_FLASH) {
            cmd = "record api , switch flash , ";
        } else if (msg == MSG_API_ID_RELEASE) {
            cmd = "record api , release ";
        } else if (msg == MSG_API_ID_WIDGET_SEEK) {
            cmd = "record api , widget seek , ";
        } else if (msg == MSG_INTERNAL_ID_VIDEO_PIXEL_DATA) {
            cmd = "record event , video pixel data , ";
        } else if (msg == MSG_INTERNAL_ID_VIDEO_TEXTURE_DATA) {
            cmd = "record event , video texture data , ";
        } else if (msg == MSG_INTERNAL_ID_AUDIO_FRAME_DATA) {
            cmd = "record event , audio frame data , ";
        } else if (msg == MSG_INTERNAL_ID_COVER_FRAME_DATA) {
            cmd = "record event , cover frame data , ";
        } else if (msg == MSG_INTERNAL_ID_ENCODER_ERROR) {
            cmd = "record event , encoder error , ";
        } else if (msg == MSG_INTERNAL_ID_CAMERA_VIEW_CREATE) {
            cmd = "record event , camera view create , ";
        } else if (msg == MSG_INTERNAL_ID_CAMERA_VIEW_DESTROY) {
            cmd = "record event , camera view destroy , ";
        } else if (msg == MSG_INTERNAL_ID_WIDGET_AUDIO_LOAD) {
            cmd = "record event , widget audio load , ";
        } else if (msg == MSG_INTERNAL_ID_WIDGET_AUDIO_PLAY) {
            cmd = "record event , widget audio play , ";
        } else if (msg == MSG_INTERNAL_ID_WIDGET_AUDIO_STOP) {
            cmd = "record event , widget audio stop , ";
        } else if (msg == MSG_INTERNAL_ID_WIDGET_AUDIO_COMPLETION) {
            cmd = "record event , widget audio complete , ";
        } else if (msg == MSG_INTERNAL_ID_WIDGET_AUDIO_PCM_DATA){
            cmd = "record event , widget audio pcm data , ";
        } else if (msg == MSG_INTERNAL_ID_WIDGET_PLAYER_RESULT) {
            cmd = "record event , widget play result , ";
        } else if (msg == MSG_INTERNAL_ID_CHANGE_RATIO) {
            cmd = "record event , change ratio , ";
        } else {
            cmd = "record , unknown command";
        }
        return cmd;
    }

    /**
     * 转换编码器参数
     * @param params : SDK内部参数实例对象
     * @param recordParams : 接口层传入的参数
     * @return ：编码层参数
     */
    private MediaEncoderCommon.EncoderConfig buildInternalEncoderParams(
            InternalParams params, RecordCommon.RecordParams recordParams
    ) {

        // 更新参数
        params.buildRecordParams(recordParams);

        // 转换结构
        MediaEncoderCommon.EncoderConfig config = new MediaEncoderCommon.EncoderConfig();

        // Copies the values just computed by buildRecordParams, so the encoder sees the aligned
        // size and the derived bitrate, frame rate and GOP.
        config.storeFilePath = params.videoPath; // 存储路径
        config.videoWidth = params.videoCodecWidth; // 编码宽
        config.videoHeight  = params.videoCodecHeight; // 编码高
        config.videoBitrate = params.videoCodecBitrate; // 码率
        config.videoFps = params.videoCodecFps; // 帧率
        config.videoGop = params.videoCodecGop; // GOP

        // Needs mRenderMgr, which exists while PREVIEWING, the only state doStartRecord accepts.
        config.eglContext = mRenderMgr.getEglContext(); // EGL CONTEXT

        config.audioSampleRate = params.audioRecordSampleRate; // 采样率
        config.audioChannelLayout = params.audioRecordChannelConfig; // 声道配置
        config.audioChannelNum = params.audioRecordChannelNum; // 声道数
        config.audioBitrate = params.audioRecordBitrate; // 码率
        config.audioFrameSizeInByte = params.audioRecordFrameSizeInByte; // 帧大小

        config.encoderType = params.encoderType; // 编码器类型
        // Audio is enabled for any source: the microphone, loaded music or a playing widget. This
        // matches the single stream doStartRecord creates.
        config.enableAudio = params.audioEnable || (mMusicDrawer != null && mMusicDrawer.isMusicLoaded()) || mHasWidgetPlay; // 音频开关
        config.enableVideo = true; // 视频开关

        return config;
    }

    /**
     * 驱动初始化方法
     * @param params : sdk内部参数
     * @return : 返回初始化结果和错误码
     */
    private InternalResult startPreviewInternal(InternalParams params) {
        InternalResult result = new InternalResult();

        // 构造&打开相机设备
        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 1:" + " construct camera capture");
        // Order matters: the camera is opened and sized, the render manager is built, audio and
        // music are set up, and only then is the camera preview bound to the render manager's
        // texture. The first failing step returns its error code, and earlier steps are not undone
        // here.
        if (mCamera == null) {
            mCamera = CameraCapture.getInstance();
        }

        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 2:" + " open camera device");
        if (!mCamera.createCamera(params.cameraFace)) {
            TVKLogUtil.w(TAG, "record preview error" + " : create camera error");
            return result.error(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_DEVICE_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_CAMERA_OPEN_ERROR);
        }

        // 初始化相机参数
        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 3:" + " init camera params");
        // Uses the requested preview size and the display rotation. The size actually delivered is
        // read back in step 4.
        if (!mCamera.setInitParams(params.cameraRotation, params.cameraPreviewWidth, params.cameraPreviewHeight, params.cameraPreviewFps)) {
            TVKLogUtil.w(TAG, "record preview error" + " : set camera init params error");
            return result.error(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_DEVICE_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_CAMERA_SET_INIT_PARAM_ERROR);
        }

        // Checked after the camera is opened, so a failure here leaves the camera open until
        // doStopCameraPreview releases it.
        if (!TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) {
            TVKLogUtil.w(TAG, "record preview error" + " : ProcessNative is not available");
            return result.error(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_PROCESS_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_PROCESS_NOT_AVAILABLE);
        }

        // 设置默认对焦
        if(!mCamera.setFocusModeDefault()) {
            // A focus failure is only logged and does not stop the preview.
            TVKLogUtil.w(TAG, "record preview warning" + " : set camera focus default failed .");
        }

        // 获取设备并更新结果集 & 配置
        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 4:" + " obtain camera params & update internal params");
        // A null or non-positive size fails the start, because every later size computation
        // depends on it.
        RecordCommon.Size realSize = mCamera.getPreviewSize();
        if (realSize == null || realSize.width <= 0 || realSize.height <= 0) {
            TVKLogUtil.w(TAG, "record preview error" + " : get camera real preview size error");
            return result.error(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_DEVICE_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_CAMERA_GET_INIT_PARAM_ERROR);
        }
        // Replaces the requested size with the real one and resizes the view, before initProcess
        // uses the size.
        params.updatePreviewSize(realSize.width, realSize.height);

        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 5:" + " init monet processor");
        // Must run before step 8, because the camera preview needs mRenderMgr.getRenderObject().
        boolean monetProcessOk = initProcess(params);
        if (!monetProcessOk) {
            TVKLogUtil.w(TAG, "record preview error" + " : init monet processor error");
            return result.error(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_PROCESS_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_PROCESS_PREPARE_ERROR);
        }

        // 构造 & 打开麦克风设备
        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 6:" + " create & open audio device");
        // The audio device is opened in every preview, even with audio disabled. Capturing starts
        // only in doStartRecord.
        mAudio = AudioCapture.getInstance();
        mAudioObserver = (mAudioObserver == null ? new InternalAudioObserver() : mAudioObserver);
        mAudio.registerNotify(mAudioObserver);
        int source = params.audioRecordSource;
        int sampleRate = params.audioRecordSampleRate;
        int channelConfig = params.audioRecordChannelConfig;
        int channeLNum = params.audioRecordChannelNum;
        int format = params.audioRecordFormat;
        int bufferSize = params.audioRecordFrameSizeInByte;

        mAudio.openAudioRecord(source, sampleRate, channelConfig, channeLNum, format, bufferSize);

        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 7:" + " create & init widget music drawer");
        // The music drawer is built once and survives stopCameraPreview. doRelease releases it.
        if (mMusicDrawer == null) {
            mMusicDrawer = new MediaWidgetMusic(mContext);
            mMusicDrawer.init(params.assetPath, mMusicDrawerListener);
        }

        callOnMediaRecordInfo(0);

        // 开启相机
        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 8:" + " obtain render surface & start camera preview");
        // The render object is cast to SurfaceTexture, so the camera frames feed the render
        // manager, which then draws them to the view's surface in step 9.
        if (!mCamera.startCameraPreview((SurfaceTexture) mRenderMgr.getRenderObject())) {
            TVKLogUtil.w(TAG, "record preview error" + " : start camera preview error");
            return result.error(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_DEVICE_ERROR,
                    TVK_IMediaRecordError.MEDIA_RECORD_CAMERA_START_PREVIEW_ERROR);
        }

        // 设置渲染画面
        TVKLogUtil.i(TAG, "record internal event : do real start camera preview step 9:" + " set surface");
        if (mRenderMgr != null) {
            // The view's SurfaceTexture is the output target of the render manager.
            mRenderMgr.setSurface(mInternalParams.cameraView.getSurfaceTexture());
        }

        // 更新最终结果
        return result.noError();
    }

    /**
     * 驱动更新处理
     * @param params : sdk内部参数
     */
    private boolean initProcess(InternalParams params) {
        // A new render manager and processor are built on every call, replacing the ones dropped
        // by doStopCameraPreview.
        mRenderMgr = new MonetProcessMgr(mContext);
        mRecordProcessor = new MediaRecordProcessor((MonetProcessMgr)mRenderMgr);
        // 0 为预览模式
        mRenderMgr.initProcess(0);
        // 更新角度，代表摄像头到屏幕的偏转角度
        mRenderMgr.updateDegree(getProcessDegree(params.cameraFace));
        // Height and width are swapped, matching the swapped encoded size used when no ratio is
        // set.
        mRenderMgr.updateDataSize(params.cameraPreviewHeight, params.cameraPreviewWidth);

        mRecordProcessor.updateDataParams(params.cameraPreviewHeight, params.cameraPreviewWidth, params.cameraPreviewFps);

        mRenderMgr.setProcessCallback(mProcessCb);
        // 渲染引擎准备
        long visionResult = mRenderMgr.prepareVision(params.widgetParams);
        // Only a result of -1 counts as failure. In that case mRenderMgr is still assigned, but
        // the preview does not reach PREVIEWING.
        if (visionResult == -1) {
            TVKLogUtil.w(TAG, "record preview error" + " : start camera preview error");
            return false;
        }

        mRenderMgr.prepareProcess();

        //create default filter
        MonetComposition filter = new MonetComposition();
        // Builds the default composition at the swapped preview size and installs it before any
        // widget seek.
        long compId = filter.initDefault(params.cameraPreviewHeight,params.cameraPreviewWidth,25);
        mRenderMgr.updateComposition(compId, filter);
        // action 3 为 seek，1 为 pause
        if (mHasWidgetPlay){
            // Video widgets seek back to mLastWidgetPlayPos. Audio widgets depend on whether a
            // recording has already started, as the branches below show.
            if (mWidgetType == WIDGET_TYPE_VIDEO){
                //通知player seek
                TVKLogUtil.i(TAG, "record internal event : do real start camera preview step " + "8" + ": need seekTo : "+mLastWidgetPlayPos);
                mRenderMgr.doAction(3,mLastWidgetPlayPos);
            }else if (mWidgetType == WIDGET_TYPE_AUDIO){
                //音频类型,需要分为两类，一类为编辑态的配乐，一类为开始录制后的配乐
                if (mLastRecordPos != 0 ){ //非第一次开始，需要暂停一下，等待录制的时候再resume
                    TVKLogUtil.i(TAG, "record internal event : do real start camera preview step " + "8" + ": need seekTo : "+mLastRecordPos+"\uff0cand pause");
                    mRenderMgr.doAction(3,mLastRecordPos);
                    mRenderMgr.doAction(1,0L);
                }else {
                    //第一次进入，不存在暂停状态
                    TVKLogUtil.i(TAG, "record internal event : do real start camera preview step " + "8" + ": need seekTo : "+mLastWidgetPlayPos);
                    mRenderMgr.doAction(3,mLastWidgetPlayPos); //这里必须使用last播放位置
                }
            }
        }

        return true;
    }

    /**
     * 音频内录创建回调
     *
     * @param isSuccess: 录音对象是否创建成功
     */
    private void handleAudioRecordCreate(boolean isSuccess) {
        if (!isSuccess && mInternalParams.audioEnable) {
            TVKLogUtil.w(TAG, "record internal error : audio record create failed");
        } else if (isSuccess && mInternalParams.audioEnable) {
            TVKLogUtil.i(TAG, "record internal event : audio record create success");
        }
    }


    /**
     * 音频内录打开回调
     * @param isSuccess: 录音设备是否成功打开
     */
    private void handleAudioRecordOpen(boolean isSuccess) {
        if (!isSuccess) {
            TVKLogUtil.w(TAG, "record internal error : audio record open failed");
        } else {
            TVKLogUtil.i(TAG, "record internal event : audio record open success");
            // A successful open triggers onAudioRecordStarted, so the listener hears it when the
            // device opens during preview, not when recording starts.
            callOnAudioRecordStarted();
        }
    }

    /**
     * 音频内录开始回调（启动设备）
     * @param isSuccess: 录音设备是否成功启动
     */
    private void handleAudioRecordStart(boolean isSuccess) {
        if (isSuccess) {
            TVKLogUtil.i(TAG, "record internal event : audio record started");
        }
    }

    /**
     * 音频内录暂停录制回调
     * @param isSuccess: 录音设备是否成功暂停
     */
    private void handleAudioRecordPause(boolean isSuccess) {
        if (isSuccess) {
            TVKLogUtil.i(TAG, "record internal event : audio record paused");
        }
    }

    /**
     * 音频内录恢复录制回调
     * @param isSuccess: 录音设备是否恢复
     */
    private void handleAudioRecordResume(boolean isSuccess) {
        if (isSuccess) {
            TVKLogUtil.i(TAG, "record internal event : audio record resumed");
        }
    }

    /**
     * 音频内录停止录制回调
     * @param isSuccess: 录音设备是否成功关闭
     */
    private void handleAudioRecordStop(boolean isSuccess) {
        if (isSuccess) {
            TVKLogUtil.i(TAG, "record internal event : audio record stopped");
        }
    }

    /**
     * 音频内录关闭回调
     * @param isSuccess: 录音设备是否成功释放
     */
    private void handleAudioRecordClose(boolean isSuccess) {
        if (!isSuccess) {
            TVKLogUtil.i(TAG, "record internal event : audio record released");
        }
    }

    /**
     * 相机编码器像素帧数据回调
     * @param data : 相机设备处理后数据
     */
    private void handleOnRecordData(MediaEncoderCommon.PixelFrameData data) {

        // Checks in order: RECORDING, non-null data, then a live encoder. Frames posted before
        // doStartRecord finished or after doStopRecord are dropped here.
        if (mInternalState != null && !mInternalState.isRecording()) {
            TVKLogUtil.w(TAG, "record internal waning : pixel data" + " , not recording , ignore , current :" + mInternalState.toString());
            return;
        }
        if (data == null) {
            TVKLogUtil.w(TAG, "record internal waning : pixel data" + " , data is null , ignore");
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.w(TAG, "record internal waning : pixel data" + " , encoder is null, ignore");
            return;
        }
        // 视频贴纸录制时丢弃开头的若干帧
        if (mHasWidgetPlay && mWidgetType ==WIDGET_TYPE_VIDEO && mFrameCount < DISCARD_FRAME_COUNT) {
            // Example: with a video widget, frames one and two raise mFrameCount to 1 and 2 and
            // are dropped. The third passes, because 2 < 2 is false.
            mFrameCount++;
            TVKLogUtil.w(TAG, "record internal waning : pixel data" + " , this is widget video " + mFrameCount +" frame, ignore it");
            return;
        }

        if (mInternalTime != null) {
            // The clock is advanced with the frame's own timestamp before encoding, and progress
            // is reported in milliseconds.
            mInternalTime.videoTick(data.rawPtsNs);
            callOnMediaRecordProcess(mInternalTime.videoTime / (1000 * 1000));
        }
        TVKLogUtil.d(TAG, "record internal event : pixel data coming");
        mEncoder.encodeVideoFrame(data);
    }

    /**
     * 相机编码器纹理帧数据回调
     */
    private void handleOnRecordData(MediaEncoderCommon.TextureFrameData data) {

        // Same checks and dropping as the pixel path, except that there is no null check on the
        // data.
        if (mInternalState != null && !mInternalState.isRecording()) {
            TVKLogUtil.w(TAG, "record internal waning : texture data" + " , not recording , ignore , current :" + mInternalState.toString());
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.w(TAG, "record internal waning : texture data" + " , encoder is null, ignore");
            return;
        }

        if (mHasWidgetPlay && mWidgetType == WIDGET_TYPE_VIDEO && mFrameCount < DISCARD_FRAME_COUNT) {
            mFrameCount++;
            TVKLogUtil.w(TAG, "record internal waning : texture data" + " , this is widget video " + mFrameCount +" frame, ignore it");
            return;
        }

        if (mInternalTime != null) {
            mInternalTime.videoTick(data.rawPtsNs);
            callOnMediaRecordProcess(mInternalTime.videoTime / (1000 * 1000));
        }
        TVKLogUtil.d(TAG, "record internal event : texture data coming");
        mEncoder.encodeVideoFrame(data);
    }

    /**
     * 音频内录数据帧回调
     * @param data : 内录设备输出原始数据
     */
    private void handleOnCaptureRecordData(MediaEncoderCommon.AudioFrameData data) {

        // Microphone frames are also dropped when audio is disabled for this recording.
        if (mInternalState != null && !mInternalState.isRecording()) {
            TVKLogUtil.w(TAG, "record internal waning : capture audio pcm data" + " , not recording , ignore , current :" + mInternalState.toString());
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.i(TAG, "record internal waning : capture audio data" + " , encoder is null, ignore");
            return;
        }
        if (!mInternalParams.audioEnable) {
            TVKLogUtil.i(TAG, "record internal waning : capture audio data" + " , param not allowed record, ignore");
            return;
        }

        if (mInternalTime != null) {
            mInternalTime.audioTick(data.rawPtsNs);
        }
        TVKLogUtil.d(TAG, "record internal event : capture audio data coming");
        mEncoder.encodeAudioFrame(data);
    }

    /**
     * 音频贴纸数据帧回调
     * @param data : 音乐播放设备输出原始数据
     */
    private void handleOnWidgetRecordData(InternalWidgetAudioPcmDataParams data) {

        if (mInternalState != null && !mInternalState.isRecording()) {
            TVKLogUtil.w(TAG, "record internal waning : widget audio pcm data" + " , not recording , ignore , current :" + mInternalState.toString());
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.i(TAG, "record internal waning : widget audio data" + " , encoder is null, ignore");
            return;
        }

        if (mInternalTime != null) {
            // Widget PCM has no capture timestamp, so the current System.nanoTime() drives the
            // audio clock. That value becomes the frame's rawPtsNs below.
            mInternalTime.audioTick(System.nanoTime());
        }
        TVKLogUtil.d(TAG, "record internal event : widget audio data coming " );

        MediaEncoderCommon.AudioFrameData frameData = new MediaEncoderCommon.AudioFrameData();
        frameData.data = data.audioData.clone();
        frameData.dataFormat = 0;
        // Chooses between the widget and music streams according to mAudioType. The microphone
        // stream is never used for widget PCM.
        frameData.streamId = mAudioType == AUDIO_TYPE_WIDGET ? mWidgetStreamId : mMusicStreamId;
        frameData.flag = 0;
        // Uses the time just recorded by audioTick, or 0 when the clock does not exist.
        frameData.rawPtsNs = (mInternalTime == null ? 0L : mInternalTime.audioCaptureTime());
        frameData.sampleRate = data.sampleRate;
        frameData.channelLayout = data.channelLayout;

        mEncoder.encodeAudioFrame(frameData);
    }

    /**
     * 封面图数据帧回调
     * @param data : 封面图数据
     */
    private void handleOnRecordData(MediaEncoderCommon.CoverData data) {

        // A cover frame is stored only while recording, with a non-empty coverPath and a live
        // encoder. Otherwise it is dropped with a log.
        if (mInternalState != null && !mInternalState.isRecording()) {
            TVKLogUtil.w(TAG, "record internal waning : cover data" + " , not recording , ignore , current :" + mInternalState.toString());
            return;
        }
        if (data == null) {
            TVKLogUtil.w(TAG, "record internal waning : cover data" + " , cover data null");
            return;
        }
        if (mInternalParams == null || TextUtils.isEmpty(mInternalParams.coverPath)) {
            TVKLogUtil.w(TAG, "record internal waning : cover data" + " , cover path null");
            return;
        }
        if (mEncoder == null) {
            TVKLogUtil.w(TAG, "record internal waning : cover data" + " , encoder is null, ignore");
            return;
        }

        if (mInternalTime != null) {
            mInternalTime.coverTick(0);
        }
        TVKLogUtil.i(TAG, "record internal event : cover data coming" + " , being store in :" + mInternalParams.coverPath);
        mEncoder.encoderCoverFrame(data);
    }

    /**
     * 相机渲染窗口创建回调，对等待中或已停止的预览进行补偿启动
     */
    private void handleOnCameraViewCreated() {

        // Runs a start that was left waiting in BEING_PREVIEW. In IDEL, it also restarts a preview
        // that was stopped when the surface was destroyed, because mInternalParams and the view
        // callback remain after doStopCameraPreview.
        if (mInternalState != null && mInternalState.isBeingPreview() && mInternalParams != null) {

            TVKLogUtil.i(TAG, "record internal event : camera view created" +
                            " , state : " + mInternalState.toString());
            TVKLogUtil.i(TAG, "record internal event : camera view created" +
                            " , start camera preview");
            // 启动驱动预览
            InternalResult result = startPreviewInternal(mInternalParams);
            // 回调启动相机预览结果
            if (!result.isNoError()) {
                TVKLogUtil.i(TAG, "record internal error" + " : start preview failed");
                callOnError(result.modelErrorCode, result.subErrorCode);
                return;
            }
            // 更新启动相机预览成功的状态
            TVKLogUtil.i(TAG, "record internal event : start camera preview" +
                            " complete" +
                            " , update state" +
                            " , use config" +
                            "\n" + mInternalParams.toString());
            mInternalState.change(InternalState.MEDIA_RECORD_STATE_PREVIEWING);
            // 回调相机启动
            callOnCameraStarted();
        }
        else if (mInternalState != null && mInternalState.isIdel() && mInternalParams != null) {

            // Restart after a surface loss. It moves straight to PREVIEWING without the
            // BEING_PREVIEW step.
            TVKLogUtil.i(TAG, "record internal event : camera view created" +
                            " , state : " + mInternalState.toString());
            TVKLogUtil.i(TAG, "record internal event : camera view created" +
                            " , start camera preview");
            // 启动驱动预览
            InternalResult result = startPreviewInternal(mInternalParams);
            // 回调启动相机预览结果
            if (!result.isNoError()) {
                TVKLogUtil.i(TAG, "record internal error" + " : start preview failed");
                callOnError(result.modelErrorCode, result.subErrorCode);
                return;
            }
            // 更新启动相机预览成功的状态
            mInternalState.change(InternalState.MEDIA_RECORD_STATE_PREVIEWING);
            // 回调相机启动
            callOnCameraStarted();
        } else {
            if (mInternalState != null) {
                TVKLogUtil.w(TAG, "record internal event : camera view created" +
                                " , but state : " + mInternalState.toString());
            } else {
                TVKLogUtil.w(TAG, "record internal event : camera view created" +
                        " , but state null");
            }
        }
    }

    /**
     * 相机渲染窗口删除回调，预览或录制中时停止预览
     */
    private void handleOnCameraViewDestroyed() {

        // Only PREVIEWING and RECORDING tear down. In BEING_PREVIEW the view is waited on, and
        // handleOnCameraViewCreated retries when it returns.
        if (mInternalState != null && mInternalState.isIdel()) {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , state idel" +
                            " , do nothing");
        }
        else if (mInternalState != null && mInternalState.isBeingPreview()) {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , state being preview");
        }
        else if (mInternalState != null && mInternalState.isPreviewing()) {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , state previewing, need stop preview");
            doStopCameraPreview();
        }
        else if (mInternalState != null && mInternalState.isRecording()) {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , state recording" +
                            " , need stop record" +
                            " , stop preview");
            // doStopCameraPreview stops the recording first, so the file is finished before the
            // camera and render manager go.
            doStopCameraPreview();
        }
        else if (mInternalState != null && mInternalState.isReleased()) {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , state release" +
                            " , do nothing");
        }
        else if (mInternalState != null && mInternalState.isErrored()) {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , state error" +
                            " , do nothing");
        }
        else {
            TVKLogUtil.i(TAG, "record internal event : camera view destroyed" +
                            " , but don't know state");
        }
    }

    /**
     * 相机编码错误回调
     * @param errorCode ： 错误码，{@link TVK_IMediaRecordError}
     */
    private void handleOnRecordError(int errorCode) {

        // Errors are ignored in every state except PREVIEWING and RECORDING.
        if (mInternalState == null) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , but state null" +
                            " , code :" +
                            TVK_IMediaRecordError.error(errorCode));
            return;
        }

        if (mInternalState.isIdel()) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , but state idel" +
                            " , ignore");
            return;
        }

        if (mInternalState.isBeingPreview()) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , but state being preview" +
                            " , ignore");
            return;
        }

        if (mInternalState.isErrored()) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , but state error" +
                            " , ignore");
            return;
        }

        if (mInternalState.isReleased()) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , but state released" +
                            " , ignore");
            return;
        }

        // 预览中编码器准备或启动失败，忽略
        if (mInternalState.isPreviewing() &&
                (errorCode == TVK_IMediaRecordError.MEDIA_RECORD_X264_PREPARE_FAILED_ERROR) ||
                (mInternalState.isPreviewing() &&
                        errorCode == TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_PREPARE_FAILED_ERROR) ||
                (mInternalState.isPreviewing() &&
                        errorCode == TVK_IMediaRecordError.MEDIA_RECORD_X264_START_FAILED_ERROR) ||
                (mInternalState.isPreviewing() &&
                        errorCode == TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_START_FAILED_ERROR)) {
            // doStartRecord already calls callOnError when prepare() or start() returns false, so
            // dropping these codes here keeps the listener from getting the same failure twice.
            return;
        }

        // Any other encoder error while previewing stops the microphone and notifies the listener,
        // and the state stays PREVIEWING.
        if (mInternalState.isPreviewing()) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , state previewing" +
                            " , stop audio" +
                            " , need notify app");
            // 停止麦克风录音
            if (mAudio != null && mInternalParams.audioEnable) {
                mAudio.stopAudioRecord();
            }
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    errorCode);
            return;
        }

        // 录制中编码器准备或启动失败，忽略
        if (mInternalState.isRecording() &&
                (errorCode == TVK_IMediaRecordError.MEDIA_RECORD_X264_PREPARE_FAILED_ERROR) ||
                (mInternalState.isRecording() &&
                        errorCode == TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_PREPARE_FAILED_ERROR) ||
                (mInternalState.isRecording() &&
                        errorCode == TVK_IMediaRecordError.MEDIA_RECORD_X264_START_FAILED_ERROR) ||
                (mInternalState.isRecording() &&
                        errorCode == TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_START_FAILED_ERROR)) {
            // Same exclusion during recording: prepare and start failures are left to
            // doStartRecord.
            return;
        }

        // 录制中停编失败，仅通知
        if (mInternalState.isRecording() &&
                errorCode == TVK_IMediaRecordError.MEDIA_RECORD_MEDIACODEC_STOP_FAILED_ERROR) {
            // A stop failure during recording notifies the listener but keeps the state RECORDING.
            // No doStopRecord runs here.
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , state recording" +
                            " , back to previewing");
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    errorCode);
            return;
        }

        if (mInternalState.isRecording() &&
                errorCode == TVK_IMediaRecordError.MEDIA_RECORD_X264_STOP_FAILED_ERROR) {
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , state recording" +
                            " , back to previewing");
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    errorCode);
            return;
        }

        // 录制中其他错误，通知并停止录制
        if (mInternalState.isRecording()) {
            // Any other error while recording is reported first, and then the recording is
            // stopped, returning to PREVIEWING with onMediaRecordComplete.
            TVKLogUtil.e(TAG, "record internal event : record error" +
                            " , state recording" +
                            " , stop record and back to previewing");
            callOnError(TVK_IMediaRecordError.MEDIA_RECORD_MODEL_ENCODER_ERROR,
                    errorCode);
            doStopRecord();
        }
    }

    /**
     * 音频贴纸加载
     * @param param：音频贴纸参数对象
     *
     */
    private void handleOnWidgetAudioLoad(InternalWidgetAudioLoadParams param) {

        // A load needs a working state and an existing music drawer. Requests that arrive after a
        // stop are dropped with a log.
        if (mInternalState == null) {

            TVKLogUtil.w(TAG, "record internal event : widget audio load request"
                            + " , but state null"
                            + " , ignore audio :"
                            + param.soundName);
            return;
        }

        if (!mInternalState.isWorking() ) {

            TVKLogUtil.w(TAG, "record internal event : widget audio load request"
                            + " , but state not working"
                            + " , ignore audio :"
                            + param.soundName);
            return;
        }

        if (mMusicDrawer == null) {

            TVKLogUtil.w(TAG, "record internal event : widget audio load request"
                            + " , but music drawer null"
                            + " , ignore audio :"
                            + param.soundName);
            return;
        }

        TVKLogUtil.i(TAG, "record internal event : widget audio load request"
                        + " , call music drawer load sound :"
                        + param.soundName);

        // Hands the drawer the data array that was queued by reference in onWidgetAudioLoad.
        mMusicDrawer.loadMusic(param.soundName, param.soundData, param.soundDataLen);
    }

    /**
     * 音频贴纸播放
     * @param param：音频贴纸参数对象
     *
     */
    private void handleOnWidgetAudioPlay(InternalWidgetAudioPlayParams param) {

        if (mInternalState == null) {

            TVKLogUtil.w(TAG, "record internal event : widget audio play request"
                            + " , but state null"
                            + " , ignore audio :"
                            + param.soundName);
            return;
        }

        if (!mInternalState.isWorking()) {

            TVKLogUtil.w(TAG, "record internal event : widget audio play request"
                            + " , but state not working"
                            + " , ignore audio :"
                            + param.soundName);
            return;
        }

        if (mMusicDrawer == null) {

            TVKLogUtil.w(TAG, "record internal event : widget audio play request"
                            + " , but music drawer null"
                            + " , ignore audio :"
                            + param.soundName);
            return;
        }

        TVKLogUtil.i(TAG, "record internal event : widget audio play request"
                        + " , call music drawer play sound :"
                        + param.soundName);

        // The loop count is passed through unchanged; its meaning is set by MediaWidgetMusic.
        mMusicDrawer.playMusic(param.soundName, param.loopTime);
    }

    /**
     * 音频贴纸停止
     */
    private void handleOnWidgetAudioStop() {

        if (mMusicDrawer == null) {

            TVKLogUtil.w(TAG, "record internal event : awidget udio stop request"
                            + " , but music drawer null"
                            + " , ignore ");
            return;
        }

        TVKLogUtil.i(TAG, "record internal event : widget audio stop request"
                        + " , call music drawer stop");

        // Works in any state as long as the drawer exists, so a stop queued after preview ends
        // still reaches it.
        mMusicDrawer.stopMusic();
    }

    /**
     * 音频贴纸播放结束
     * @param soundName：音频贴纸名
     *
     */
    private void handleOnWidgetAudioCompletion(String soundName) {

        // mRenderMgr is null between doStopCameraPreview and the next preview, so completions
        // arriving then are dropped.
        if (mRenderMgr == null) {
            TVKLogUtil.w(TAG, "record internal event : widget audio play completion"
                            + " , but vision widget null"
                            + " , ignore sound :"
                            + soundName);
            return;
        }

        if (TextUtils.isEmpty(soundName)) {

            TVKLogUtil.w(TAG, "record internal event : widget audio play completion"
                            + " , but sound name null");
            return;
        }

        TVKLogUtil.i(TAG, "record internal event : widget audio play completion"
                        + " , notify vision widget sound completion :"
                        + soundName);

        // 2 为贴纸音频播放结束通知
        mRenderMgr.setExtraParams(
                2,
                0,
                soundName
        );
    }

    private void handleOnWidgetPlayerResult(InternalWidgetPlayerParams params) {
        if (params != null) {
            // Example: the bytes "16:9" give index 2, a width of 16 and a height of 9. Both parts
            // must be decimal integers; otherwise Integer.valueOf throws NumberFormatException,
            // which is not caught here. Any result that is not a playing video widget with data
            // resets the ratio to 0:0.
            mHasWidgetPlay = (params.hasWidgetPlay == 1) ? true : false;
            mWidgetType = params.widgetType;
            if (mHasWidgetPlay && mWidgetType == WIDGET_TYPE_VIDEO && params.object != null) {
                // Decoded with the platform default charset, whereas handleOnChangeRatio decodes
                // as UTF-8.
                String reportRatio = new String((byte[])params.object);
                int index = reportRatio.indexOf(":");
                if (index != -1) {
                    int ratioWidth = Integer.valueOf(reportRatio.substring(0, index));
                    int ratioHeight = Integer.valueOf(reportRatio.substring(index + 1));
                    updateRatio(ratioWidth, ratioHeight);
                    TVKLogUtil.e(TAG, "handleOnWidgetPlayerResult" +
                            " HAS_WIDGET_PLAY: " + mHasWidgetPlay +
                            ", ratioWidth:" + ratioWidth +
                            ", ratioHeight:" + ratioHeight);
                }
            } else {
                // A ratio of 0:0 sends buildRecordParams back to the swapped preview size at the
                // next record start.
                updateRatio(0, 0);
            }
        }
    }

    final void handleOnChangeRatio(Object object) {
        // Applies only while a video widget is playing. Otherwise the ratio is reset to 0:0, as in
        // handleOnWidgetPlayerResult.
        if (mHasWidgetPlay && mWidgetType == MediaRecord.WIDGET_TYPE_VIDEO && object != null) {
            String reportRatio = "";
            try {
                // If UTF-8 decoding throws, reportRatio stays empty, indexOf returns -1, and the
                // ratio is left unchanged.
                reportRatio = new String((byte[]) object,"UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            int index = reportRatio.indexOf(":");
            if (index != -1) {
                int ratioWidth = Integer.valueOf(reportRatio.substring(0, index));
                int ratioHeight = Integer.valueOf(reportRatio.substring(index + 1));
                updateRatio(ratioWidth, ratioHeight);
                TVKLogUtil.i(TAG, "CHANGE_VIDEO_RATIO, ratioWidth:"
                        + ratioWidth + ", ratioHeight:" + ratioHeight);
            }
        } else {
            updateRatio(0, 0);
        }
    }

    /**
     * 根据前后摄像头获取处理角度
     * @param cameraType : 前后摄像头，1 为前置，2 为后置
     * @return : 返回角度参数
     */
    private int getProcessDegree(int cameraType) {
        // Examples: a front camera (1) gives 90, or 270 on models in the front blacklist. A back
        // camera (2) gives 270, or 90 on models in the back blacklist. Any other value gives 0.
        int processDegree = 0;

        if (cameraType == 1) {
            if (MediaRecordStrategy.isModelInFrontReverseBlackList()) {
                processDegree = 270;
            } else {
                processDegree = 90;
            }
        } else if (cameraType == 2) {
            if (MediaRecordStrategy.isModelInBackReverseBlackList()) {
                processDegree = 90;
            } else {
                processDegree = 270;
            }
        } else {
            processDegree = 0;
        }

        return processDegree;
    }

    final void updateRatio(int width, int height){
        // The ratio is applied only while a camera view is stored, updating both the encoder
        // parameters and the view's shape. With no preview parameters, it is discarded.
        if (mInternalParams != null && mInternalParams.cameraView != null) {
            mInternalParams.updateRatio(width, height);
            mInternalParams.cameraView.setRatio(width, height);
        }
    }
}
