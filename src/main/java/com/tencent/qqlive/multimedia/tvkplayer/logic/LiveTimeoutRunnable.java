/*
 * Runs when waiting on the pre-roll ad for live playback times out. Under the manager's monitor it
 * re-checks the manager and pre-ad states, so a run arriving after playback has moved on does
 * nothing. Otherwise it signals preparation, closes and drops an active pre-ad object, and starts
 * the live video from the stored live info. Exceptions are logged instead of propagating to the
 * thread that ran it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class LiveTimeoutRunnable implements Runnable {

    final TVKMediaPlayerManager manager;

    LiveTimeoutRunnable(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            TVKLogUtil.i(manager.TAG,
                    "onGetLiveInfoSucceed, live time out, ready to play, state: "
                            + manager.mMgrState);
            // Locking on the manager keeps the state check and the state writes below atomic with
            // other code synchronized on that same object.
            synchronized (manager) {
                if (manager.mMgrState == 100003
                        && (200002 == manager.mPreAdState
                        || 200006 == manager.mPreAdState
                        || 200001 == manager.mPreAdState)) {
                    TVKLogUtil.i(manager.TAG, "onGetLiveInfoSucceed live timeout, need play video");
                    if (null != manager.mLisMgr) {
                        if (!manager.mIsInnerSwitchDef
                                || 100002 == manager.mMgrStateBeforeSwitchPlayer) {
                            manager.mLisMgr.onVideoPreparing(manager);
                        }
                    }
                    if (200002 == manager.mPreAdState) {
                        if (manager.mVideoPreAdBase != null) {
                            manager.mVideoPreAdBase.closeAdForTimeout();
                            manager.mVideoPreAdBase.release();
                            manager.mVideoPreAdBase = null;
                        }
                    }
                    manager.mPreAdState = 200006;
                    manager.mIsPreload = false;
                    manager.playLiveVideoWithCGIRet(manager.mLiveVideoInfo);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }
}
