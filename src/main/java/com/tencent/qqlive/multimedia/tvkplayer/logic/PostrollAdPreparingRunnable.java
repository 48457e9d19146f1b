/*
 * Runnable that, when run, passes the manager to the listener manager's onPostrollAdPreparing, and
 * does nothing if none is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PostrollAdPreparingRunnable implements Runnable {
    final PostRollAdListener outer;

    PostrollAdPreparingRunnable(PostRollAdListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        if (this.outer.manager.mLisMgr != null) {
            this.outer.manager.mLisMgr.onPostrollAdPreparing(this.outer.manager);
        }
    }
}
