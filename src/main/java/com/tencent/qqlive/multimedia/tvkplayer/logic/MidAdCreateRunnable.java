/*
 * Creates the mid-roll ad on the manager's video view for slot index and starts loading it with
 * the current video info and extraData. The factory picks the ad implementation from newMidAd and
 * the manager's mMidAdPlayerType. Success sets mMidAdState to 200002. A missing view or a null ad
 * object sets 200001.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;

class MidAdCreateRunnable implements Runnable {
    final TVKMediaPlayerManager manager;
    final Object extraData;
    final int index;
    final boolean newMidAd;

    MidAdCreateRunnable(TVKMediaPlayerManager manager, boolean newMidAd, int index, Object extraData) {
        this.manager = manager;
        this.newMidAd = newMidAd;
        this.index = index;
        this.extraData = extraData;
    }

    public void run() {
        try {
            if (this.manager.mVideoView == null) {
                TVKLogUtil.e(this.manager.TAG, "mid ad, view is null:");
                this.manager.mMidAdState = 200001;
                return;
            }
            TVKLogUtil.i(this.manager.TAG, "start create mid ad");
            this.manager.mMidAdBase = TVKVideoNewAdFactory.createVideoMidAdBase(this.manager.mContext, this.manager.mVideoView, this.newMidAd, this.manager.mMidAdPlayerType);
            if (this.manager.mMidAdBase != null) {
                if (this.manager.mOnGetUserInfoListener != null) {
                    this.manager.mUserInfo = this.manager.mOnGetUserInfoListener.onGetUserInfo(this.manager);
                }
                this.manager.mMidAdBase.setVideoAdListener(this.manager.mVideoMidAdListener);
                this.manager.mMidAdState = 200002;
                // Mute is applied before loadAd, so the ad starts with the manager's current
                // output-mute setting.
                this.manager.mMidAdBase.setOutputMute(this.manager.mIsOutputMute);
                this.manager.mMidAdBase.loadAd(this.index, this.manager.mVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo, this.extraData);
                return;
            }
            this.manager.mMidAdState = 200001;
        } catch (Throwable th) {
            TVKLogUtil.e(this.manager.TAG, th);
        }
    }
}
