package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoAdFactory;

class LoopAdCreateRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    LoopAdCreateRunnable(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Creates and loads the loop ad. A null view, a null factory result or any exception leaves
     * the state at 200001, which lets the task that starts the next loop video still run.
     */
    public void run() {
        if (this.this$0.mVideoView == null) {
            this.this$0.mLoopAdState = 200001;
            TVKLogUtil.e(this.this$0.TAG, "loop ad, view is null:");
            return;
        }
        try {
            TVKLogUtil.i(this.this$0.TAG, "start create loop ad");
            this.this$0.mLoopAdBase = TVKVideoAdFactory.createVideoLoopAdBase(this.this$0.mContext, this.this$0.mVideoView);
            if (this.this$0.mLoopAdBase != null) {
                if (this.this$0.mOnGetUserInfoListener != null) {
                    this.this$0.mUserInfo = this.this$0.mOnGetUserInfoListener.onGetUserInfo(this.this$0);
                }
                this.this$0.mLoopAdState = 200002;
                this.this$0.mLoopAdBase.setVideoAdListener(this.this$0.mVideoLoopAdListener);
                this.this$0.mLoopAdBase.loadAd(this.this$0.mNextLoopVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo);
                return;
            }
            this.this$0.mLoopAdState = 200001;
        } catch (Exception e) {
            this.this$0.mLoopAdState = 200001;
            TVKLogUtil.e(this.this$0.TAG, "loop ad, e:" + e.toString());
        }
    }
}
