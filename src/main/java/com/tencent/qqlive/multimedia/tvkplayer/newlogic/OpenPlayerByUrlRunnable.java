package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.os.SystemClock;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;

/**
 * Runnable that stops the current player, then initialises and opens it again on the given URLs
 * and reports how the player creation ended.
 */
class OpenPlayerByUrlRunnable implements Runnable {
    final TVKMediaPlayerManagerNew manager;
    final String[] bakUrl;
    final String masterUrl;
    final boolean preparedRender;
    final int hevclv;
    final TVKPlayerVideoInfo vInfoReq;
    final TVKNetVideoInfo vinfoResp;
    final long skipEndPos;
    final long startPos;
    final String audioTrack;

    OpenPlayerByUrlRunnable(TVKMediaPlayerManagerNew owner, TVKPlayerVideoInfo vInfoReq, TVKNetVideoInfo vinfoResp, int hevclv, String audioTrack, boolean preparedRender, String masterUrl, String[] bakUrl, long startPos, long skipEndPos)
    {
        this.manager = owner;
        this.vInfoReq = vInfoReq;
        this.vinfoResp = vinfoResp;
        this.hevclv = hevclv;
        this.audioTrack = audioTrack;
        this.preparedRender = preparedRender;
        this.masterUrl = masterUrl;
        this.bakUrl = bakUrl;
        this.startPos = startPos;
        this.skipEndPos = skipEndPos;
    }

    public void run()
    {
        int createErrCode = 0;
        long createStartTime = 0;
        // A failed stop is only logged, so the new player is still created.
        try {
            manager.mMediaPlayer.stop();
        } catch (TVKPlayerException TPEp) {
            TVKLogUtil.e(manager.TAG, TPEp);
        }

        manager._createPlayerStart();
        // elapsedRealtime counts wall-clock time since boot, including time spent sleeping.
        createStartTime = SystemClock.elapsedRealtime();
        {
            try {
                manager.mMediaPlayer.initPlayer(vInfoReq, vinfoResp, hevclv, audioTrack, manager.mHttpHeaders, preparedRender);
                manager.mMediaPlayer.openPlayerByUrl(masterUrl, bakUrl, startPos, skipEndPos);
            } catch (TVKInternException TPEp) {
                TVKLogUtil.e(manager.TAG, "init player error: " + TPEp.getErrDetail());
                // The download proxy play is stopped only when a play ID above zero was assigned.
                if (manager.mVodPlayDWID > 0) {
                    TVKLogUtil.i(manager.TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + manager.mVodPlayDWID);
                    manager.mIDownloadProxy.stopPlay(manager.mVodPlayDWID);
                }
                manager.callOnErrorCB(200, TPEp.getErrCode(), 0, 0, "", null);
                // Only an init failure sets 111006 for _createPlayerEnd, and re-reading the start
                // time makes the measured span begin at the failure.
                createErrCode = 111006;
                createStartTime = SystemClock.elapsedRealtime();
            } catch (TVKPlayerException TPEp) {
                TVKLogUtil.e(manager.TAG, "openLocalVideoByOnline,open error: " + TPEp.toString());
                int[] errorInfo = null;
                int errCode = 0;
                int errInfo = 0;
                if (manager.mVodPlayDWID > 0) {
                    // Index 0 of the result is the error code and index 1 the extra info. A null
                    // result gives zeros, and a zero code falls back to the generic 111003 below.
                    errorInfo = manager.dealErrorCode(manager.mVodPlayDWID, "");
                    if (errorInfo != null) {
                        errCode = errorInfo[0];
                        errInfo = errorInfo[1];
                    } else {
                        errCode = 0;
                        errInfo = 0;
                    }

                    manager.mIDownloadProxy.stopPlay(manager.mVodPlayDWID);
                }

                if (errCode != 0) {
                    manager.callOnErrorCB(200, errCode, errInfo, 0, "", null);
                } else {
                    manager.callOnErrorCB(200, 111003, 0, 0, "", null);
                }

            }

            // Runs after success and after both failures, so _createPlayerEnd and the onInfo 31
            // notice always fire. Description ID 1 sends 1, and any other ID sends 2.
            int playerDescId = manager.mMediaPlayer.getPlayerDescriptionId();
            manager._createPlayerEnd(playerDescId, createErrCode, createStartTime);
            if (manager.mLisMgr != null) {
                if (1 == playerDescId) {
                    manager.mLisMgr.onInfo(manager, 31, 1);
                } else {
                    manager.mLisMgr.onInfo(manager, 31, 2);
                }

            }
            return;
        }
    }
}
