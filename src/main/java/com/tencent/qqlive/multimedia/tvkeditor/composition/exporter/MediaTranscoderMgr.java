/*
 * Runs one transcode job through a state machine of IDLE, PREPARING, PREPARED, RUNNING and
 * COMPLETE, with a MediaTranscoderAdapter as the editor. The caller builds it, which takes a
 * worker HandlerThread from a pool, then calls initTranscoder with callback, output path, size and
 * frame rate. Mode, extra config and process handle may be set next, then openTranscoder builds
 * the editor, pushes numbered parameters and opens the source. Editor events reach the worker
 * thread through mCallback; prepare leads to onTranscoderBegin and start, while completion and
 * errors lead to reset and the caller's callback.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.MediaCompositionHelper;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.IMediaEditBase;
import com.tencent.qqlive.multimedia.tvkeditor.mediaedit.MediaTranscoderAdapter;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频解码器的管理类，负责解码器的内部状态流转
 */

public class MediaTranscoderMgr implements  IMediaTranscoder {
    private final static String TAG = "MediaPlayerMgr[MediaTranscoderMgr.java]";
    public final static int INTERNAL_MSG_STOP = 1000001;
    public final static int INTERNAL_MSG_RELEASE = 1000002;
    public static final int TRANSCODER_MODE_FILE = 0;
    public static final int TRANSCODER_MODE_DATA = 1;
    /**
     * States run 0 to 4. Their names in mStateConstantMap are used only for log lines.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_RUNNING = 3;
    private static final int STATE_COMPLETE = 4;

    /**
     * Comes from TVKHandlerThreadPool and goes back to it in releaseWorkHandler. It is not quit
     * here.
     */
    private HandlerThread mHandlerThread; // 工作线程，用于播放器其它状态顺序处理
    EventHandler mWorkThreadHandler;  // 工作线程handler
    /**
     * Atomic because it is read and written both from the caller's thread and from EventHandler on
     * the worker thread.
     */
    private AtomicInteger mState = new AtomicInteger(STATE_IDLE);
    private MediaTranscoderCallback mTranscoderCallback;

    private String mDataSource;
    private String mOutputPath;
    private Context mContext;
    private boolean mIsSwitchPlayer = false;
    private Map<String, String> mExtraConfigMap;
    private Map<Integer, String> mStateConstantMap;
    private IMediaEditBase mMediaEditor; // 实际执行的媒体编辑模块（目前是转码逻辑）
    /**
     * Selects the first value pushed under key 1004: 1 for TRANSCODER_MODE_DATA, 0 otherwise.
     */
    private int mTranscoderMode = TRANSCODER_MODE_FILE;
    private int mExportedWidth;
    private int mExportedHeight;
    /**
     * Default of 25. initTranscoder overwrites it before the value is pushed under key 2007.
     */
    private int mVideoFps = 25;
    private int mPlayerDescID = 2;
    /**
     * Stays 0 unless setProcessHandler is called. That call is accepted only once a job is open,
     * so the 1004 push in setTranscoderParams carries 0 unless a handle was set earlier.
     */
    private long mProcessHandler = 0;
    private TVKPluginManager mPluginManager;

    /**
     * Editor events are not handled on the editor's thread. onEvent reposts what, arg1, arg2 and
     * obj to mWorkThreadHandler, so state changes happen in order on the worker thread.
     */
    IMediaEditBase.IMediaEditCallBack mCallback = new IMediaEditBase.IMediaEditCallBack(){
        public void onEvent(int what, int arg1, int arg2, Object obj) {
            TVKThreadUtil.sendMessage(mWorkThreadHandler, what, arg1, arg2, obj);
        }
        // Both frame callbacks have empty bodies, so frame output delivered through this callback
        // is dropped.
        @Override
        public void onVideoFrameOut_YUV(byte[] y, byte[] u, byte[] v, int width, int height, int linesizeY, int linesizeU, int linesizeV, long pts, int iffmpeg) {

        }
        @Override
        public void onVideoData_multitrack(TVKVideoFrameParams[] videoFrameInfo, long count, int iffmpeg) {

        }
    };

