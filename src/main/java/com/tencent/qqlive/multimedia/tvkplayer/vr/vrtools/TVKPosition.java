package com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools;

import android.opengl.Matrix;

/** Where a drawn object stands: its model matrix (sOriginalPositionBD: unmoved). */
public class TVKPosition {

    public static final TVKPosition sOriginalPositionBD = new TVKPosition();

    private final float[] mModelMatrix = new float[16];

    public TVKPosition() {
        Matrix.setIdentityM(mModelMatrix, 0);
    }

    public float[] getMatrix() {
        return mModelMatrix;
    }
}
