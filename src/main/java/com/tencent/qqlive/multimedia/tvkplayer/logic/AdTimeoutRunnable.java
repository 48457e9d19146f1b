package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class AdTimeoutRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    AdTimeoutRunnable(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Ad timeout handling. The video starts only when mMgrState is 100003 and the pre-ad state is
     * 200002, 200006 or 200001; every other combination does nothing. mIsPreload is cleared before
     * playVideoWithUrl.
     */
    public void run() {
        if (this.this$0.mMgrState != 100003 || (200002 != this.this$0.mPreAdState && 200006 != this.this$0.mPreAdState && 200001 != this.this$0.mPreAdState)) {
            if (this.this$0.mPreAdState == 200005) {
                return;
            }
            if (this.this$0.mPreAdState == 200003) {
                return;
            }
            if (this.this$0.mPreAdState == 200004) {
            }
        } else {
            TVKLogUtil.i(this.this$0.TAG, "OpenMediaPlayerByUrl, ad timeout, need play video");
            if (this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onVideoPreparing(this.this$0);
            }
            this.this$0.mIsPreload = false;
            this.this$0.playVideoWithUrl();
        }
    }
}