    /**
     * Thrown while the editor is being built. openVideo passes errCode on as the what of
     * handleOnError.
     */
    public static class InternException extends RuntimeException {
        private int errCode = 0;// 错误码
        private String errDetail;// 错误详情

        /**
         * Default error code is 0 with no detail.
         */
        public InternException() {
            errCode = 0;
            errDetail = null;
        }

        public InternException(int errCode, String errDetail) {
            this.errCode = errCode;
            this.errDetail = errDetail;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public String getErrDetail() {
            return errDetail;
        }

        public void setErrDetail(String errDetail) {
            this.errDetail = errDetail;
        }
    }

    /**
     * With a null context, only the log is done. The constants map and the worker handler are not
     * created on that path.
     */
    public MediaTranscoderMgr(Context context){
        if (context == null){
            TVKLogUtil.e(TAG, "Failed to Create MediaDecoderMgr - context is null");
            return;
        }

        mContext = context;

        initConstantsMap();
        createWorkHandler();
        setTranscoderState(STATE_IDLE);
    }

    /**
     * Returns false and stores nothing when callback is null or outputPath is empty, for example
     * initTranscoder(cb, "", 720, 1280, 25). An existing output file is deleted first; a failed
     * delete is only logged and still returns true.
     */
    public boolean initTranscoder(MediaTranscoderCallback callback, String outputPath, int exportWidth, int exportHeight, int vFps) {
        boolean ret = false;
        if (callback != null && !TextUtils.isEmpty(outputPath)) {
            File file = new File(outputPath);
            if(file.exists()) {
                if (file.delete()) {
                    TVKLogUtil.e(TAG, "initTranscoder, the outputFile is exist and delete it success!");
                }else{
                    TVKLogUtil.e(TAG, "initTranscoder, the outputFile is exist and delete it failed!");
                }
            }
            mOutputPath = outputPath;
            mTranscoderCallback = callback;
            mExportedWidth = exportWidth;
            mExportedHeight = exportHeight;
            mVideoFps = vFps;
            ret = true;
        }
        return ret;
    }
    /**
     * Read by setTranscoderParams and setProcessHandler, so it must be set before openTranscoder
     * to affect the first 1004 push.
     */
    public void setTranscoderMode(int mode) {
        mTranscoderMode = mode;
    }

    /**
     * Only the key ENCODER_VIDEO_ALL_I_FRAME is read, case-insensitively against "true", when the
     * editor is built.
     */
    public void setExtraConfigMap(Map<String,String> configMap){
        mExtraConfigMap = configMap;
    }

    // 启动解码并播放视频
    public void openTranscoder(Context context, String dataSource) {
        // Each failure goes through handleOnError. That calls reset and then onTranscoderFailed
        // with model 200 and a fixed code per case.
        if (!isValidParamForTranscoder(context, dataSource)) {
            // 各种错误场景
            handleOnError(200, 111002, 0);
            return;
        }
        if (!isDeviceSupport(context)) {
            handleOnError(200, 111006, 0);
            return;
        }
        // Only an IDLE manager may open. Otherwise the error path also runs reset, so an
        // in-progress job is stopped before onTranscoderFailed fires.
        if (mState.get() == STATE_IDLE) {
            mContext = context;
            mDataSource = dataSource;
            setTranscoderState(STATE_PREPARING);
            openVideo();
        } else {
            handleOnError(200, 111003, 0);
        }
    }

