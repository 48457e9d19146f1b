package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;

import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo.OnGetLiveInfoListener;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.utils.Utils;

/**
 * Both results are posted to the work thread after info 34. Success uses 900006 and failure
 * 900007. The error code is not forwarded.
 */
class LiveInfoListener implements IGetLiveInfo.OnGetLiveInfoListener {
    final MediaPlayerManager outer;

    LiveInfoListener(MediaPlayerManager manager) {
        this.outer = manager;
    }

    @Override
    public void onGetLiveInfoSucceed(int msg, LiveProgInfo info) {
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 34, System.currentTimeMillis());
        }
        Utils.sendMessage(this.outer.mWorkThreadHandler, 900006, 0, 0, info);
    }

    @Override
    public void onGetLiveInfoFailed(int errCode, LiveProgInfo info) {
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 34, System.currentTimeMillis());
        }
        Utils.sendMessage(this.outer.mWorkThreadHandler, 900007, 0, 0, info);
    }
}
