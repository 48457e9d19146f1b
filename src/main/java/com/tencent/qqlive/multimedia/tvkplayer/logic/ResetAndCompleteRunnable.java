/*
 * Resets the manager first and then, if a listener manager is set, reports completion, so
 * listeners see a manager that has already been reset.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class ResetAndCompleteRunnable implements Runnable {
    final TVKMediaPlayerManager manager;

    ResetAndCompleteRunnable(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.reset();
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCompletion(this.manager);
        }
    }
}
