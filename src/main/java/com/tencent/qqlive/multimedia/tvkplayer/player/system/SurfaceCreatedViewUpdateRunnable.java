/*
 * Posted by SystemPlayerSurfaceCallBack when a view update is pending at surface creation. It
 * hands the player its mSurfaceRender as read when the task runs, not when it was posted.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class SurfaceCreatedViewUpdateRunnable implements Runnable {
    final SystemPlayerSurfaceCallBack surfaceCallBack;

    SurfaceCreatedViewUpdateRunnable(SystemPlayerSurfaceCallBack surfaceCallBack) {
        this.surfaceCallBack = surfaceCallBack;
    }

    public void run() {
        this.surfaceCallBack.player.updateRenderSurface(this.surfaceCallBack.player.mSurfaceRender);
    }
}
