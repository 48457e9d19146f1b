/*
 * Exports a composition by driving a MediaTranscoderMgr in mode 1 together with a MonetProcessMgr
 * processing stage. On the worker thread the transcoder is created, initialised with the output
 * path, size and frame rate, opened on the XML data source and given the audio mix XML; then the
 * process handle is attached to it. Transcoder callbacks move the shared state to RUNNING,
 * COMPLETE or back to IDLE and post listener notifications to the worker thread, where begin
 * prepares the processing stage and complete stops it. Cancel and reset detach the process handle
 * before stopping the transcoder.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaCompositionExporterListener;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.compositor.VideoCompositionXmlGenerator;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.MonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetComposition;

import java.io.IOException;

public class MediaCompositionDataExporter extends MediaCompositionBaseExporter {

    private static final String TAG = "MediaPlayerMgr[MediaCompositionDataExporter.java]";

    /**
     * Set to null whenever processing is stopped, so the next start creates a fresh one in
     * initProcess.
     */
    private MonetProcessMgr mMonetProcess = null;

    public MediaCompositionDataExporter(Context context,
                                        TVK_IMediaComposition mediaComposition,
                                        TVK_IVideoComposition videoComposition,
                                        TVK_IAudioMix audioMix,
                                        String outputPath,
                                        TVK_IMediaCompositionExporterListener listener) throws IllegalArgumentException {
        super(context, mediaComposition, videoComposition, audioMix, outputPath, listener);
    }

    /**
     * Runs on the worker thread after startExport; if the transcoder fails to initialise, 111002
     * is reported and nothing is opened.
     */
    @Override
    protected void handleStartExport() {
        if (mTranscoder == null) {
            mTranscoder = new MediaTranscoderMgr(mContext);
        }

        mIsInit = mTranscoder.initTranscoder(mTranscoderCallback, mOutputPath, mExportedWidth, mExportedHeight, getFps());
        if (!mIsInit) {
            TVKLogUtil.e(TAG, "init Transcoder failed");
            callOnErrorCB(203, 111002, 0);
            return;
        }

        // The plugin manager and the mode are set before openTranscoder, which receives the XML
        // built in startExport.
        mTranscoder.setPluginMgr(mPluginManager);
        mTranscoder.setTranscoderMode(1);
        mTranscoder.openTranscoder(mContext, mDataSource);

        // 音频混音
        if (mAudioMix != null) {
            // Sent only when an audio mix was supplied; a null from getAudioMixSource is passed on
            // unchanged.
            mTranscoder.updateDataProperty(getAudioMixSource());
        }

        initProcess();
    }

    /**
     * A zero handle is not attached to the transcoder, but the output mode is still switched to
     * the export size.
     */
    private void initProcess() {
        if (mMonetProcess == null) {
            mMonetProcess = new MonetProcessMgr(mContext);
        }

        long processHandle = mMonetProcess.initProcess(2);
        if (processHandle != 0) {
            mTranscoder.setProcessHandler(processHandle);
        }

        mMonetProcess.switchDataOutMode(2, mExportedWidth, mExportedHeight);
    }
    /**
     * Cancels only from PREPARING or RUNNING and only logs other states. It is called directly
     * from cancelExport, so onExportCanceled runs on the caller's thread.
     */
    @Override
    protected void handleCancelExport() {
        if (mState == null) {
            TVKLogUtil.e(TAG, "handleCancelExport- error state : null ");
            return;
        }
        if (mState.get() == EXPORT_STATE_PREPARING || mState.get() == EXPORT_STATE_RUNNING) {
            TVKLogUtil.w(TAG, "handleCancelExport");
            if (mTranscoder != null) {
                // The handle is detached before stopping so the transcoder no longer refers to the
                // stage that is stopped next.
                mTranscoder.setProcessHandler(0);
                mTranscoder.stop();
            }
            if (mMonetProcess != null) {
                mMonetProcess.stopProcess();
                mMonetProcess = null;
            }

            // Once the state is IDLE, an onTranscoderCanceled that arrives later is ignored by its
            // guard, so the listener is not told twice.
            setExportState(EXPORT_STATE_IDLE);
            exportStopEvent();
            mLastExportProgress = 0;
            notifyExportCanceled();
        } else {
            TVKLogUtil.w(TAG, "handleCancelExport- error state :" + mState.get());
        }
    }

    /**
     * Releases the transcoder and stops processing whatever the state; releaseExport then calls
     * release.
     */
    @Override
    protected void handleReleaseExport() {
        TVKLogUtil.i(TAG, "handleReleaseExport- state :" + mState.get() + " , mIsInit :" + mIsInit);
        if (mTranscoder != null) {
            mTranscoder.release();
            mTranscoder = null;
        }
        if (mMonetProcess != null) {
            mMonetProcess.stopProcess();
            mMonetProcess = null;
        }
    }

    /**
     * Returns null without a video composition or when building the XML throws IOException.
     */
    private String getVideoCompositionSource() {
        String videoCompositionSource = null;
        if (mVideoComposition != null) {
            try {
                videoCompositionSource = VideoCompositionXmlGenerator.buildXmlFromVideoComposition(mVideoComposition);
                TVKLogUtil.i(TAG, "build videoComposition xml: " + videoCompositionSource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoCompositionSource;
    }

    /**
     * Each method checks the state first and ignores calls that don't match, so late or repeated
     * transcoder callbacks change nothing. Begin and complete post their listener work to the
     * worker thread.
     */
    protected MediaTranscoderCallback mTranscoderCallback = new MediaTranscoderCallback() {
        @Override
        public void onTranscoderBegin() {
            if (mState.get() != EXPORT_STATE_PREPARING) {
                TVKLogUtil.w(TAG, "onTranscoderBegin , state error :" + mState.get());
                return;
            }
            setExportState(EXPORT_STATE_RUNNING);
            if (mWorkThreadHandler != null) {
                mWorkThreadHandler.sendEmptyMessage(EXPORT_MSG_TRANSCODER_BEGIN);
            }
        }

        @Override
        public void onTranscoderComplete() {
            if (mState.get() != EXPORT_STATE_RUNNING) {
                TVKLogUtil.w(TAG, "onTranscoderComplete , state error :" + mState.get());
                return;
            }
            setExportState(EXPORT_STATE_COMPLETE);
            if (mWorkThreadHandler != null) {
                mWorkThreadHandler.sendEmptyMessage(EXPORT_MSG_TRANSCODER_COMPLETE);
            }
            exportCompleteEvent();
        }

        @Override
        public void onTranscoderCanceled() {
            if (mState.get() == EXPORT_STATE_IDLE || mState.get() == EXPORT_STATE_COMPLETE) {
                TVKLogUtil.w(TAG, "onTranscoderCanceled , state error :" + mState.get());
                return;
            }
            setExportState(EXPORT_STATE_IDLE);
            if (mWorkThreadHandler != null) {
                mWorkThreadHandler.sendEmptyMessage(EXPORT_MSG_TRANSCODER_CANCELED);
            }
        }

        @Override
        public void onTranscoderFailed(int errorCode, int what, int detailErrCode) {
            if (mState.get() == EXPORT_STATE_IDLE || mState.get() == EXPORT_STATE_COMPLETE) {
                TVKLogUtil.w(TAG, "onTranscoderFailed , state error :" + mState.get());
                return;
            }
            setExportState(EXPORT_STATE_IDLE);
            callOnErrorCB(errorCode, what, detailErrCode);
        }
    };

    @Override
    protected void notifyExportBegin() {
        if (mMonetProcess != null) {
            mMonetProcess.setSurface(null);
            mMonetProcess.prepareProcess();

            MonetComposition monetComposition = new MonetComposition();
            long compositionHandle = monetComposition.initDefault(mExportedWidth, mExportedHeight, 25);
            mMonetProcess.updateComposition(compositionHandle, monetComposition);
        }
        if (mListener != null) {
            mListener.onExportStart();
        }
    }

    @Override
    protected void notifyExportComplete() {
        if (mMonetProcess != null) {
            mMonetProcess.stopProcess();
            mMonetProcess = null;
        }
        if (mListener != null) {
            mListener.onExportCompleted();
        }
    }

    @Override
    protected void reset() {
        try {
            if (mTranscoder != null) {
                mTranscoder.setProcessHandler(0);
                mTranscoder.stop();
                mTranscoder.release();
                mTranscoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMonetProcess != null) {
            mMonetProcess.stopProcess();
            mMonetProcess = null;
        }

        setExportState(EXPORT_STATE_IDLE);
        mIsInit = false;
    }
}
