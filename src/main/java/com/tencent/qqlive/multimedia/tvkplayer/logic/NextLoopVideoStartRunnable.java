package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class NextLoopVideoStartRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    NextLoopVideoStartRunnable(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Starts the next loop video only when mLoopAdState is 200002 or 200001. Setting 200001 first
     * makes the loop ad listener ignore any later ad reply. Unlike the ad error path, the cache
     * flag here is always 0.
     */
    public void run() {
        if (200002 == this.this$0.mLoopAdState || 200001 == this.this$0.mLoopAdState) {
            try {
                this.this$0.mLoopAdState = 200001;
                this.this$0.mVodPlayDWID = this.this$0.mIDownloadProxy.startOnlineOrOfflinePlay(this.this$0.mContext, 3, this.this$0.mNextLoopVideoInfo.getCid(), this.this$0.mNextLoopVideoInfo.getVid(), this.this$0.mReqPlayDef, this.this$0.mNextLoopVideoInfo.isNeedCharge(), false, 0, this.this$0.mGetVideoInfoWrapper, this.this$0.mVideoInfo.getProxyExtraMap(), this.this$0.mNextLoopVideoInfo.getExtraRequestParamsMap());
                this.this$0.setPreloadInfo2Download(this.this$0.mVodPlayDWID);
            } catch (Throwable th) {
                TVKLogUtil.e(this.this$0.TAG, "setNextLoopVideoInfo, download start failed, " + th.toString());
                this.this$0.callOnErrorCB(200, 111001, 0, (int) this.this$0.mStartPosition, "", null);
            }
        }
    }
}
