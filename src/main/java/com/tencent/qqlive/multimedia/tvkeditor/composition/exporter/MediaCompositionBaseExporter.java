/*
 * Holds the shared state machine and threading for exporting a media composition to a file. The
 * constructor checks its inputs, deletes any existing output file, picks the output size and binds
 * a handler to a shared worker thread. startExport checks authorisation and the IDLE state, moves
 * to PREPARING, turns the composition into an XML data source and posts a start message; the real
 * work is left to handleStartExport in a subclass. mState runs IDLE, PREPARING, RUNNING, COMPLETE,
 * and errors go through callOnErrorCB, which ends by calling the reset hook. After releaseExport
 * the instance holds no composition objects and no worker handler.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkeditor.composition.MediaCompositionXmlGenerator;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaCompositionExporter;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaCompositionExporterListener;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.strategy.DefinitionStrategyProxy;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaCompositionBaseExporter implements TVK_IMediaCompositionExporter  {

    private static final String TAG = "MediaPlayerMgr[MediaCompositionBaseExporter.java]";

    /**
     * Worker-thread message ids: 1 to 3 carry caller requests and 11 to 14 carry transcoder
     * events; EventHandler dispatches both sets, so the values must stay distinct.
     */
    protected final static int MSG_START_EXPORT = 1;
    protected final static int MSG_CANCEL_EXPORT = 2;
    protected final static int MSG_RELEASE_EXPORT = 3;

    protected static final int EXPORT_MSG_TRANSCODER_BEGIN = 11;
    protected static final int EXPORT_MSG_TRANSCODER_COMPLETE = 12;
    protected static final int EXPORT_MSG_TRANSCODER_CANCELED = 13;
    protected static final int EXPORT_MSG_TRANSCODER_FAILED = 14;


    /**
     * Export states kept in mState; startExport accepts only IDLE, and getExportProgress queries
     * the transcoder only while RUNNING.
     */
    protected static final int EXPORT_STATE_IDLE = 0;
    protected static final int EXPORT_STATE_PREPARING = 1;
    protected static final int EXPORT_STATE_RUNNING = 2;
    protected static final int EXPORT_STATE_COMPLETE = 3;


    protected boolean mIsInit = false;
    /**
     * Set by cancelExport and releaseExport and cleared by each startExport; volatile because
     * those calls and the worker thread can run on different threads.
     */
    protected volatile boolean mIsCancel = false;


    /**
     * Output frame size, fixed in the constructor and handed on to the transcoder and processing
     * stages in subclasses.
     */
    protected int mExportedWidth;
    protected int mExportedHeight;

    protected Context mContext;
    protected HandlerThread mHandlerThread;
    protected MediaTranscoderMgr mTranscoder;
    /**
     * Created by the first setExportState call in the constructor, so it is non-null once
     * construction finishes.
     */
    protected AtomicInteger mState;
    protected Map<Integer, String> mStateConstantMap;
    protected TVK_IMediaCompositionExporterListener mListener;
    protected TVKPluginManager mPluginManager;
    protected EventHandler mWorkThreadHandler;
    protected String mDataSource;
    /**
     * Highest valid percentage seen so far; keeps reported progress from going backwards.
     */
    protected int mLastExportProgress = 0;
    protected String mOutputPath;
    protected TVK_IMediaComposition mMediaComposition;
    protected TVK_IAudioMix mAudioMix;
    protected TVK_IVideoComposition mVideoComposition;
    /**
     * Null until the first addExtraConfig call creates it.
     */
    protected Map<String, String> mExtraConfigMap;
    // 导出时传递的用户信息
    protected TVKUserInfo mUserInfo = null;

    /**
     * A null context, composition or listener, a composition with no video and no audio tracks, or
     * an empty output path each throws IllegalArgumentException. A file already at the output path
     * is deleted, and a failed delete is only logged.
     */
    protected MediaCompositionBaseExporter(Context context,
                                        TVK_IMediaComposition mediaComposition,
                                        TVK_IVideoComposition videoComposition,
                                        TVK_IAudioMix audioMix,
                                        String outputPath,
                                        TVK_IMediaCompositionExporterListener listener) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("exporter,context is null");
        }
        if (mediaComposition == null) {
            throw new IllegalArgumentException("exporter , media composition is null");
        }else {
            List<ITVKMediaTrack> videoTracks = mediaComposition.getAllVideoTracks();
            List<ITVKMediaTrack> audioTracks = mediaComposition.getAllAudioTracks();
            // Fails only when both lists are null or empty; a single audio track is enough.
            if ((videoTracks == null || videoTracks.size() == 0) && (audioTracks == null || audioTracks.size() == 0)) {
                throw new IllegalArgumentException("exporter , media asserts is null");
            }
        }
        if (outputPath == null || "".equals(outputPath)) {
            throw new IllegalArgumentException("exporter , output file path is null");
        }else {
            File file = new File(outputPath);
            if (file.exists()) {
                if (file.delete()) {
                    TVKLogUtil.i(TAG, "exporter , file exist , delete success.");
                } else {
                    TVKLogUtil.i(TAG, "exporter , file exist , delete failed.");
                }
            }
        }
        if (listener == null) {
            throw new IllegalArgumentException("exporter , listener is null");
        }

        mContext = context;
        mMediaComposition = mediaComposition;
        mVideoComposition = videoComposition;
        mAudioMix = audioMix;
        mOutputPath = outputPath;
        mListener = listener;

        // 未指定视频合成时，由清晰度策略决定导出尺寸
        if (mVideoComposition == null) {
            mExportedWidth = DefinitionStrategyProxy.getInstance().convertFirstVideoDefinition(mMediaComposition).width;
            mExportedHeight = DefinitionStrategyProxy.getInstance().convertFirstVideoDefinition(mMediaComposition).height;
        } else {
            mExportedWidth = mVideoComposition.getVideoRenderWidth();
            mExportedHeight = mVideoComposition.getVideoRenderHeight();
        }

        // The state-name map must exist before setExportState runs, because that method reads
        // names from it for logging.
        initConstantsMap();
        // If the shared thread cannot be obtained, the error is only logged and mWorkThreadHandler
        // stays null.
        createWorkHandler();

        mPluginManager = new TVKPluginManager();
        setExportState(EXPORT_STATE_IDLE);
    }

    @Override
    public void startExport() {
        startExport(null);
    }

    /**
     * Runs on the caller's thread up to the point where MSG_START_EXPORT is posted; the transcoder
     * is set up later, in handleStartExport on the worker thread.
     */
    @Override
    public void startExport(TVKUserInfo userInfo) {
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG,"startExport fail, because unAuthorized or authorized failed!");
            // Errors go through callOnErrorCB, which also calls reset; module 203 with what 111005
            // reaches the listener as 10203 and 111005.
            callOnErrorCB(203, 111005, 0);
            return;
        }

        // Any state other than IDLE, including PREPARING, RUNNING and COMPLETE, is reported as
        // 111003.
        if (mState.get() != EXPORT_STATE_IDLE) {
            TVKLogUtil.e(TAG, "startExport_SYNC, error state: " + mStateConstantMap.get(mState.get()));
            callOnErrorCB(203, 111003, 0);
            return;
        }
        mIsCancel = false;
        // The state becomes PREPARING before the XML is built, because the transcoder's begin
        // callback later accepts only PREPARING.
        setExportState(EXPORT_STATE_PREPARING);

        // An exception while building the XML becomes an empty data source, so it ends in the same
        // 111007 error as an empty result.
        try {
            mDataSource = MediaCompositionXmlGenerator.buildAssetXmlFromComposition(mMediaComposition);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "startExport_SYNC, build composition xml has exception: " + e.toString());
            mDataSource = "";
        }
        if (TextUtils.isEmpty(mDataSource)) {
            TVKLogUtil.e(TAG, "startExport_SYNC, data source xml path is empty");
            callOnErrorCB(203, 111007, 0);
            return;
        }
        mUserInfo = userInfo;
        // From here on mUserInfo is never null; a missing user info is replaced by a default one.
        if (mUserInfo == null) {
            mUserInfo = new TVKUserInfo();
        }
        TVKLogUtil.i(TAG, "start_SYNC- state :" + mStateConstantMap.get(mState.get()) + " , data source :" + mDataSource);

        // The start event hook runs on the caller's thread before the message is posted.
        startExportEvent();
        if (mWorkThreadHandler != null) {
            mWorkThreadHandler.sendEmptyMessage(MSG_START_EXPORT);
        }
    }

    /**
     * Calls handleCancelExport directly on the caller's thread; MSG_CANCEL_EXPORT is not posted.
     */
    @Override
    public void cancelExport() {
        mIsCancel = true;
        handleCancelExport();
    }

    /**
     * The subclass tears down its own work first; release then drops the worker handler, the
     * plugin manager and the composition objects.
     */
    @Override
    public void releaseExport() {
        mIsCancel = true;
        handleReleaseExport();

        release();
    }

    /**
     * While RUNNING, a transcoder percentage is accepted only if it lies in 0 to 100 and is not
     * below the last value; otherwise the last value is returned. With last 40, a report of 35 or
     * 120 returns 40, while 55 is stored and returned. COMPLETE always gives 100, and other states
     * give the last value or 0.
     */
    @Override
    public int getExportProgress() {
        if (mState.get() == EXPORT_STATE_RUNNING) {
            int percent = (int) mTranscoder.getTranscodePercent();
            if (percent < 0 || percent > 100 || percent < mLastExportProgress) {
                percent = mLastExportProgress;
            } else {
                mLastExportProgress = percent;
            }
            return percent;
        } else if(mState.get() == EXPORT_STATE_COMPLETE) {
            mLastExportProgress = 100;
            return 100;
        } else if (mLastExportProgress > 0) {
            return mLastExportProgress;
        }
        return 0;
    }


    @Override
    public void addExtraConfig(String key, String value) {
        if (mExtraConfigMap == null) {
            mExtraConfigMap = new HashMap<>(1);
        }
        // A repeated key overwrites the earlier value.
        mExtraConfigMap.put(key, value);
    }

    /**
     * Subclass hooks. handleStartExport runs on the worker thread through MSG_START_EXPORT, while
     * the cancel and release hooks are also called directly from cancelExport and releaseExport.
     */
    protected void handleStartExport() {

    }
    protected void handleCancelExport() {

    }
    protected void handleReleaseExport() {

    }

    /**
     * Returns null when the composition has already been released or when building the XML throws
     * IOException.
     */
    protected String getAudioMixSource() {
        String audioMixSource = null;
        if (mMediaComposition != null) {
            try {
                audioMixSource = MediaCompositionXmlGenerator.buildAudioEffectXml(mAudioMix, mMediaComposition);
                TVKLogUtil.i(TAG, "build audioMix xml: " + audioMixSource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return audioMixSource;
    }

    /**
     * On the first call mState is created with the target value, so that log line shows the same
     * state on both sides.
     */
    protected void setExportState(int state) {
        if (mState == null) {
            mState = new AtomicInteger(state);
        }
        int fromState = mState.getAndSet(state);
        TVKLogUtil.i(TAG, "Set transcoder state " + mStateConstantMap.get(fromState) + " | ----> | "
                + mStateConstantMap.get(state));
    }

    /**
     * These names are used only in log lines.
     */
    private void initConstantsMap() {
        mStateConstantMap = new HashMap<>();
        mStateConstantMap.put(EXPORT_STATE_IDLE, "IDEL");
        mStateConstantMap.put(EXPORT_STATE_PREPARING, "PREPARING");
        mStateConstantMap.put(EXPORT_STATE_RUNNING, "RUNNING");
        mStateConstantMap.put(EXPORT_STATE_COMPLETE, "COMPLETE");
    }

    /**
     * Borrows a thread from the shared pool and binds the handler to its looper, so every message
     * handled by EventHandler runs on that thread.
     */
    private void createWorkHandler() {
        try {
            mHandlerThread = TVKHandlerThreadPool.getInstance().obtainShareThread("TVK_MCompBExp");
            mWorkThreadHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "create thread failed, has exception:" + e.toString());
        }
    }

    /**
     * Returns the thread to the pool, then drops any queued messages so none of them runs
     * afterwards; exceptions are printed and swallowed.
     */
    protected void releaseWorkHandler() {
        try {
            if(mHandlerThread != null){
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mWorkThreadHandler);
                mHandlerThread = null;
            }
            if (mWorkThreadHandler != null) {
                mWorkThreadHandler.removeCallbacksAndMessages(null);
                mWorkThreadHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void notifyExportBegin() {
        if (mListener != null) {
            mListener.onExportStart();
        }
    }

    protected void notifyExportComplete() {
        if (mListener != null) {
            mListener.onExportCompleted();
        }
    }

    protected void notifyExportCanceled() {
        if (mListener != null) {
            mListener.onExportCanceled();
        }
    }

    /**
     * Adds 10000 to the module code, so 203 with what 111002 reaches the listener as 10203, 111002
     * and the error event as "10203.111002". The listener is told before reset runs.
     */
    protected void callOnErrorCB(int server_module_code, int what, int extra) {
        TVKLogUtil.e(TAG, "callOnErrorCB = " + server_module_code + ",what = " + what + ",detailErrCode= " + extra);

        int module = server_module_code + 10000;
        TVKLogUtil.i(TAG, "callOnErrorCB,model:" + module + ",what = " + what);

        if (mListener != null) {
            mListener.onExportFailed(module, what);
        }

        exportErrorEvent(module + "." + what);
        reset();
    }

    /**
     * Runs after every reported error; it is empty here and subclasses override it to stop their
     * work and return to IDLE.
     */
    protected void reset() {

    }

    /**
     * Releases or clears the composition, audio mix and video composition objects the caller
     * passed in, nulls every field it touches and marks the exporter uninitialised.
     */
    protected void release() {
        releaseWorkHandler();
        if (mPluginManager != null) {
            mPluginManager.release();
            mPluginManager = null;
        }
        if (mMediaComposition != null) {
            mMediaComposition.release();
            mMediaComposition = null;
        }
        if (mAudioMix != null) {
            mAudioMix.removeAllAudioMixInputParams();
            mAudioMix = null;
        }
        if (mVideoComposition != null) {
            mVideoComposition.removeAllVideoCompositionInstructions();
            mVideoComposition = null;
        }
        if (mExtraConfigMap != null) {
            mExtraConfigMap.clear();
            mExtraConfigMap = null;
        }
        mIsInit = false;
    }

    protected int getFps() {
        // Falls back to 25 frames per second when no video composition was given.
        return mVideoComposition != null ? mVideoComposition.getFramePerSecond() : 25;
    }

    protected void startExportEvent() {

    }

    protected void exportErrorEvent(String errorCode) {

    }

    protected void exportStopEvent() {

    }

    protected void exportCompleteEvent() {

    }

    /**
     * Does nothing once the plugin manager has been released; exceptions are logged, not thrown.
     */
    protected void pushEvent(int event, int arg1, int arg2, String url, Object obj) {
        try {
            if (mPluginManager != null) {
                mPluginManager.onEvent(event, arg1, arg2, url, obj);
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Maps each message id to its hook or listener notification on the worker thread.
     */
    protected class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_START_EXPORT:
                    handleStartExport();
                    break;
                case MSG_CANCEL_EXPORT:
                    handleCancelExport();
                    break;
                case MSG_RELEASE_EXPORT:
                    handleReleaseExport();
                    break;
                case EXPORT_MSG_TRANSCODER_BEGIN:
                    notifyExportBegin();
                    break;
                case EXPORT_MSG_TRANSCODER_COMPLETE:
                    notifyExportComplete();
                    break;
                case EXPORT_MSG_TRANSCODER_CANCELED:
                    notifyExportCanceled();
                    break;
                case EXPORT_MSG_TRANSCODER_FAILED:
                    // msg.obj must hold an Integer error code; the module is fixed at 203.
                    int what = (Integer) msg.obj;
                    callOnErrorCB(203, what, 0);
                    break;
                default:
                    break;
            }
        }
    }

}
