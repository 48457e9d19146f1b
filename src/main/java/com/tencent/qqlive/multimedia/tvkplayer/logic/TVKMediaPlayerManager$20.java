package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoLoopAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdPlayUrlInfo;

import java.util.List;

/**
 * Loop ad listener. Every callback acts only while mLoopAdState is 200002, so replies that arrive
 * after the state has moved on are ignored.
 */
class TVKMediaPlayerManager$20 implements ITVKVideoLoopAdBase.VideoLoopAdListener {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$20(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    public void onReceivedAd(List<TVKAdPlayUrlInfo> list, long j) {
        TVKLogUtil.i(this.this$0.TAG, "loop ad, onReceivedAd mLoopAdState:" + this.this$0.mLoopAdState);
        if (200002 == this.this$0.mLoopAdState) {
            // A null or empty list puts the state back to 200001 and starts nothing.
            if (list == null || list.isEmpty()) {
                TVKLogUtil.e(this.this$0.TAG, "loop ad, adPlayUrlList is empty");
                this.this$0.mLoopAdState = 200001;
                return;
            }
            // The stored list is the caller's own list. Removing the first URL after starting it
            // leaves only the remaining URLs. mAdAllDuration is set only when a play manager
            // exists.
            this.this$0.mLoopAdState = 200005;
            this.this$0.mAdPlayUrlList = list;
            TVKLogUtil.i(this.this$0.TAG, "loop ad, StartPlayByUrl:" + ((TVKAdPlayUrlInfo) this.this$0.mAdPlayUrlList.get(0)).getPlayUrl());
            if (TVKFactoryManager.getPlayManager() != null) {
                this.this$0.mVodPlayDWID = TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TVKCommParams.getStaGuid(), 0, 0, ((TVKAdPlayUrlInfo) this.this$0.mAdPlayUrlList.get(0)).getPlayUrl());
                this.this$0.mAdPlayUrlList.remove(0);
                this.this$0.mAdAllDuration = j;
            }
        }
    }

    public void onGetAdError(int i, boolean z) {
        TVKLogUtil.i(this.this$0.TAG, "onGetAdError(), loop ad, onGetAdError, mLoopAdState = " + this.this$0.mLoopAdState);
        // On ad error the state moves to 200006 and the next loop video starts directly.
        // "usecacheflag" is read with a default of 0.
        if (200002 == this.this$0.mLoopAdState) {
            this.this$0.mLoopAdState = 200006;
            try {
                TVKLogUtil.i(this.this$0.TAG, "onGetAdError(), startOnlineOrOfflinePlay, vid = " + this.this$0.mNextLoopVideoInfo.getVid());
                int optInt = TVKUtils.optInt(this.this$0.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                this.this$0.mVodPlayDWID = this.this$0.mIDownloadProxy.startOnlineOrOfflinePlay(this.this$0.mContext, 3, this.this$0.mNextLoopVideoInfo.getCid(), this.this$0.mNextLoopVideoInfo.getVid(), this.this$0.mReqPlayDef, this.this$0.mNextLoopVideoInfo.isNeedCharge(), false, optInt, this.this$0.mGetVideoInfoWrapper, this.this$0.mVideoInfo.getProxyExtraMap(), this.this$0.mNextLoopVideoInfo.getExtraRequestParamsMap());
                this.this$0.setPreloadInfo2Download(this.this$0.mVodPlayDWID);
            } catch (Throwable th) {
                TVKLogUtil.e(this.this$0.TAG, "onGetAdError, download start failed, " + th.toString());
                this.this$0.callOnErrorCB(200, 111001, 0, (int) this.this$0.mStartPosition, "", null);
            }
        }
    }

    /**
     * Returns null when no listener manager is set.
     */
    public Object onCustomCommand(String str, Object obj) {
        if (this.this$0.mLisMgr != null) {
            return this.this$0.mLisMgr.onAdCustonCommand(this.this$0, str, obj);
        }
        return null;
    }
}
