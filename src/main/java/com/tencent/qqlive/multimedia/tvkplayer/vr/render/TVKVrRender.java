/*
 * Drives the GL surface callbacks for VR playback: it picks the YUV renderer or the texture
 * renderer by mode and draws the scene once per eye in side-by-side viewports. Each frame is
 * wrapped in the barrel-distortion pipe's takeover and commit. The sub-renderers and the pipe are
 * created in onSurfaceCreated; until then the null checks turn drawing, rotation and
 * surface-texture calls into no-ops for them. setRenderMode picks the path that doRotate,
 * drawFrame and onDrawFrame follow, and an unknown mode falls through to the base class.
 */
package com.tencent.qqlive.multimedia.tvkplayer.vr.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirector;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirectorFactory;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TVKVrRender extends TVKVrRenderBase {
    private static final String TAG = "MediaPlayerMgr[TVKVrRender.java]";

    public static final int MODE_UNKNOWN = -1;
    public static final int MODE_YUV_RENDER = 0;
    public static final int MODE_TEXTURE_RENDER = 1;

    /**
     * Stays MODE_UNKNOWN until setRenderMode is called, so drawing and rotation go to the base
     * class.
     */
    private int mCurrentMode = MODE_UNKNOWN;
    private TVKVrTextureRender.TexturePrepared mPreparedListener;

    private TVKVrYUVRender mYUVRender;
    private TVKVrTextureRender mTexRender;

    private TVKVrBarrelDistortionLinePipe mMainLinePipe;

    protected TVKDirector mDirector;

    /**
     * Vision type, used as the eye count and as the divisor of the screen width.
     */
    private int mVRSize;

    public TVKVrRender(TVKVrTextureRender.TexturePrepared l,
            ITVKVrConfigChooser configChooser) {
        super(configChooser);
        TVKLogUtil.i(TAG, "TVKVrRender construct, listener " + l);
        // Both sub-renderers are still null here, so only the base reset does any work.
        reset();
        mPreparedListener = l;
        mDirector = new TVKDirectorFactory.DefaultImpl().createDirector(0);
        mVRSize = configChooser.getVRConfig().getVrVisonType();
    }

    public void setRenderMode(int mode) {
        TVKLogUtil.i(TAG, "setRenderMode, " + mode);
        mCurrentMode = mode;
    }

    /**
     * A surface passed before onSurfaceCreated is only logged and dropped, because the texture
     * renderer does not exist yet.
     */
    public void setSurfaceTexture(SurfaceTexture surface) {
        TVKLogUtil.i(TAG, "setSurfaceTexture, " + surface);
        if (mTexRender != null) {
            TVKLogUtil.i(TAG, "setSurfaceTexture, set it");
            mTexRender.setSurfaceTexture(surface);
        }
    }

    public void drawFrame() {
        if (mTexRender != null && mCurrentMode == MODE_TEXTURE_RENDER) {
            mTexRender.drawFrame();
        }
    }

    /**
     * Each mode sets its own threshold before rotating: YUV uses 1.0 and passes the angles
     * unchanged; texture mode uses 0.5 and negates x.
     */
    @Override
    public void doRotate(float x, float y, float z) {
        switch (mCurrentMode) {
            case MODE_YUV_RENDER:
                if (mYUVRender != null) {
                    mYUVRender.updateThreshHold(1.0f);
                    mYUVRender.doRotate(x, y, z);
                }
                break;
            case MODE_TEXTURE_RENDER:
                if (mTexRender != null) {
                    mTexRender.updateThreshHold(0.5f);
                    mTexRender.doRotate(-x, y, z);
                }
                break;
            default:
                super.doRotate(x, y, z);
        }
    }

    @Override
    public void reset() {
        super.reset();
        TVKLogUtil.i(TAG, "reset");
        if (mYUVRender != null) {
            mYUVRender.reset();
        }
        if (mTexRender != null) {
            mTexRender.reset();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        TVKLogUtil.i(TAG, "onSurfaceCreated");
        super.onSurfaceCreated(gl, config);
        // New instances are created each time a surface is created, so nothing from an earlier
        // surface carries over.
        mYUVRender = new TVKVrYUVRender(mVRConfigChooser);
        mTexRender = new TVKVrTextureRender(mPreparedListener, mVRConfigChooser);
        mMainLinePipe = new TVKVrBarrelDistortionLinePipe(mVRConfigChooser);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Culling stays on for all later draws, so the winding of the sphere and distortion meshes
        // decides which triangles appear.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        TVKLogUtil.i(TAG, "onSurfaceChanged, size " + width + "x" + height);
        super.onSurfaceChanged(gl, width, height);
        if (mTexRender != null) {
            mTexRender.onSurfaceChanged(gl, width, height);
        }
        if (mYUVRender != null) {
            mYUVRender.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Read every frame, so switching between one and two eyes takes effect on the next frame.
        // With a width of 1920 and two eyes, each viewport is 960 wide; a vision type of 0 would
        // throw on the division.
        mVRSize = mVRConfigChooser.getVRConfig().getVrVisonType();
        int vWidth = mScreenWidth / mVRSize;
        int vHeight = mScreenHeight;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The order setup, takeover, per-eye draws, commit matters: commit reads what the eye
        // draws produced after takeover prepared the cache.
        if (mMainLinePipe != null) {
            mMainLinePipe.setup();
            mMainLinePipe.takeover(mScreenWidth, mScreenHeight, mVRSize);

            switch (mCurrentMode) {
                case MODE_YUV_RENDER:
                    if (mYUVRender != null) {
                        for (int i = 0; i < mVRSize; i++) {
                            GLES20.glViewport(vWidth * i, 0, vWidth, vHeight);
                            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                            GLES20.glScissor(vWidth * i, 0, vWidth, vHeight);
                            mYUVRender.onDrawFrame(gl);
                            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                        }
                    }
                    break;
                case MODE_TEXTURE_RENDER:
                    if (mTexRender != null) {
                        for (int i = 0; i < mVRSize; i++) {
                            GLES20.glViewport(vWidth * i, 0, vWidth, vHeight);
                            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                            GLES20.glScissor(vWidth * i, 0, vWidth, vHeight);
                            mTexRender.render(mDirector, vWidth, vHeight, i);
                            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                        }
                    }
                    break;
                default:
                    super.onDrawFrame(gl);
                    break;
            }
            // Passes the same eye count as takeover so the distortion pass splits the screen into
            // the same strips.
            mMainLinePipe.commit(mVRSize);
        }
    }
}
