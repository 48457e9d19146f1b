package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class LoopVideoRequestRunnable implements Runnable {
    final MediaPlayerManager manager;

    LoopVideoRequestRunnable(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Starts the next loop video only if the ad is still requesting or absent. A PLAYING or DONE
     * ad has already taken over or started playback.
     */
    public void run() {
        if (MediaPlayerManager.AD_STATE_CGIING == this.manager.mLoopAdState || MediaPlayerManager.AD_STATE_NONE == this.manager.mLoopAdState) {
            try {
                // Set to NONE before starting, so a late ad result in the CGIING branch is
                // ignored. Here usecacheflag is passed as 0 rather than read from config.
                this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
                this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, 0, this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
            } catch (Throwable th) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "dealVideoRequest, download start failed, " + th.toString());
                this.manager.callOnErrorCB(123, 100, 0, (int) this.manager.mStartPosition, "", null);
            }
        }
    }
}
