package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;

/**
 * Creates and loads a mid ad when run. The index, flag and extra data are fixed when the task is
 * built.
 */
class TVKMediaPlayerManager$22 implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;
    final /* synthetic */ Object val$extraData;
    final /* synthetic */ int val$index;
    final /* synthetic */ boolean val$newMidAd;

    TVKMediaPlayerManager$22(TVKMediaPlayerManager this$0, boolean z, int i, Object obj) {
        this.this$0 = this$0;
        this.val$newMidAd = z;
        this.val$index = i;
        this.val$extraData = obj;
    }

    public void run() {
        try {
            // A mid ad cannot be created without a view, so the state falls back to 200001.
            if (this.this$0.mVideoView == null) {
                TVKLogUtil.e(this.this$0.TAG, "mid ad, view is null:");
                this.this$0.mMidAdState = 200001;
                return;
            }
            TVKLogUtil.i(this.this$0.TAG, "start create mid ad");
            this.this$0.mMidAdBase = TVKVideoNewAdFactory.createVideoMidAdBase(this.this$0.mContext, this.this$0.mVideoView, this.val$newMidAd, this.this$0.mMidAdPlayerType);
            // User info is refreshed before loadAd. The state is set to 200002 before loadAd, so
            // callbacks raised during loading already see it.
            if (this.this$0.mMidAdBase != null) {
                if (this.this$0.mOnGetUserInfoListener != null) {
                    this.this$0.mUserInfo = this.this$0.mOnGetUserInfoListener.onGetUserInfo(this.this$0);
                }
                this.this$0.mMidAdBase.setVideoAdListener(this.this$0.mVideoMidAdListener);
                this.this$0.mMidAdState = 200002;
                this.this$0.mMidAdBase.setOutputMute(this.this$0.mIsOutputMute);
                this.this$0.mMidAdBase.loadAd(this.val$index, this.this$0.mVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo, this.val$extraData);
                return;
            }
            this.this$0.mMidAdState = 200001;
        } catch (Throwable th) {
            // Exceptions are only logged, and mMidAdState keeps whatever value it had reached.
            TVKLogUtil.e(this.this$0.TAG, th);
        }
    }
}
