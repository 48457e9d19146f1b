package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.grafika.gles;

import android.view.Surface;

/** An EGL window surface on a Surface (the screen or an encoder's input). */
public class WindowSurface extends EglSurfaceBase {
    public WindowSurface(EglCore eglCore, Surface surface) {
        super(eglCore);
        mEGLSurface = eglCore.createWindowSurface(surface);
    }
}
