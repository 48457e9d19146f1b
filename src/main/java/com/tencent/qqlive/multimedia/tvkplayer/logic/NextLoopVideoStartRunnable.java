/*
 * Starts the next loop video directly through the download proxy, skipping the loop ad, when
 * mLoopAdState is 200002 or 200001. It sets 200001 first, whether or not the start succeeds, so a
 * loop-ad result that arrives later in LoopAdListener is ignored. It then stores the new play id
 * and passes it to setPreloadInfo2Download. A throw is logged and reported as error 111001.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class NextLoopVideoStartRunnable implements Runnable {
    final TVKMediaPlayerManager manager;

    NextLoopVideoStartRunnable(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (200002 == this.manager.mLoopAdState || 200001 == this.manager.mLoopAdState) {
            try {
                this.manager.mLoopAdState = 200001;
                // The cache-flag argument is fixed at 0 here, whereas the error path in
                // LoopAdListener reads usecacheflag.
                this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, 0, this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
                this.manager.setPreloadInfo2Download(this.manager.mVodPlayDWID);
            } catch (Throwable th) {
                TVKLogUtil.e(this.manager.TAG, "setNextLoopVideoInfo, download start failed, " + th.toString());
                this.manager.callOnErrorCB(200, 111001, 0, (int) this.manager.mStartPosition, "", null);
            }
        }
    }
}
