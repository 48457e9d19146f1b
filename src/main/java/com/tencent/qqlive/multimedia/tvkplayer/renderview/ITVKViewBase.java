package com.tencent.qqlive.multimedia.tvkplayer.renderview;

/**
 * The view a video is drawn on (a SurfaceView or a TextureView): it sizes itself to the video's
 * size, scale and axis mode, and tells its callback when its surface comes and goes.
 */
public interface ITVKViewBase {

    /** Told the view's surface (a SurfaceHolder or a Surface) and its size. */
    interface viewCreateCallBack {
        void onViewCreated(Object surfaceOrHolder, int width, int height);

        void onViewChanged(Object surfaceOrHolder, int width, int height);

        void onViewDestroyed(Object surfaceOrHolder);
    }

    void setViewCallBack(viewCreateCallBack callBack);

    /** Whether the view draws opaque (the shown view) or not (a view being replaced). */
    void setOpaqueInfo(boolean isOpaque);

    void setVideoWidthAndHeight(int videoWidth, int videoHeight);

    /** The video's aspect ratio to keep, as width:height; 0:0 uses the video's own size. */
    void setRadio(int width, int height);

    /** Zooms the fitted video by scale (1 = no zoom). */
    void setScaleParam(float scale);

    /** 0 fits the video inside the view, 1 stretches it over the view, 2 crops it to fill the view. */
    void setXYaxis(int type);

    /** Rotates the video by degree (0, 90, 180, 270); false for another value. */
    boolean setDegree(int degree);
}
