/*
 * Draws a texture into an encoder Surface at the recording size through an ISurfaceTextureRender.
 * prepare must run first, and it builds a native-backed renderer only when the context is a Long
 * handle; otherwise draw returns early.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Surface;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TextureToSurfaceRenderer {

    private final static String TAG = "MediaPlayerMgr";

    private ISurfaceTextureRender mInputSurface;

    private int mRecordWidth;
    private int mRecordHeight;

    private static final int RECORD_MODE_JAVA = 50001;
    private static final int RECORD_MODE_NATIVE = 50002;
    private static final int RECORD_MODE = RECORD_MODE_NATIVE;     //录制模式，java方式或者native方式

    public void prepare(Object context, Surface encodeSurface, HwVideoEncoder.HwEncoderConfig config) {
        mRecordWidth = config.mCommonConfig.videoWidth;
        mRecordHeight = config.mCommonConfig.videoHeight;

        if (context instanceof Long) {
            mInputSurface = new TextureRenderNative();
            mInputSurface.init((Long)context, encodeSurface);
        }
    }

    public void release() {
        if (mInputSurface != null) {
            mInputSurface.release();
        }
    }

    public void draw(int textureId, int width, int height) {
        if (textureId < 0 || mInputSurface == null) {
            return;
        }

        // A nonzero record size from the config overrides the caller's size: with a 720x1280
        // record size and a 1080x1920 frame, the draw uses 720x1280.
        if(mRecordHeight != 0 && mRecordWidth != 0) {
            mInputSurface.draw(textureId, mRecordWidth, mRecordHeight);
        } else {
            mInputSurface.draw(textureId, width, height);
        }
    }

    public void swapBuffers() {
        mInputSurface.swapBuffers();
    }

    /**
     * Takes microseconds and passes nanoseconds, so 33333 us becomes 33333000 ns.
     */
    public void setPresentationTimeUs(long timeUs) {
        mInputSurface.setPresentationTime(timeUs * 1000);
    }

}
