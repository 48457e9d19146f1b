package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;

class CreateLoopAdRunnable implements Runnable {
    final MediaPlayerManager manager;

    CreateLoopAdRunnable(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Without a view the loop ad is abandoned with state NONE.
     */
    public void run() {
        if (this.manager.mVideoView == null) {
            this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "loop ad, view is null:");
            return;
        }
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "start create loop ad");
            this.manager.mLoopAdBase = VideoAdFactory.CreateVideoLoopAdBase(this.manager.mContext, this.manager.mVideoView);
            if (this.manager.mLoopAdBase != null) {
                if (this.manager.mOnGetUserInfoListener != null) {
                    this.manager.mUserInfo = this.manager.mOnGetUserInfoListener.onGetUserInfo(this.manager);
                }
                // The state is CGIING before loadAd, since onReceivedAd and onGetAdError act only
                // in that state.
                this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_CGIING;
                this.manager.mLoopAdBase.setVideoAdListener(this.manager.mVideoLoopAdListener);
                this.manager.mLoopAdBase.loadAd(this.manager.mNextLoopVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
                return;
            }
            // A null from the factory or any Exception resets the state to NONE. Throwables that
            // are not Exceptions are not caught.
            this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
        } catch (Exception e) {
            this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "loop ad, e:" + e.toString());
        }
    }
}
