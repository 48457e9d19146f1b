/*
 * Creates the loop ad on the manager's video view and starts loading it for the next loop video.
 * On success, mLoopAdState becomes 200002 and the manager's loop-ad listener is attached, so
 * callbacks that check for 200002 can go ahead. A missing view, a null ad object or any exception
 * sets 200001 instead.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoAdFactory;

class LoopAdCreateRunnable implements Runnable {
    final TVKMediaPlayerManager manager;

    LoopAdCreateRunnable(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (this.manager.mVideoView == null) {
            this.manager.mLoopAdState = 200001;
            TVKLogUtil.e(this.manager.TAG, "loop ad, view is null:");
            return;
        }
        try {
            TVKLogUtil.i(this.manager.TAG, "start create loop ad");
            this.manager.mLoopAdBase = TVKVideoAdFactory.createVideoLoopAdBase(this.manager.mContext, this.manager.mVideoView);
            if (this.manager.mLoopAdBase != null) {
                if (this.manager.mOnGetUserInfoListener != null) {
                    // With no user-info listener, the mUserInfo stored earlier is what loadAd
                    // receives.
                    this.manager.mUserInfo = this.manager.mOnGetUserInfoListener.onGetUserInfo(this.manager);
                }
                this.manager.mLoopAdState = 200002;
                this.manager.mLoopAdBase.setVideoAdListener(this.manager.mVideoLoopAdListener);
                // The state is already 200002 and the listener is set, so callbacks that fire
                // during loadAd are accepted.
                this.manager.mLoopAdBase.loadAd(this.manager.mNextLoopVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
                return;
            }
            this.manager.mLoopAdState = 200001;
        } catch (Exception e) {
            this.manager.mLoopAdState = 200001;
            TVKLogUtil.e(this.manager.TAG, "loop ad, e:" + e.toString());
        }
    }
}
