package com.tencent.qqlive.multimedia.tvkplayer.vr.render;

import com.tencent.qqlive.multimedia.tvkplayer.vr.config.ITVKVrConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.vr.tools.TVKMatrixTools;

import javax.microedition.khronos.opengles.GL10;

/**
 * The VR renderer of YUV frames: its view angles and projection go to the YUV sphere's matrices
 * (TVKMatrixTools). The VR manager feeds no YUV frames, so it draws black.
 */
public class TVKVrYUVRender extends TVKVrRenderBase {

    public TVKVrYUVRender(ITVKVrConfigChooser configChooser) {
        super(configChooser);
    }

    @Override
    public void doRotate(float x, float y, float z) {
        super.doRotate(x, y, z);
        TVKMatrixTools.setRotation(mAngleX, mAngleY, mAngleZ);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        TVKMatrixTools.setProjectFrustum(width, height);
    }
}
