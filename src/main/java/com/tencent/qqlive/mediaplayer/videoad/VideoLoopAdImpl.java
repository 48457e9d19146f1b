/*
 * Requests loop ads for one video from the ad SDK's AdView. It turns the returned ad items into a
 * play-URL list with a summed duration and hands both to a VideoLoopAdListener. loadAd builds an
 * AdRequest from the video info, user info and ad config, sets the state to AD_STATE_CGIING and
 * calls AdView.loadAd. The SDK then answers through onReceiveAd or onFailed, and both paths end in
 * Reset, which sets the state to AD_STATE_DONE. release detaches the listener and drops the
 * AdView; a later loadAd builds a new one. Most other AdListener callbacks are empty.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.AdConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoLoopAdBase.VideoLoopAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLoopAdImpl implements AdListener, IVideoLoopAdBase {
    /**
     * Used as the file label on every log line this class writes.
     */
    private static final String              FILE_NAME     = "VideoPreAdImpl.java";
    private static final String              TAG           = "MediaPlayerMgr";

    private Context                          mContext;
    private IVideoViewBase                   mDispView;
    private AdView                           mAdView;
    private long                             mAllDuration;
    private TVK_UserInfo                     mUserInfo;

    private VideoLoopAdListener              mVideoAdListener;


    /**
     * Cleared at the start of each loadAd; only reportPlayPosition reads it.
     */
    private boolean                          mIsNeedContinuePlay = false;

    /**
     * loadAd sets AD_STATE_CGIING, onReceiveAd sets AD_STATE_RECEIVED_ADURL, and Reset sets
     * AD_STATE_DONE. onReceiveAd drops any response that arrives in NONE or DONE, such as one that
     * comes after onFailed or before any load.
     */
    private AdState                          mAdState            = AdState.AD_STATE_NONE;

    /**
     * Holds the list last built by VideoAdUtils.PackUrlForSinglePlay, the same list given to the
     * listener's onReceivedAd.
     */
    private List<AdPlayUrlInfo>              mPlayUrlList;

    public enum AdState {
        AD_STATE_NONE,
        AD_STATE_CGIING,
        AD_STATE_ADSELECT_RECEIVED,
        AD_STATE_ADSELECTING,
        AD_STATE_RECEIVED_ADURL,
        AD_STATE_PREPARING,
        AD_STATE_PREPARED,
        AD_STATE_PLAYING,
        AD_STATE_DONE,
    };

    /**
     * ctx must be non-null, since getApplicationContext is called on it unconditionally. The
     * AdView is built on the activity hosting videoView, or on the application context when there
     * is no view or no activity.
     */
    public VideoLoopAdImpl(Context ctx, IVideoViewBase videoView) {
        mAllDuration = 0;
        mContext = ctx.getApplicationContext();
        mDispView = videoView;
        Context activity = null;
        if (mDispView != null) {
            activity = com.tencent.qqlive.mediaplayer.utils.Utils.getActivity((View) mDispView);
        }
        if (activity == null) {
            activity = TencentVideo.getApplicationContext();
        }

        mAdView = new AdView(activity);
        mAdView.setAdListener(this);
    }

    /**
     * videoInfo and info must be non-null, because both are dereferenced before any check. The
     * method sends one request, and the result comes back asynchronously through onReceiveAd or
     * onFailed.
     */
    @Override
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo info) {
        mUserInfo = info;
        mIsNeedContinuePlay = false;
        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();

        // When vid and cid are equal, an empty cid is sent; for example vid "abc" with cid "abc"
        // sends cid "". The config lookup on the next line still uses the unaltered cid from
        // videoInfo.
        if (vid != null && vid.equals(cid)) {
            cid = "";
        }
        AdConfig config = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadLoopeAd, vid: " + vid
                + " cid: " + cid + ", uin: " + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip() + ", def: " + definition);
        mAdState = AdState.AD_STATE_CGIING;

        VideoAdUtils.setAdConfig(videoInfo);
        AdRequest request = new AdRequest(vid, cid, 1);
        request.setUin(mUserInfo.getUin());
        // With an access token, the cookie is "openid=…;access_token=…;oauth_consumer_key=…;pf=…",
        // followed by ";" and the login cookie if there is one. Without a token, only the login
        // cookie is sent.
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            String openID = "openid=" + mUserInfo.getOpenId() + ";access_token=" + mUserInfo.getAccessToken()
                            + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";pf=" + mUserInfo.getPf();
            String cookie = !TextUtils.isEmpty(mUserInfo.getLoginCookie()) ? openID + ";" + mUserInfo.getLoginCookie() : openID;
            request.setLoginCookie(cookie);
        } else {
            request.setLoginCookie(mUserInfo.getLoginCookie());
        }
        request.setFmt(definition);
        request.setMid(VideoAdUtils.getMid(mContext));
        request.setSdtfrom(PlayerStrategy.getSdtfrom());
        request.setPlatform(PlayerStrategy.getPlatform());
        request.setGuid(TencentVideo.getStaGuid());
        Map<String, String> adRequestMap = videoInfo.getAdRequestParamMap();
        // Free-flow parameters are merged only when the original upc is set, the free-flow map
        // exists and the network is mobile. A new map is created when the video supplies none, and
        // entries from the free-flow map overwrite any with the same key.
        if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null
            && VcSystemInfo.isNetworkTypeMobile(mContext)) {
            if (adRequestMap == null) {
                adRequestMap = new HashMap<String, String>();
            }
            adRequestMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
        }
        request.setRequestInfoMap(adRequestMap);
        request.setAppInfoMap(videoInfo.getAdParamsMap());
        request.setReportInfoMap(videoInfo.getAdReportInfoMap());

        // Both loop_ad_on and use_ad must be on for NORMAL mode; otherwise the request goes out in
        // CONTROL mode with no live or cache marking. Play type 1 marks the request live, and
        // types 3 and 4 mark it cached. Any other type is marked cached only when the proxy
        // reports an offline record for this vid and definition.
        if (config.loop_ad_on && config.use_ad) {
            request.setPlayMode("NORMAL");
            if (1 == videoInfo.getPlayType()) {
                request.setLive(1);
            } else if (3 == videoInfo.getPlayType()
                    || 4 == videoInfo.getPlayType()) {
                request.setCache(true);
                if (PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
                    request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid,definition));
                }
            } else {
                if (PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null && FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(),definition)) {
                    request.setCache(true);
                    request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid,definition));
                }
            }
        } else {
            request.setPlayMode("CONTROL");
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpreAd, config closed");
        }

        // 0未登录，1非会员，2会员
        if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
            request.setPu(0);
        } else {
            if (mUserInfo.isVip()) {
                request.setPu(2);
            } else {
                request.setPu(1);
            }
        }

        // Rebuilds the AdView after release() has dropped it, using the same context fallback as
        // the constructor. Reset nulls mDispView, so after a Reset the fallback is the application
        // context.
        if (mAdView == null) {
            Context activity = null;
            if (mDispView != null) {
                activity = com.tencent.qqlive.mediaplayer.utils.Utils.getActivity((View) mDispView);
            }
            if (activity == null) {
                activity = TencentVideo.getApplicationContext();
            }
            mAdView = new AdView(activity);
            mAdView.setAdListener(this);
        }
        mAdView.setAdListener(this);
        mAdView.loadAd(request);
    }

    @Override
    public void setVideoAdListener(VideoLoopAdListener l) {
        mVideoAdListener = l;
    }

    @Override
    public void onLandingViewWillPresent() {
    }

    @Override
    public void onLandingViewClosed() {
    }

    @Override
    public void onWarnerTipClick() {
    }

    @Override
    public void onSkipAdClicked() {
    }

    @Override
    public void onLandingViewPresented() {
    }

    @Override
    public void onResumeApplied() {
    }

    @Override
    public void onPauseApplied() {
    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> tickerInfos) {
    }

    @Override
    public void onVolumnChange(float value) {
    }

    @Override
    public void onIvbDestoryed() {
    }

    @Override
    public void onReceiveAdSelector(int num) {
    }

    /**
     * Synchronized on this instance so that state checks and changes by concurrent callbacks don't
     * interleave. Any exception is logged and swallowed, so the SDK never sees it.
     */
    @Override
    public void onReceiveAd(AdVideoItem[] items, int errorCode) {
        synchronized (this) {
            try {
                if (mAdView == null || (mAdState == AdState.AD_STATE_DONE) || mAdState == AdState.AD_STATE_NONE) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd state error, state: " + mAdState);
                    return;
                }
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, type: " + errorCode + ", itmes: "
                        + (items != null ? String.valueOf(items.length) : "null")
                        + ", isWarner: " + mAdView.isWarnerVideo());

                // Marks the response as taken before processing; dealReceivedAdItem then always
                // finishes with Reset, which sets DONE.
                mAdState = AdState.AD_STATE_RECEIVED_ADURL;
                dealReceivedAdItem(items);
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }


    @Override
    public void onSeekAd(int progress) {
    }

    @Override
    public void onForceSkipAd(boolean success) {
    }

    /**
     * Reset runs first, so a later onReceiveAd for this request is ignored. Error code 200 is
     * reported with the flag true and every other code with false; for example, code 200 gives
     * onGetAdError(200, true).
     */
    @Override
    public void onFailed(ErrorCode errorCode) {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
        Reset();
        int freeid = 0;
        int errCode = errorCode.getCode();
        if (errCode == 200) {
            freeid = 1;
        }
        if (mVideoAdListener != null) {
            mVideoAdListener.onGetAdError(errCode, freeid == 1);
        }
    }

    @Override
    public void onFullScreenClicked() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
    }

    @Override
    public void onReturnClicked() {
    }

    /**
     * Forwards the SDK's command to the listener and returns its answer, or null when no listener
     * is set.
     */
    @Override
    public Object onCustomCommand(String eventName, Object obj) {
        if (mVideoAdListener != null) {
            return mVideoAdListener.onCustomCommand(eventName, obj);
        }
        return null;
    }

    /**
     * Always returns 0; the condition has no effect on the result.
     */
    @Override
    public int reportPlayPosition() {
        if (!(mAdState == AdState.AD_STATE_DONE || !this.mIsNeedContinuePlay)) {

        }
        return 0;
    }

    /**
     * Ends the current ad cycle: it clears the proxy's ad download listener, moves the state to
     * DONE and drops the display view. It keeps mAdView and the listener, so loadAd can be called
     * again.
     */
    private void Reset() {
        if (FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().setAdvDownloadListener(null);
        }

        mAdState = AdState.AD_STATE_DONE;
        mDispView = null;
    }

    @Override
    public long getAdDuration() {
        return mAllDuration;
    }

    /**
     * There are three outcomes. A null array closes the AdView and reports error 999. A successful
     * pack hands the URL list and total duration to the listener and tells the SDK the ad
     * finished. A failed pack reports a PLAY_FAILED skip and error 999. Each outcome ends in
     * Reset.
     */
    private void dealReceivedAdItem(AdVideoItem[] items) {
        if (items == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, array is null");
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(SkipCause.OTHER_REASON);
            }
            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onGetAdError(999, false);
            }
            return;
        }

        boolean isWarner = false;
        if(mAdView != null) {
            isWarner = mAdView.isWarnerVideo();
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealReceivedAdItem, itmes: " + items.length
                + ", isWarner: "+ isWarner);

        // Reset to zero first so that totals from an earlier load don't add up; for example, items
        // of 15 and 30 give 45, in whatever unit getDuration uses.
        mAllDuration = 0;
        for (int i = 0; i < items.length; i++) {
            mAllDuration += items[i].getDuration();
        }

        // A throw from the listener's onReceivedAd or from informAdFinished also lands in the
        // catch. In that case the listener may already hold the list and still get error 999.
        try {
            mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
            if (mVideoAdListener != null) {
                mVideoAdListener.onReceivedAd(mPlayUrlList, mAllDuration);
            }

            if (mAdView != null) {
                mAdView.informAdFinished();
            }
            Reset();
            return;
        } catch (Exception e) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, pack Exception");
            if (mAdView != null) {
                mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
            }
            if (mVideoAdListener != null) {
                mVideoAdListener.onGetAdError(999, false);
            }
            Reset();
            return;
        }

    }

    @Override
    public int getDevice() {
        // Returns the device's player level as reported by VcSystemInfo.
        return VcSystemInfo.getPlayerLevel();
    }

    /**
     * Detaches this instance from the AdView so that no further SDK callbacks arrive, and drops
     * the listener and context. mUserInfo, mDispView and mAdState are left as they are.
     */
    @Override
    public void release() {
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mAllDuration = 0;
        mVideoAdListener = null;
        mContext = null;
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> infoList) {
        // Has an effect only while an AdView exists, that is, after construction or loadAd and
        // before release.
        if (mAdView != null) {
            mAdView.triggerInstantUIStrategy(infoList);
        }
    }

    /**
     * The new info is used by the next loadAd call. info must be non-null, since it is logged
     * right away.
     */
    @Override
    public void updateUserInfo(TVK_UserInfo info) {
        mUserInfo = info;
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateUserInfo, uin: " + mUserInfo.getUin() + ", vip: " + mUserInfo.isVip());
    }
}
