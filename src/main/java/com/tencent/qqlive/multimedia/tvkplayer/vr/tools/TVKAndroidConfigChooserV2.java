package com.tencent.qqlive.multimedia.tvkplayer.vr.tools;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** Finds an OpenGL ES 2 EGL config that has the sizes of the settings. */
public class TVKAndroidConfigChooserV2 {

    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final TVKAppSettings mSettings;
    private EGLConfig mConfig;

    public TVKAndroidConfigChooserV2(TVKAppSettings settings) {
        mSettings = settings;
    }

    public boolean chooseConfigManually(EGL10 egl, EGLDisplay display) {
        int[] attribs = {
                EGL10.EGL_RED_SIZE, mSettings.getRedSize(),
                EGL10.EGL_GREEN_SIZE, mSettings.getGreenSize(),
                EGL10.EGL_BLUE_SIZE, mSettings.getBlueSize(),
                EGL10.EGL_ALPHA_SIZE, mSettings.getAlphaSize(),
                EGL10.EGL_DEPTH_SIZE, mSettings.getDepthSize(),
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE };
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        if (egl == null || !egl.eglChooseConfig(display, attribs, configs, 1, num) || num[0] <= 0) {
            mConfig = null;
            return false;
        }
        mConfig = configs[0];
        return true;
    }

    public EGLConfig getMyConfig() {
        return mConfig;
    }
}
