package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IVideoLoopAdBase;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.AdPlayUrlInfo;
import com.tencent.qqlive.mediaplayer.videoad.IVideoLoopAdBase.VideoLoopAdListener;

import java.util.List;

class LoopAdListener implements IVideoLoopAdBase.VideoLoopAdListener {
    final MediaPlayerManager manager;

    LoopAdListener(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Acts only while the request is in flight (CGIING). Results arriving in any other state are
     * ignored.
     */
    public void onReceivedAd(List<AdPlayUrlInfo> list, long adDuration) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "loop ad, onReceivedAd mLoopAdState:" + this.manager.mLoopAdState);
        if (MediaPlayerManager.AD_STATE_CGIING == this.manager.mLoopAdState) {
            // A null or empty list ends the loop ad with state NONE, and nothing is started.
            if (list == null || list.isEmpty()) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "loop ad, adPlayUrlList is empty");
                this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
                return;
            }
            this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_PLAYING;
            this.manager.mAdPlayUrlList = list;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "loop ad, StartPlayByUrl:" + this.manager.mAdPlayUrlList.get(0).getPlayUrl());
            // If no play manager is available, the state stays PLAYING, the first URL stays in the
            // list and mAdAllDuration is not set.
            if (FactoryManager.getPlayManager() != null) {
                this.manager.mVodPlayDWID = FactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TencentVideo.getStaGuid(), 0, 0, this.manager.mAdPlayUrlList.get(0).getPlayUrl());
                // The URL just handed to StartPlayByUrl is dropped, leaving only those still to
                // play. For example, three URLs leave two.
                this.manager.mAdPlayUrlList.remove(0);
                this.manager.mAdAllDuration = adDuration;
            }
        }
    }

    public void onGetAdError(int errorCode, boolean isTimeout) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onGetAdError(), loop ad, onGetAdError, mLoopAdState = " + this.manager.mLoopAdState);
        // On error the ad is skipped and the next loop video starts directly. Setting DONE first
        // makes a later onReceivedAd ignore its result.
        if (MediaPlayerManager.AD_STATE_CGIING == this.manager.mLoopAdState) {
            this.manager.mLoopAdState = MediaPlayerManager.AD_STATE_DONE;
            try {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onGetAdError(), startOnlineOrOfflinePlay, vid = " + this.manager.mNextLoopVideoInfo.getVid());
                // usecacheflag comes from the video's config map, with 0 as the default.
                this.manager.mVodPlayDWID = this.manager.mIDownloadProxy.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mNextLoopVideoInfo.getCid(), this.manager.mNextLoopVideoInfo.getVid(), this.manager.mReqPlayDef, this.manager.mNextLoopVideoInfo.isNeedCharge(), false, Utils.optInt(this.manager.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0), this.manager.mGetVideoInfoWrapper, this.manager.mVideoInfo.getProxyExtraMap(), this.manager.mNextLoopVideoInfo.getExtraRequestParamsMap());
            } catch (Throwable th) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "dealVideoRequest, download start failed, " + th.toString());
                // mStartPosition is cast to int for the error callback.
                this.manager.callOnErrorCB(123, 100, 0, (int) this.manager.mStartPosition, "", null);
            }
        }
    }

    public Object onCustomCommand(String key, Object value) {
        if (this.manager.mLisMgr != null) {
            return this.manager.mLisMgr.onAdCustonCommand(this.manager, key, value);
        }
        return null;
    }
}
