/*
 * Lets the manager's handleSurfaceCreated be posted and run later, reaching the manager through
 * the view callback's reference.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SurfaceCreatedRunnable implements Runnable {
    final ManagerViewCallBack viewCallBack;

    SurfaceCreatedRunnable(ManagerViewCallBack viewCallBack) {
        this.viewCallBack = viewCallBack;
    }

    public void run() {
        this.viewCallBack.manager.handleSurfaceCreated();
    }
}
