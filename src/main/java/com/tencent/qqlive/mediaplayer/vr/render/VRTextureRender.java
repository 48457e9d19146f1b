/*
 * Renders video frames delivered through an Android SurfaceTexture onto a sphere mesh for VR
 * playback. The constructor chooses the sphere type from the config map: a "VR_MODE" entry equal
 * to "3D_MODE" selects VRTextureSphere180, and anything else selects VRTextureSphereFast.
 * drawFrame only raises a flag under this object's lock. The next render or onDrawFrame call
 * latches the new image with updateTexImage and clears the flag. render then passes the inherited
 * drag angles and sensor matrix to the director and draws the sphere for one eye.
 */
package com.tencent.qqlive.mediaplayer.vr.render;

import android.graphics.SurfaceTexture;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;
import com.tencent.qqlive.mediaplayer.vr.objects.IVRSphere;
import com.tencent.qqlive.mediaplayer.vr.objects.VRTextureSphere180;
import com.tencent.qqlive.mediaplayer.vr.objects.VRTextureSphereFast;
import com.tencent.qqlive.mediaplayer.vr.vrlib.MD360Director;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 基于SurfaceTexture的纹理渲染类
 *
 */
public class VRTextureRender extends VRRenderBase
{
    private static final String FILE_NAME = "VRTextureRender.java";
    private static final String TAG = "MediaPlayerMgr";

    ///球体
    private IVRSphere                   mSphere                 = null;

    private SurfaceTexture mSurface;
    /**
     * Set by drawFrame and cleared only after updateTexImage succeeds. Outside the constructor,
     * every access is inside synchronized(this).
     */
    private boolean updateSurface = false;

    private float[] mSTMatrix = new float[16];

    /**
     * Handed to every sphere this class builds, including ones created later in render or
     * onDrawFrame.
     */
    private TexturePrepared mPreparedListener;

    public VRTextureRender(TexturePrepared texturePrepared, IVRConfigChooser vrConfigChooser)
    {
        super(vrConfigChooser);

        mPreparedListener = texturePrepared;

        // A missing chooser, config, map or key falls through to the fast full sphere. Only an
        // exact "3D_MODE" value picks the 180 sphere.
        if (vrConfigChooser != null &&
                vrConfigChooser.getVRConfig() != null &&
                vrConfigChooser.getVRConfig().getVRConfigMap() != null &&
                vrConfigChooser.getVRConfig().getVRConfigMap().containsKey("VR_MODE") &&
                vrConfigChooser.getVRConfig().getVRConfigMap().get("VR_MODE").equals("3D_MODE")) {
            mSphere = new VRTextureSphere180(1.0f, mPreparedListener, vrConfigChooser);
        } else {
            mSphere = new VRTextureSphereFast(1.0f, mPreparedListener, vrConfigChooser);
        }
        updateSurface = false;
    }

    /**
     * Stored under the lock that both draw paths use. With a null surface, both paths skip
     * updateTexImage, so no frames are latched.
     */
    public void setSurfaceTexture(SurfaceTexture st) {
        QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "setSurfaceTexture, " + st);
        synchronized (this) {
            mSurface = st;
        }
    }

    /**
     * No GL work happens here. Latching is left to render and onDrawFrame, because SurfaceTexture
     * requires updateTexImage on the thread that holds its GL context.
     */
    public void drawFrame() {
        synchronized (this) {
            QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "drawFrame, updateSurface true");
            updateSurface = true;
        }
    }

    public void render(MD360Director frustumManager, int whichEye, int mVtWidth, int mVtHeight) {
        synchronized (this) {
            // If updateTexImage throws IllegalStateException, the flag stays set, so the next
            // render or onDrawFrame call retries the latch.
            if (updateSurface && mSurface != null) {
                try {
                    QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "really draw it");
                    mSurface.updateTexImage();
                    updateSurface = false;
                } catch (IllegalStateException e) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onDrawFrame, IllegalStateException in updateTextureImage");
                }
            }
        }

        // Rebuilds the sphere by the constructor's rule when none exists, so the draw call below
        // always has a sphere.
        if (mSphere == null)
        {
            if (mVRconfigChooser != null &&
                    mVRconfigChooser.getVRConfig() != null &&
                    mVRconfigChooser.getVRConfig().getVRConfigMap() != null &&
                    mVRconfigChooser.getVRConfig().getVRConfigMap().containsKey("VR_MODE") &&
                    mVRconfigChooser.getVRConfig().getVRConfigMap().get("VR_MODE").equals("3D_MODE")) {
                mSphere = new VRTextureSphere180(1.0f, mPreparedListener, mVRconfigChooser);
            } else {
                mSphere = new VRTextureSphereFast(1.0f, mPreparedListener, mVRconfigChooser);
            }
        }

        // The director must be non-null. It receives the latest angles and sensor matrix before
        // this eye's draw, so the view follows current input.
        frustumManager.setDeltaY(mAngleY);
        frustumManager.setDeltaX(mAngleX);
        frustumManager.updateSensorMatrix(mSensorMat);
        mSphere.render(frustumManager, whichEye, mVtWidth, mVtHeight);
    }

    /**
     * Runs the base frame step and then latches a pending frame the same way render does. It does
     * not draw the sphere, and when no sphere exists it builds the fast variant directly.
     */
    @Override
    public void onDrawFrame(GL10 unused)
    {
        super.onDrawFrame(unused);

        synchronized (this) {
            if (updateSurface && mSurface != null) {
                try {
                    QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "really draw it");
                    mSurface.updateTexImage();
                    updateSurface = false;
                } catch (IllegalStateException e) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onDrawFrame, IllegalStateException in updateTextureImage");
                }
            }
        }

        if (mSphere == null)
        {
                mSphere = new VRTextureSphereFast(1.0f, mPreparedListener, mVRconfigChooser);
        }
    }
    
    
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config){
    }

    /**
     * Stores the viewport size in the inherited fields and resizes the current sphere, if there is
     * one.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        mScreenWidth    = width;
        mScreenHeight    = height; 

        if (mSphere != null)
        {
            mSphere.setWidthAndHeight(width, height);
        }
    }

    /**
     * 重置渲染视角
     */
    @Override
    public void reset()
    {
        super.reset();
        
        // Replaces the Y angle left by the base reset with -180. It also drops any pending frame
        // flag, so an image queued before the reset is not latched.
        mAngleY = -180.0f;

        synchronized (this) {
            updateSurface = false;
        }
    }
    
    
    /**
     * 重置渲染球体信息
     */
    public void resetSphere()
    {
        // Delegates to the sphere's own reset. Nothing happens when no sphere exists yet.
        if (mSphere != null)
        {
            mSphere.reset();
        }
    }

    /**
     * Callback passed into the spheres. onPrepared receives an integer that the sphere supplies
     * once its texture is ready.
     */
    public interface TexturePrepared {
        /**
         * 纹理准备就绪时回调
         *
         * @param VideoSphereShaderMH 纹理相关的整型参数
         */
        void onPrepared(int VideoSphereShaderMH);
    }
    
}
