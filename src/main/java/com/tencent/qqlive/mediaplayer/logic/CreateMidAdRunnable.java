package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;

class CreateMidAdRunnable implements Runnable {
    final MediaPlayerManager manager;

    CreateMidAdRunnable(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Without a view no mid ad is created, and the state returns to NONE.
     */
    public void run() {
        try {
            if (this.manager.mVideoView == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "mid ad, view is null:");
                this.manager.mMidAdState = MediaPlayerManager.AD_STATE_NONE;
                return;
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "start create mid ad");
            this.manager.mMidAdBase = VideoAdFactory.CreateVideoMidAdBase(this.manager.mContext, this.manager.mVideoView);
            if (this.manager.mMidAdBase != null) {
                if (this.manager.mOnGetUserInfoListener != null) {
                    this.manager.mUserInfo = this.manager.mOnGetUserInfoListener.onGetUserInfo(this.manager);
                }
                // The listener and CGIING state are set before loadAd, so callbacks during loading
                // are accepted.
                this.manager.mMidAdBase.setVideoAdListener(this.manager.mVideoMidAdListener);
                this.manager.mMidAdState = MediaPlayerManager.AD_STATE_CGIING;
                this.manager.mMidAdBase.setOutputMute(this.manager.mIsOutputMute);
                // Needs mCurMidAdBreakTime to be set. A Throwable here is only logged and leaves
                // mMidAdState as it was.
                this.manager.mMidAdBase.loadAd(this.manager.mCurMidAdBreakTime.index, this.manager.mVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
                return;
            }
            this.manager.mMidAdState = MediaPlayerManager.AD_STATE_NONE;
        } catch (Throwable th) {
            QLogUtil.e(this.manager.TAG, th);
        }
    }
}
