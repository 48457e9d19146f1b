package com.tencent.qqlive.multimedia.tvkplayer.renderview;

import android.content.Context;

/** Makes the view a video is drawn on: a TextureView one when asked for (or for VR), else a SurfaceView one. */
public class TVKViewFactory {
    public static ITVKViewBase createPlayView(Context context, boolean isTextureView, boolean isZOrderOnTop,
            boolean isZOrderMediaOverlay, boolean isVrView) {
        if (isTextureView || isVrView) {
            return new TVKTextureView(context);
        }
        return new TVKSurfaceView(context, isZOrderOnTop, isZOrderMediaOverlay);
    }
}
