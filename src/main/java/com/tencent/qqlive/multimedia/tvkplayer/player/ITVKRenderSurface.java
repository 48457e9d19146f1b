package com.tencent.qqlive.multimedia.tvkplayer.player;

/**
 * The surface a player core renders into: whether it is ready, the object (Surface or
 * SurfaceHolder) to draw on, the video's fixed size, and callbacks on the surface's life.
 */
public interface ITVKRenderSurface {

    /** Told when the render surface is created, changed or destroyed. */
    interface IVideoSurfaceCallBack {
        void onSurfaceCreated(Object surfaceOrHolder);

        void onSurfaceChanged(Object surfaceOrHolder);

        void onSurfaceDestroy(Object surfaceOrHolder);
    }

    boolean isSurfaceReady();

    void readyRender();

    void setFixedSize(int videoWidth, int videoHeight);

    Object getRenderObject();

    int getViewRenderMode();

    void addSurfaceCallBack(IVideoSurfaceCallBack callBack);

    void removeSurfaceCallBack(IVideoSurfaceCallBack callBack);
}
