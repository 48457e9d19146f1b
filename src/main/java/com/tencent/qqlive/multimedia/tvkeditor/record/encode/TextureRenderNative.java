/*
 * Implements the texture renderer by passing each call to native methods, so setup, drawing,
 * timing and buffer swaps happen in native code against the given Surface.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.opengl.EGLContext;
import android.os.Build;
import android.view.Surface;

public class TextureRenderNative implements ISurfaceTextureRender{

    private long mNativeRecordContext = 0;

    public native void glInit(long nativeRecordContext, Object eglEncodeSurface);
    public native void glRelease();
    public native void glSwapBuffers();
    public native void glSetPresentationTime(long PTS);
    public native void glDraw(int textureId, int width, int height);

    @Override
    public void init(EGLContext eglContext, Surface surface) {
        // The EGLContext form needs API 21 for getNativeHandle, so on older versions init does
        // nothing; a null context passes handle 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            glInit(eglContext != null? eglContext.getNativeHandle():0, surface);
        }
    }

    @Override
    public void init(long nativeRecordContext, Surface surface) {
        glInit(nativeRecordContext, surface);
    }

    @Override
    public void release() {
        glRelease();
    }

    @Override
    public boolean swapBuffers() {
        // The native swap returns nothing, so this always reports true.
        glSwapBuffers();
        return true;
    }

    @Override
    public void setPresentationTime(long PTS) {
        glSetPresentationTime(PTS);
    }

    @Override
    public void draw(int textureId, int width, int height) {
        glDraw(textureId, width, height);
    }
}
