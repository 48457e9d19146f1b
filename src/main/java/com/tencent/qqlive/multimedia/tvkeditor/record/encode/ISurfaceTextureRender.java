/*
 * Contract for drawing a GL texture onto an encoder input Surface: set up from an EGL context or
 * native handle, then draw, timestamp, swap and release.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import android.opengl.EGLContext;
import android.view.Surface;

public interface ISurfaceTextureRender {

    public void init(EGLContext eglContext, Surface encodeSurface);

    public void init(long nativeRecordContext, Surface encodeSurface);

    public void release();

    public boolean swapBuffers();

    public void setPresentationTime(long ptsNs);

    public void draw(int textureId, int width, int height);

}
