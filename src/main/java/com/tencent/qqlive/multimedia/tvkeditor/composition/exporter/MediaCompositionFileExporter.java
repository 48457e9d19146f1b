/*
 * Exports a composition to a file. Start prepares a placeholder surface, initialises a transcoder
 * with the output path, size and frame rate, then opens the data source. Transcoder events come
 * back through an ExporterTranscoderCallback bound to this exporter, which shares its state,
 * handler and error path. Cancel stops the transcoder and resets state and progress. Release and
 * reset free the transcoder and the surface.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.exporter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaCompositionExporterListener;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;

/**
 * 视频编辑输出器
 *
 */
public class MediaCompositionFileExporter extends MediaCompositionBaseExporter {
    private static final String TAG = "MediaPlayerMgr[MediaCompositionFileExporter.java]";

    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;

    /**
     * The Surface is released before the SurfaceTexture it wraps, and both are nulled so the next
     * start rebuilds them.
     */
    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }


    public MediaCompositionFileExporter(Context context, TVK_IMediaComposition composition,
                                        TVK_IVideoComposition videoComposition, TVK_IAudioMix audioMix,
                                        String outputPath, TVK_IMediaCompositionExporterListener listener) throws IllegalArgumentException {
        super(context, composition, videoComposition, audioMix, outputPath, listener);
    }

    /**
     * There is one callback per exporter, and it reads and writes this exporter's fields.
     */
    protected MediaTranscoderCallback mTranscoderCallback = new ExporterTranscoderCallback(this);

    /**
     * @name 输出器
     * @brief 开始输出
     */
    @Override
    protected void handleStartExport() {
        // A missing or invalid surface is rebuilt. Below ICE_CREAM_SANDWICH nothing is built, so
        // the next check fails and start only logs.
        if ((mSurface == null || !mSurface.isValid()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            releaseSurface();
            mSurfaceTexture = new SurfaceTexture(0);
            mSurface = new Surface(mSurfaceTexture);
        }
        if (mSurface != null && mSurface.isValid()) {
            //初始化MediaTranscoder
            if (mTranscoder == null) {
                // The transcoder is kept across starts, and only the init call is repeated.
                mTranscoder = new MediaTranscoderMgr(mContext);
            }
            mIsInit = mTranscoder.initTranscoder(mTranscoderCallback, mOutputPath, mExportedWidth, mExportedHeight, getFps());
            if (mIsInit) {
                // Config map, plugin manager and mode are set only after a successful init and
                // before the data source is opened, and the audio mix is applied after opening.
                mTranscoder.setExtraConfigMap(mExtraConfigMap);
                mTranscoder.setPluginMgr(mPluginManager);
                mTranscoder.setTranscoderMode(0);
                mTranscoder.openTranscoder(mContext, mDataSource);

                if (mAudioMix != null) {
                    mTranscoder.updateDataProperty(getAudioMixSource());
                }
            } else {
                TVKLogUtil.e(TAG, "init Transcoder failed");
                callOnErrorCB(203, 111002, 0);
            }
        } else {
            // This branch only logs, so the listener receives no callback.
            TVKLogUtil.e(TAG, "surface is invalid");
        }
    }

    @Override
    protected void handleCancelExport() {
        if (mState == null) {
            TVKLogUtil.e(TAG, "handleCancelExport- error state : null ");
            return;
        }

        // Only states 1 and 2 can be cancelled.
        if (mState.get() != 1 && mState.get() != 2) {
            TVKLogUtil.e(TAG, "handleCancelExport- error state :" + mState.get());
            return;
        }

        TVKLogUtil.i(TAG, "handleCancelExport- state :" + mStateConstantMap.get(mState.get()) + " , mIsInit :" + mIsInit);

        if (mTranscoder != null) {
            // If the transcoder reports cancellation after the state becomes 0, the callback
            // ignores it.
            mTranscoder.stop();
        }

        setExportState(0);
        exportStopEvent();
        mLastExportProgress = 0;
        notifyExportCanceled();
    }

    /**
     * @name 回收Exporter
     * @brief 如果Exporter不再使用，可以调用此接口回收内置的资源
     */
    @Override
    protected void handleReleaseExport() {
        TVKLogUtil.i(TAG, "handleReleaseExport- state :" + mStateConstantMap.get(mState.get()) + " , mIsInit :" + mIsInit);

        // If init failed, the transcoder is not released and stays for the next start.
        if (mTranscoder != null && mIsInit) {
            mTranscoder.release();
            mTranscoder = null;
        }

        releaseSurface();
    }

    @Override
    protected void reset() {
        // Unlike release, this stops before releasing and ignores the init result. Exceptions are
        // printed so the surface and state are still cleared.
        try {
            if (mTranscoder != null) {
                mTranscoder.stop();
                mTranscoder.release();
                mTranscoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIsInit = false;
        releaseSurface();
        setExportState(0);
    }
}