    // 启动播放器
    public synchronized void start() {
        // Accepts PREPARED and RUNNING, so a repeated start calls the editor's start again.
        if (mState.get() == STATE_PREPARED || mState.get() == STATE_RUNNING)	{
            if (mMediaEditor == null) {
                TVKLogUtil.e(TAG, "start, mediaPlayer is null now !");
                return;
            }
            TVKLogUtil.i(TAG, "Start , state :" + mStateConstantMap.get(mState.get()));

            // State is set to RUNNING before the editor starts. setEncoderVideoFrame therefore
            // accepts frames as soon as the editor can run.
            setTranscoderState(STATE_RUNNING);
            try {
                mMediaEditor.start();
            } catch (Exception ex) {
                TVKLogUtil.e(TAG,"start, exception happened: "+ ex.toString());
                // Stops the editor before reporting. handleOnError then runs reset, which calls
                // stopAsync a second time and clears the editor.
                try {
                    mMediaEditor.stopAsync();
                }catch (Exception ex_){
                    TVKLogUtil.e(TAG,ex_);
                }
                handleOnError(200, 111001, 0);
                return;
            }
        }else{
            TVKLogUtil.e(TAG, "start, error state: " + mStateConstantMap.get(mState.get()));
        }
    }

    // 获取当前解码进度
    public long getTranscodePercent() {
        // -1 means no progress is available: no editor, state IDLE or PREPARING, or the editor
        // threw.
        long percent = -1;

        if (mMediaEditor != null && mState.get() != STATE_IDLE && mState.get() != STATE_PREPARING) {
            try {
                percent = mMediaEditor.getTranscodePercent();
            } catch (Exception ex) {
                TVKLogUtil.e(TAG,"getCurrentPositionMs, exception happened: "+ ex.toString());
            }
        }

        return percent;
    }

    // 停止正在解码的播放器
    public void stop(){
        // Runs on the caller's thread, synchronized with start and handlePlayerError.
        handleStop();
    }

    // 运行状态下将视频帧送入编码器
    public void setEncoderVideoFrame(byte[] imgData, int frametype, int framesize, int w, int h, long pts, int iffmpeg, int duration){
        // Frames are dropped with a log unless the state is RUNNING. After completion reset leaves
        // the state at IDLE, so late frames are dropped too.
        if (mState.get() != STATE_RUNNING) {
            TVKLogUtil.e(TAG, "setEncoderVideoData, error state: " + mStateConstantMap.get(mState.get()));
            return;
        }
        if(mMediaEditor != null) {
            mMediaEditor.setEncoderVideoFrame(imgData, frametype, framesize, w, h, pts, iffmpeg, duration);
        }
    }

    // 音频帧不做处理
    public void setEncoderAudioFrame(byte[] audioData, int offset, long presentationTimeUs, int size,int flags){
    }

    // 释放播放器，销毁工作线程
    public void release() {
        // Runs on the caller's thread. Afterwards mWorkThreadHandler is null, so editor events can
        // no longer be posted.
        handleRelease();
    }

    // 动态配置参数,更新的资源相对路径
    public int updateDataProperty(String szXml) {
        // Returns -1 for a closed job or an empty string. It returns 0 in any other case, even
        // when no editor exists to receive the XML.
        if (mState.get() == STATE_IDLE || mState.get() == STATE_COMPLETE) {
            TVKLogUtil.e(TAG, "updateDataProperty, state error: " + mState.toString());
            return -1;
        }
        if (TextUtils.isEmpty(szXml)) {
            TVKLogUtil.e(TAG, "updateDataProperty, propertyXml is null ");
            return -1;
        }

        if (mMediaEditor != null) mMediaEditor.updateDataProperty(szXml);
        return 0;
    }

    // 设置渲染进程管理器句柄
    public boolean setProcessHandler(long processHandler) {
        // The handle is only applied to the editor in data mode. In file mode it is stored but
        // nothing is pushed.
        if (mState.get() == STATE_IDLE || mState.get() == STATE_COMPLETE) {
            TVKLogUtil.e(TAG, "setRenderProcessMgr, state error: " + mState.toString());
            return false;
        }
        mProcessHandler = processHandler;
        if (mTranscoderMode == TRANSCODER_MODE_DATA) {
            mMediaEditor.setExtraParameters(1004, 1, mProcessHandler, 0);
        }
        return true;
    }

    public void setPluginMgr(TVKPluginManager mgr){
        mPluginManager = mgr;
    }

