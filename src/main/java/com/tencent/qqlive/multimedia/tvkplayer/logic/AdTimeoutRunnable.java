/*
 * Runs when the wait for an ad times out. It acts only if mMgrState is 100003 and mPreAdState is
 * 200001, 200002 or 200006. In that case it tells the listener manager that video is preparing,
 * clears the preload flag and starts the main video by URL. Any other combination of states
 * returns without doing anything.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class AdTimeoutRunnable implements Runnable {
    final TVKMediaPlayerManager manager;

    AdTimeoutRunnable(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (this.manager.mMgrState != 100003 || (200002 != this.manager.mPreAdState && 200006 != this.manager.mPreAdState && 200001 != this.manager.mPreAdState)) {
            if (this.manager.mPreAdState == 200005) {
                return;
            }
            if (this.manager.mPreAdState == 200003) {
                return;
            }
            if (this.manager.mPreAdState == 200004) {
            }
        } else {
            TVKLogUtil.i(this.manager.TAG, "OpenMediaPlayerByUrl, ad timeout, need play video");
            if (this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onVideoPreparing(this.manager);
            }
            // The flag is cleared before playVideoWithUrl runs, so that call sees it as false.
            this.manager.mIsPreload = false;
            this.manager.playVideoWithUrl();
        }
    }
}
