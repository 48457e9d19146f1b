/*
 * Lets the manager's handleSurfaceDestroy be posted and run later, reaching the manager through
 * the view callback's reference.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SurfaceDestroyRunnable implements Runnable {
    final ManagerViewCallBack viewCallBack;

    SurfaceDestroyRunnable(ManagerViewCallBack viewCallBack) {
        this.viewCallBack = viewCallBack;
    }

    public void run() {
        this.viewCallBack.manager.handleSurfaceDestroy();
    }
}
