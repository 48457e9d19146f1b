package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Timeout fallback for the video info step: if the pre-ad has not finished yet, it is given up and
 * the main video is played.
 */
class VodInfoTimeoutRunnable implements Runnable {
    final TVKMediaPlayerManagerNew manager;

    VodInfoTimeoutRunnable(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    public void run()
    {
        try {
            TVKLogUtil.i(manager.TAG, "handleOnPlayInfoData vod time out, ready to play, state:" + manager.mMgrState);
            // The state test and the switch to 200006 happen under the manager's lock, so other
            // code that synchronizes on the manager cannot interleave with them.
            synchronized (manager) {
                if ((manager.mMgrState != 100003) || ((manager.mPreAdState != 200002) && (manager.mPreAdState != 200006) && (manager.mPreAdState != 200001)) ) {
                    return;
                } else {
                    TVKLogUtil.i(manager.TAG, "handleOnPlayInfoData vod timeout, need play video");
                    // onVideoPreparing is skipped during an inner definition switch unless the
                    // latest state was 100002.
                    if ((manager.mLisMgr != null) && (!(manager.mIsInnerSwitchDef) || (manager.mLastestMgrState == 100002))) {
                        manager.mLisMgr.onVideoPreparing(manager);
                    }

                    // Only a pre-ad in state 200002 is closed and released. The field is set to
                    // null so later checks see no ad.
                    if (200002 == manager.mPreAdState) {
                        if (manager.mVideoPreAdBase != null) {
                            manager.mVideoPreAdBase.closeAdForTimeout();
                            manager.mVideoPreAdBase.release();
                            manager.mVideoPreAdBase = null;
                        }

                    }

                    manager.mPreAdState = 200006;
                    manager.playVideoWithGetVInfoRet(manager.mVodGetVInfoRet, true);
                    return;
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }
}