    private void openVideo(){
        try {
            // Must come before openMediaEdit, which needs the editor built and all parameters set.
            // The open result arrives later as event 202 or an error event.
            createTranscoder();
            mMediaEditor.openMediaEdit(1, mDataSource, mOutputPath);
        } catch (InternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenVideo error: " + e.getErrDetail());
            handleOnError(200, e.getErrCode(), 0);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenVideo, open error: " + e.toString());
            handleOnError(200, 111003, 0);
        }
    }

    private void createTranscoder() throws InternException {
        // A new adapter is built on every open, because reset sets mMediaEditor to null.
        mMediaEditor = new MediaTranscoderAdapter(mContext, mCallback);
        setTranscoderParams();
        _createPlayerEnd(mPlayerDescID, 0);
        exportParamsEvent();
    }

    // 按数字键设置引擎、编码及封装参数
    private void setTranscoderParams(){
        // Key 1000 gets max_play_timeout multiplied by 1000 together with max_retry_times. All
        // other keys get fixed values except those noted below.
        mMediaEditor.setExtraParameters(1000,
                TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue().intValue() * 1000,
                TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue().intValue(), 0);
        mMediaEditor.setExtraParameters(1001, 1);
        mMediaEditor.setExtraParameters(1002, 7);
        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
            mMediaEditor.setExtraParameters(1003, 1);
        }

        // Key 2000 is only sent when the extra config asks for it. A missing map or key sends
        // nothing.
        if (mExtraConfigMap != null && "true".equalsIgnoreCase(mExtraConfigMap.get("ENCODER_VIDEO_ALL_I_FRAME"))) {
            mMediaEditor.setExtraParameters(2000, 1);
        }
        // Keys 2001 and 2002 get the export size from initTranscoder. Key 2006 gets a bit rate
        // derived from that size by MediaCompositionHelper.
        mMediaEditor.setExtraParameters(2001, mExportedWidth);
        mMediaEditor.setExtraParameters(2002, mExportedHeight);
        mMediaEditor.setExtraParameters(2003,1);
        mMediaEditor.setExtraParameters(2004,7);
        mMediaEditor.setExtraParameters(2005,30);
        mMediaEditor.setExtraParameters(2006, MediaCompositionHelper.obtainVideoBitRate(mExportedWidth, mExportedHeight));
        mMediaEditor.setExtraParameters(2007, mVideoFps);
        mMediaEditor.setExtraParameters(3000, 101);
        mMediaEditor.setExtraParameters(3001, 41);
        mMediaEditor.setExtraParameters(3002, 32116);
        mMediaEditor.setExtraParameters(3003, 2);
        mMediaEditor.setExtraParameters(3004, 0,3,0);
        mMediaEditor.setExtraParameters(3005,44100);
        // In data mode the process handle is sent with flag 1; in file mode it is sent with flag
        // 0.
        if (mTranscoderMode == TRANSCODER_MODE_DATA) {
            mMediaEditor.setExtraParameters(1004, 1, mProcessHandler, 0);
        }else {
            mMediaEditor.setExtraParameters(1004, 0, mProcessHandler, 0);
        }
        mMediaEditor.setExtraParameters(4001, 2);
    }
    private void _createPlayerEnd(int playerType, int reOpenMode) {
    }

    private void exportParamsEvent() {
    }

