package com.tencent.qqlive.multimedia.tvkplayer.vr.render;

import android.graphics.SurfaceTexture;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.objects.TVKVrTextureSphereFast;
import com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.TVKDirector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the decoder's frames (an external texture fed by a SurfaceTexture) on the inside of a
 * sphere, seen through the eye's camera turned by the view angles.
 */
public class TVKVrTextureRender extends TVKVrRenderBase {

    private static final String TAG = "MediaPlayerMgr[TVKVrTextureRender.java]";

    /** Told the id of the external texture the decoder's frames arrive in. */
    public interface TexturePrepared {
        void onPrepared(int textureId);
    }

    private final TVKVrTextureSphereFast mSphere;
    private SurfaceTexture mSurfaceTexture;

    public TVKVrTextureRender(TexturePrepared listener, ITVKVrConfigChooser configChooser) {
        super(configChooser);
        mSphere = new TVKVrTextureSphereFast(18f, listener, configChooser);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    /** Takes the newest decoded frame into the texture. */
    public void drawFrame() {
        if (mSurfaceTexture != null) {
            try {
                mSurfaceTexture.updateTexImage();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, "updateTexImage: " + e.toString());
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        mSphere.reset();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        mSphere.setWidthAndHeight(width, height);
    }

    public void render(TVKDirector director, int width, int height, int eye) {
        mSphere.initShader();
        director.rotate(mAngleX, mAngleY, mAngleZ);
        director.updateSensorMatrix(mSensorMatrix);
        mSphere.render(director, width, height, eye);
    }
}
