package com.tencent.qqlive.multimedia.tvkplayer.vr.render;

import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * What every VR renderer keeps: the VR settings, the screen size, the view angles (changes smaller
 * than the threshold are ignored) and the sensor's rotation matrix. Without a picture it draws black.
 */
public class TVKVrRenderBase {

    protected ITVKVrConfigChooser mVRConfigChooser;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mAngleX;
    protected float mAngleY;
    protected float mAngleZ;
    protected float mThreshHold = 0f;
    protected final float[] mSensorMatrix = new float[16];

    public TVKVrRenderBase(ITVKVrConfigChooser configChooser) {
        mVRConfigChooser = configChooser;
        android.opengl.Matrix.setIdentityM(mSensorMatrix, 0);
    }

    public void updateThreshHold(float threshHold) {
        mThreshHold = threshHold;
    }

    public void doRotate(float x, float y, float z) {
        if (Math.abs(x - mAngleX) < mThreshHold && Math.abs(y - mAngleY) < mThreshHold
                && Math.abs(z - mAngleZ) < mThreshHold) {
            return;
        }
        mAngleX = x;
        mAngleY = y;
        mAngleZ = z;
    }

    public void updateSensorMat(float[] matrix) {
        if (matrix != null && matrix.length >= 16) {
            System.arraycopy(matrix, 0, mSensorMatrix, 0, 16);
        }
    }

    public void reset() {
        mAngleX = 0f;
        mAngleY = 0f;
        mAngleZ = 0f;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
