package com.tencent.qqlive.multimedia.tvkplayer.vr.render;

import android.opengl.GLES20;

/** An off-screen frame buffer with a colour texture: the frame is drawn into it, then read as a texture. */
public class TVKVrRenderingCache {

    private int mFrameBuffer = 0;
    private int mTexture = 0;
    private int mDepthBuffer = 0;
    private int mWidth;
    private int mHeight;

    public void bind(int width, int height) {
        if (mFrameBuffer == 0 || width != mWidth || height != mHeight) {
            release();
            create(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getTextureOutput() {
        return mTexture;
    }

    private void create(int width, int height) {
        mWidth = width;
        mHeight = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenRenderbuffers(1, ids, 0);
        mDepthBuffer = ids[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mDepthBuffer);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mTexture, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER,
                mDepthBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void release() {
        if (mFrameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[] {mFrameBuffer}, 0);
            GLES20.glDeleteRenderbuffers(1, new int[] {mDepthBuffer}, 0);
            GLES20.glDeleteTextures(1, new int[] {mTexture}, 0);
        }
        mFrameBuffer = 0;
        mDepthBuffer = 0;
        mTexture = 0;
    }
}
