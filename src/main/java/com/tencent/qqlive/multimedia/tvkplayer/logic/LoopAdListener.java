/*
 * Reacts to loop-ad load results, and acts only while mLoopAdState is 200002. A non-empty ad list
 * moves the state to 200005 and passes the first ad URL to the download proxy's play manager. A
 * load error moves the state to 200006 and starts the next loop video directly through the
 * download proxy, reporting error 111001 if that start throws. Custom ad commands go to the
 * listener manager, and the result is null when there is none.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoLoopAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdPlayUrlInfo;

import java.util.List;

class LoopAdListener implements ITVKVideoLoopAdBase.VideoLoopAdListener {
    final TVKMediaPlayerManager manager;

    LoopAdListener(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void onReceivedAd(List<TVKAdPlayUrlInfo> list, long adDuration) {
        TVKLogUtil.i(this.manager.TAG, "loop ad, onReceivedAd mLoopAdState:" + this.manager.mLoopAdState);
        // Results that arrive in any other state are dropped. NextLoopVideoStartRunnable, for
        // example, sets 200001 before starting the video itself, so an ad list that arrives after
        // that is ignored.
        if (200002 == this.manager.mLoopAdState) {
            if (list == null || list.isEmpty()) {
                TVKLogUtil.e(this.manager.TAG, "loop ad, adPlayUrlList is empty");
                this.manager.mLoopAdState = 200001;
                return;
            }
            // The state and the list are stored even when the play manager below is null. In that
            // case nothing starts, the list keeps all its URLs and mAdAllDuration stays unchanged.
            this.manager.mLoopAdState = 200005;
            this.manager.mAdPlayUrlList = list;
            TVKLogUtil.i(this.manager.TAG, "loop ad, StartPlayByUrl:" + this.manager.mAdPlayUrlList.get(0).getPlayUrl());
            if (TVKFactoryManager.getPlayManager() != null) {
                this.manager.mVodPlayDWID = TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TVKCommParams.getStaGuid(), 0, 0, this.manager.mAdPlayUrlList.get(0).getPlayUrl());
                // The URL just started is removed, so the head of the list is the next ad; with
                // three ads received, two remain.
                this.manager.mAdPlayUrlList.remove(0);
                this.manager.mAdAllDuration = adDuration;
            }
        }
    }

    public void onGetAdError(int errorCode, boolean extraFlag) {
        TVKLogUtil.i(this.manager.TAG, "onGetAdError(), loop ad, onGetAdError, mLoopAdState = " + this.manager.mLoopAdState);
        if (200002 == this.manager.mLoopAdState) {
            this.manager.mLoopAdState = 200006;
            try {
                TVKLogUtil.i(this.manager.TAG, "onGetAdError(), startOnlineOrOfflinePlay, vid = " + this.manager.mNextLoopVideoInfo.getVid());
                // The next video's usecacheflag config value is passed on as the cache flag, with
                // 0 given to optInt as the fallback.
                int optInt = TVKUtils.optInt(this.manager.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                // Cid, vid, the charge flag and the request params come from the next loop video,
                // but the proxy extras come from the current mVideoInfo.
                this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, optInt, this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
                this.manager.setPreloadInfo2Download(this.manager.mVodPlayDWID);
            } catch (Throwable th) {
                TVKLogUtil.e(this.manager.TAG, "onGetAdError, download start failed, " + th.toString());
                // The failure report carries mStartPosition cast to int.
                this.manager.callOnErrorCB(200, 111001, 0, (int) this.manager.mStartPosition, "", null);
            }
        }
    }

    public Object onCustomCommand(String command, Object param) {
        if (this.manager.mLisMgr != null) {
            return this.manager.mLisMgr.onAdCustonCommand(this.manager, command, param);
        }
        return null;
    }
}
