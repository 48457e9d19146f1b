package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class UrlPlayAdTimeoutRunnable implements Runnable {
    final TVKMediaPlayerManagerNew manager;

    UrlPlayAdTimeoutRunnable(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    public void run()
    {
        // The main video starts only in manager state 100003 with pre-ad state 200002, 200006 or
        // 200001. Every other pairing, including 200003, 200004 and 200005, does nothing.
        if ((manager.mMgrState == 100003) && ((manager.mPreAdState == 200002 || (manager.mPreAdState == 200006) || (manager.mPreAdState == 200001)))) {
            TVKLogUtil.i(manager.TAG, "OpenMediaPlayerByUrl, ad timeout, need play video");
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onVideoPreparing(manager);
            }

            manager.playVideoWithUrl(true);
        } else if ((manager.mPreAdState == 200005) || (manager.mPreAdState == 200003)) {
        } else if ((manager.mPreAdState == 200004)) {
            return;
        } else {
            return;
        }

    }
}
