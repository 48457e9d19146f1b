package com.tencent.qqlive.mediaplayer.renderview;

/**
 * The view the picture is drawn in (a SurfaceView or a TextureView): it reports its surface and
 * lays itself out for the video's size, ratio, rotation and scale mode.
 */
public interface IViewBase {
    /** Told when the view's surface (a SurfaceHolder or SurfaceTexture) is made, resized, gone. */
    interface viewCreateCallBack {
        void onViewCreated(Object surface, int width, int height);

        void onViewChanged(Object surface, int width, int height);

        void onViewDestroyed(Object surface);
    }

    void setViewCallBack(viewCreateCallBack callBack);

    /** Opaque while it shows a picture; a view that is being replaced becomes see-through. */
    void setOpaqueInfo(boolean opaque);

    void setVideoWidthAndHeight(int videoWidth, int videoHeight);

    /** 0 fits the picture in the view, 1 stretches it to the view, 2 fills the view and crops. */
    void setXYaxis(int type);

    /** A display ratio width:height that replaces the video's own; 0, 0 uses the video's. */
    void setRadio(int ratioWidth, int ratioHeight);

    /** The picture's rotation in degrees (0, 90, 180, 270). */
    void setDegree(int degree);

    /** A zoom of the fitted picture, with the size it is zoomed from. */
    void setScaleParam(int width, int height, float zoomRate);
}
