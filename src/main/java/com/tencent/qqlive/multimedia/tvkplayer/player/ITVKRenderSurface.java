package com.tencent.qqlive.multimedia.tvkplayer.player;

import android.view.View;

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

    /** The view that shows the video now (a SurfaceView or TextureView). */
    View getCurrentDisplayView();

    /** Whether the render object handed out last is gone (its surface was destroyed). */
    boolean isCurrentRenderObjectReleased();

    /** Rotates the shown video; false for a degree the view does not take. */
    boolean setDegree(int degree);

    /** The aspect ratio (width:height) to show the video in; 0:0 for its own. */
    void setRadio(int width, int height);
}
