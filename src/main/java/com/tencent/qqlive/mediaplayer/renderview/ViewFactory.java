package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;

/**
 * Makes the display view: a TextureView one when texture views are supported (and always for VR,
 * whose renderer draws into a texture), else a SurfaceView one with the asked z-order.
 */
public class ViewFactory {
    public static IViewBase createPlayView(Context context, boolean isSupportTextureView, boolean isZOrderOnTop,
            boolean isZOrderMediaOverlay, boolean isVr) {
        if (isSupportTextureView || isVr) {
            return new VideoTextureView(context);
        }
        return new VideoSurfaceView(context, isZOrderOnTop, isZOrderMediaOverlay);
    }
}
