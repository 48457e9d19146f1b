package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class LivePreAdTimeoutRunnable implements Runnable {
    final MediaPlayerManager outer;

    LivePreAdTimeoutRunnable(MediaPlayerManager manager) {
        this.outer = manager;
    }

    /**
     * Live timeout fallback. Runs under the manager's lock and plays only after CGI success while
     * the pre-roll ad is not playing. Exceptions are logged.
     */
    @Override
    public void run() {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onGetLiveInfoSucceed, live time out, ready to play, state: " + this.outer.mMgrState);
            synchronized (this.outer) {
                if (this.outer.mMgrState == MediaPlayerManager.STATE_CGIED && (MediaPlayerManager.AD_STATE_CGIING == this.outer.mPreAdState || MediaPlayerManager.AD_STATE_DONE == this.outer.mPreAdState || MediaPlayerManager.AD_STATE_NONE == this.outer.mPreAdState)) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onGetLiveInfoSucceed live timeout, need play video");
                    // During an inner definition switch, the preparing callback is skipped unless
                    // the switch began from the CGI request state.
                    if (this.outer.mLisMgr != null && (!this.outer.mIsInnerSwitchDef || this.outer.mMgrStateBeforeSwitchPlayer == MediaPlayerManager.STATE_CGIING)) {
                        this.outer.mLisMgr.onVideoPreparing(this.outer);
                    }
                    // A pending ad request is closed and released so the video can start.
                    if (MediaPlayerManager.AD_STATE_CGIING == this.outer.mPreAdState && this.outer.mVideoPreAdBase != null) {
                        this.outer.mVideoPreAdBase.closeAdForTimeout();
                        this.outer.mVideoPreAdBase.release();
                        this.outer.mVideoPreAdBase = null;
                    }
                    this.outer.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                    this.outer.playLiveVideoWithCGIRet(this.outer.mLiveProgInfo);
                }
            }
        } catch (Exception e) {
            QLogUtil.e(this.outer.TAG, e);
        }
    }
}
