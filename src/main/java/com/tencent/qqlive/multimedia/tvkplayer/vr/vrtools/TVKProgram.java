package com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools;

import android.content.Context;
import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkplayer.vr.tools.TVKShaderUtil;

/**
 * A shader program of the VR renderer: type 0 samples the decoder's external (OES) texture,
 * type 1 an ordinary 2D texture; both place their vertices by a model-view-projection matrix.
 */
public class TVKProgram {

    private static final String VERTEX =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() { gl_Position = uMVPMatrix * aPosition; vTextureCoord = aTextureCoord; }\n";
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }\n";

    private final int mType;
    private int mProgramHandle;
    private int mPositionHandle = -1;
    private int mTextureCoordinateHandle = -1;
    private int mMVPMatrixHandle = -1;

    public TVKProgram(int type) {
        mType = type;
    }

    public void build(Context context) {
        mProgramHandle = TVKShaderUtil.createProgram(VERTEX, mType == 0 ? FRAGMENT_OES : FRAGMENT_2D);
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
    }

    public void use() {
        GLES20.glUseProgram(mProgramHandle);
    }

    public int getPositionHandle() {
        return mPositionHandle;
    }

    public int getTextureCoordinateHandle() {
        return mTextureCoordinateHandle;
    }

    public int getMVPMatrixHandle() {
        return mMVPMatrixHandle;
    }
}
