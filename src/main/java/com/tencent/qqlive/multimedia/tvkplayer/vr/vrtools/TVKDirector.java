package com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * The camera of the VR renderer: a perspective view from the sphere's centre turned by the
 * rotation angles or the sensor's rotation matrix, or an orthogonal one for flat drawing. shot
 * hands the program the model-view-projection matrix.
 */
public class TVKDirector {

    private final boolean mOrthogonal;
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] mSensorMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];
    private final float[] mTemp = new float[16];
    private float mAngleX;
    private float mAngleY;
    private float mAngleZ;

    TVKDirector(boolean orthogonal) {
        mOrthogonal = orthogonal;
        Matrix.setIdentityM(mProjectionMatrix, 0);
        Matrix.setIdentityM(mSensorMatrix, 0);
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, 0f, 0f, 0f, -1f, 0f, 1f, 0f);
    }

    public void updateViewport(int width, int height) {
        float ratio = height == 0 ? 1f : (float) width / height;
        if (mOrthogonal) {
            Matrix.orthoM(mProjectionMatrix, 0, -1f, 1f, -1f, 1f, -1f, 1f);
        } else {
            Matrix.perspectiveM(mProjectionMatrix, 0, 90f, ratio, 0.1f, 100f);
        }
    }

    public void rotate(float x, float y, float z) {
        mAngleX = x;
        mAngleY = y;
        mAngleZ = z;
    }

    public void updateSensorMatrix(float[] matrix) {
        if (matrix != null && matrix.length >= 16) {
            System.arraycopy(matrix, 0, mSensorMatrix, 0, 16);
        }
    }

    public void shot(TVKProgram program) {
        shot(program, TVKPosition.sOriginalPositionBD);
    }

    public void shot(TVKProgram program, TVKPosition position) {
        if (mOrthogonal) {
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, position.getMatrix(), 0);
        } else {
            float[] view = new float[16];
            Matrix.multiplyMM(view, 0, mViewMatrix, 0, mSensorMatrix, 0);
            Matrix.rotateM(view, 0, mAngleX, 1f, 0f, 0f);
            Matrix.rotateM(view, 0, mAngleY, 0f, 1f, 0f);
            Matrix.rotateM(view, 0, mAngleZ, 0f, 0f, 1f);
            Matrix.multiplyMM(mTemp, 0, view, 0, position.getMatrix(), 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mTemp, 0);
        }
        GLES20.glUniformMatrix4fv(program.getMVPMatrixHandle(), 1, false, mMVPMatrix, 0);
    }
}
