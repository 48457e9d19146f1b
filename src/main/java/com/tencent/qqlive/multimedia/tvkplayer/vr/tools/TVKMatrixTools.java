package com.tencent.qqlive.multimedia.tvkplayer.vr.tools;

import android.opengl.Matrix;

/**
 * The matrices of the YUV sphere (one renderer at a time): a perspective projection, a camera at
 * the centre and the rotation angles; getFinalMatrix multiplies them.
 */
public class TVKMatrixTools {

    private static final float[] sProjection = new float[16];
    private static final float[] sCamera = new float[16];
    private static final float[] sRotation = new float[16];
    private static final float[] sFinal = new float[16];

    static {
        Matrix.setIdentityM(sProjection, 0);
        Matrix.setLookAtM(sCamera, 0, 0f, 0f, 0f, 0f, 0f, -1f, 0f, 1f, 0f);
        Matrix.setIdentityM(sRotation, 0);
    }

    public static synchronized void setProjectFrustum(int width, int height) {
        float ratio = height == 0 ? 1f : (float) width / height;
        Matrix.perspectiveM(sProjection, 0, 90f, ratio, 0.1f, 100f);
    }

    public static synchronized void setRotation(float x, float y, float z) {
        Matrix.setIdentityM(sRotation, 0);
        Matrix.rotateM(sRotation, 0, x, 1f, 0f, 0f);
        Matrix.rotateM(sRotation, 0, y, 0f, 1f, 0f);
        Matrix.rotateM(sRotation, 0, z, 0f, 0f, 1f);
    }

    public static synchronized float[] getFinalMatrix() {
        float[] viewRotation = new float[16];
        Matrix.multiplyMM(viewRotation, 0, sCamera, 0, sRotation, 0);
        Matrix.multiplyMM(sFinal, 0, sProjection, 0, viewRotation, 0);
        return sFinal.clone();
    }
}
