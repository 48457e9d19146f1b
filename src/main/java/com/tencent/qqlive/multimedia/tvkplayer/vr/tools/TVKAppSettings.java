package com.tencent.qqlive.multimedia.tvkplayer.vr.tools;

/** The EGL config the VR surface asks for: "FASTEST" (RGB565, 16-bit depth) or "BEST" (RGBA8888, 24-bit depth). */
public class TVKAppSettings {

    private final boolean mBest;

    public TVKAppSettings(String preset) {
        mBest = "BEST".equalsIgnoreCase(preset);
    }

    public int getRedSize() {
        return mBest ? 8 : 5;
    }

    public int getGreenSize() {
        return mBest ? 8 : 6;
    }

    public int getBlueSize() {
        return mBest ? 8 : 5;
    }

    public int getAlphaSize() {
        return mBest ? 8 : 0;
    }

    public int getDepthSize() {
        return mBest ? 24 : 16;
    }
}