    private void initConstantsMap(){
        mStateConstantMap = new HashMap<Integer, String>();
        mStateConstantMap.put(STATE_IDLE, "IDEL");
        mStateConstantMap.put(STATE_PREPARING, "PREPARING");
        mStateConstantMap.put(STATE_PREPARED, "PREPARED");
        mStateConstantMap.put(STATE_RUNNING, "RUNNING");
        mStateConstantMap.put(STATE_COMPLETE, "COMPLETE");
    }
    /**
     * If obtaining the thread fails, the Throwable is only logged and mWorkThreadHandler stays
     * null.
     */
    private void createWorkHandler(){
        try {
            // 创建独立线程，执行播放器内部处理状态通知逻辑，用于各种状态顺序处理
            mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_MDecMgr");
            mWorkThreadHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "create thread failed, has exception:" + t.toString());
        }
    }
    private void releaseWorkHandler(){
        // 销毁线程
        try {
            // The thread goes back to the pool together with its handler before pending messages
            // are removed. Both references are then cleared so a second release does nothing.
            if (mHandlerThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mWorkThreadHandler);
                mHandlerThread = null;
            }
            if (mWorkThreadHandler != null) {
                mWorkThreadHandler.removeCallbacksAndMessages(null);
                mWorkThreadHandler = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setTranscoderState(int newState) {
        // Ensures getAndSet has an object to act on. The returned old state is used only for the
        // log line.
        if (mState == null){
            mState = new AtomicInteger(newState);
        }
        int oldState = mState.getAndSet(newState);

        TVKLogUtil.i(TAG, "Set video transcoder state "
                + mStateConstantMap.get(oldState)
                + " | ----> | "
                + mStateConstantMap.get(mState.get()));
    }

    /**
     * Runs on the worker looper. 202 moves to PREPARED and starts, 201 completes, 220 to 225 are
     * errors, and the two internal codes repeat stop and release.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    handleComplete();
                    break;
                case 202:
                    handlePrepared();
                    break;
                case 220:
                case 221:
                case 222:
                case 223:
                case 224:
                case 225:
                    handlePlayerError(msg);
                    break;
                case INTERNAL_MSG_STOP: // 停止解码
                    handleStop();
                    break;
                case INTERNAL_MSG_RELEASE: // 释放
                    handleRelease();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Context is checked before the data source. For example, a null context with an empty source
     * logs only the context error.
     */
    private boolean isValidParamForTranscoder(Context context, String dataSource) {
        boolean ret = false;
        if (context == null) {
            TVKLogUtil.e(TAG, "decoder video failed - context is null !");
        } else if (TextUtils.isEmpty(dataSource)) {
            TVKLogUtil.e(TAG, "decoder video failed - url is null !");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Depends only on TVKPlayerStrategy.isSelfPlayerAvailable for this context.
     */
    public boolean isDeviceSupport(Context context) {
        return TVKPlayerStrategy.isSelfPlayerAvailable(context);
    }

    private void handlePrepared(){
        // Ignores a prepared event unless the job is still PREPARING, for example one arriving
        // after a stop has reset the state to IDLE.
        if (mState.get() != STATE_PREPARING) {
            TVKLogUtil.e(TAG, "handlePrepared, state error: " + mStateConstantMap.get(mState.get()));
            return;
        }
        TVKLogUtil.i(TAG, "handle prepared ,mIsSwitchPlayer: " + mIsSwitchPlayer);

        setTranscoderState(STATE_PREPARED);
        // Both branches call start. Only the non-switch branch tells the caller onTranscoderBegin
        // first, and the switch branch clears the flag.
        if (mIsSwitchPlayer) {
            mIsSwitchPlayer = false;
            start();
        } else {
            if (mTranscoderCallback != null) {
                mTranscoderCallback.onTranscoderBegin();
            }
            start();
        }
    }
    private void handleComplete(){
        // The state passes through COMPLETE, but reset then returns it to IDLE before
        // onTranscoderComplete runs. Later stop or complete events are therefore ignored.
        if (mState.get() == STATE_IDLE || mState.get() == STATE_COMPLETE) {
            TVKLogUtil.e(TAG, "handleComplete, state error: " + mStateConstantMap.get(mState.get()));
            return;
        }
        TVKLogUtil.i(TAG, "handle complete .");
        setTranscoderState(STATE_COMPLETE);
        try {
            reset();
            if (mTranscoderCallback != null) {
                mTranscoderCallback.onTranscoderComplete();
            }
        }catch (Exception ex){
            TVKLogUtil.e(TAG,ex);
        }
    }

    /**
     * reset runs before the callback, so the caller sees an IDLE manager. When already IDLE, reset
     * only logs, and the callback still fires.
     */
    private void handleOnError(int model, int what, int detail){
        TVKLogUtil.e(TAG, "handleOnError , " + "current mState: " + mStateConstantMap.get(mState.get()) + ", model:" + model + ", what:" + what + ", detail:" + detail);
        reset();
        notifyOnError(model, what, detail);
    }

    // 处理解码异常
    private synchronized void handlePlayerError(Message msg) {
        // Errors after the job ended are ignored. Otherwise msg.arg2 becomes the what of the
        // failure with model 203.
        if (mState.get() == STATE_IDLE || mState.get() == STATE_COMPLETE) {
            TVKLogUtil.w(TAG, "handlePlayerError, state error: " + mStateConstantMap.get(mState.get()));
            return;
        }
        TVKLogUtil.i(TAG, "handlePlayerError, Current mState: " + mStateConstantMap.get(mState.get()));

        if (msg != null) {
            handleOnError(203, msg.arg2, 0);
        }
    }

    // 停止当前解码的视频
    private synchronized void handleStop() {
        // Stopping a job that was never opened, or has already finished, only logs.
        if (mState.get() == STATE_IDLE || mState.get() == STATE_COMPLETE) {
            TVKLogUtil.w(TAG, "handle stop, error state: " + mStateConstantMap.get(mState.get()));
            return;
        }
        try {
            if (mMediaEditor == null) {
                TVKLogUtil.w(TAG, "handle stop, mediaPlayer is null !!");
                reset();
            } else {
                TVKLogUtil.i(TAG, "handle stop , current state :" + mStateConstantMap.get(mState.get()));
                // The editor is cleared before reset, so reset finds no editor and only sets IDLE.
                // On an exception reset still runs and stops the editor itself.
                mMediaEditor.stopAsync();
                mMediaEditor = null;
                reset();
            }
        } catch (Exception ex) {
            TVKLogUtil.e(TAG, "handle stop, exception happened :" + ex.toString());
            TVKLogUtil.e(TAG,ex);
            reset();
        }
    }
    // 释放播放器及处理线程
    private void handleRelease() {
        // Any active transcode is stopped, then the worker thread and references are cleared.
        // Pending messages are removed, so queued editor events are discarded.
        TVKLogUtil.i(TAG, "handleRelease, ");
        handleStop();
        releaseWorkHandler();
        mContext = null;
        mDataSource = null;
        mTranscoderCallback = null;
    }

    // 解码出错回调通知
    private void notifyOnError(int model, int what, int detail){
        if (mTranscoderCallback != null) {
            mTranscoderCallback.onTranscoderFailed(model, what, detail);
        }
    }

    // 解码被取消的回调通知
    private void notifyCanceled(){
        if (mTranscoderCallback != null) {
            mTranscoderCallback.onTranscoderCanceled();
        }
    }

    // 停止解码引擎，重置状态机
    private void reset() {
        // Shared end point for stop, error and completion. It stops the editor if present and
        // leaves the state at IDLE.
        TVKLogUtil.i(TAG, "Reset, game over, state :" + mStateConstantMap.get(mState.get()));

        if (mState.get() == STATE_IDLE) {
            TVKLogUtil.e(TAG, "Reset, state error  : " + mStateConstantMap.get(mState.get()));
            return;
        }

        if (mMediaEditor != null) {
            try {
                mMediaEditor.stopAsync();
            } catch (Exception ex) {
                TVKLogUtil.e(TAG, "Reset , exception happened : " + ex.toString());
            }
            mMediaEditor = null;
        }
        setTranscoderState(STATE_IDLE);
    }

    /**
     * Forwards the event to the plugin manager only when one was set. Its exceptions are logged so
     * they do not reach the caller.
     */
    private void pushEvent(int eventType, int arg1, int arg2, String json, Object obj) {
        try {
            if (mPluginManager != null) mPluginManager.onEvent(eventType, arg1, arg2, json, obj);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

}
