/*
 * Handles a vod permission timeout for the enclosing MediaPlayerManager by stopping playback and
 * then notifying its listener manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class MediaPlayerManager$14 implements Runnable {
    final MediaPlayerManager outer;

    MediaPlayerManager$14(MediaPlayerManager manager) {
        this.outer = manager;
    }

    @Override
    public void run() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "timingTask(), vod handlePermissionTimeout execute on UI Thread");
        this.outer.stop();
        // onCompletion is called only when mLisMgr is set and its onPermissionTimeout returns
        // false; stop() has already run in every case.
        if (this.outer.mLisMgr != null && !this.outer.mLisMgr.onPermissionTimeout(this.outer)) {
            this.outer.mLisMgr.onCompletion(this.outer);
        }
    }
}
