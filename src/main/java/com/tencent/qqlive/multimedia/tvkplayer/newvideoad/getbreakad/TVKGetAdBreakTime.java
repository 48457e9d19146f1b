/*
 * Fetches ad break times from the ad SDK for a video and hands them to a listener, grouped by
 * kind. loadAd builds an AdRequest from video, user and config data (cookie, pay-user level, play
 * mode, and cache flag and duration for offline playback) and sends it through a LinkageAdView
 * that calls back into this object. The SDK answers through onGetTickerInfoList, which sorts the
 * items into mid, picture IVB, super IVB and live IVB results, or through onFailed with an error
 * code. The listener must be set before results arrive, and loadAd must run first because the
 * ticker callback reads the video info that loadAd stores.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;
import com.tencent.ads.view.linkage.LinkageAdListener;
import com.tencent.ads.view.linkage.LinkageAdView;
import com.tencent.ads.view.linkage.LinkageView;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVKGetAdBreakTime implements LinkageAdListener, ITVKGetAdBreakTime {
    private static final String TAG = "MediaPlayerMgr[TVKGetAdBreakTime.java]";
    private Context mContext;
    /**
     * When null, results and errors are only logged.
     */
    private GetAdBreakTimeListener mGetAdBreakTimeListener;
    private LinkageAdView mAdView;
    /**
     * Stored by loadAd; onGetTickerInfoList reads its play type.
     */
    private TVKPlayerVideoInfo mVideoInfo;

    public TVKGetAdBreakTime(Context context) {
        mContext = context;
        // The view is bound once here; loadAd re-creates it only if it has become null.
        mAdView = new LinkageAdView(mContext);
        mAdView.setAdListener(this);
    }

    @Override
    public void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo) {
        mVideoInfo = videoInfo;
        String vId = videoInfo.getVid();
        String cid = videoInfo.getCid();

        // A cid equal to the vid is sent as empty; for example, vid "abc" with cid "abc" gives cid
        // "". A null vid leaves cid as it is.
        if (vId != null && vId.equals(cid)) {
            cid = "";
        }

        // The config lookup uses the cid straight from videoInfo, not the possibly blanked local
        // copy.
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(videoInfo.getCid());

        TVKLogUtil.i(TAG, "load getAdBreakTime, vid: " + vId + " cid: " + cid + ", uin: "
                + userInfo.getUin() + ", isVip: " + userInfo.isVip() + ", def: " + definition);

        TVKVideoAdUtils.setAdConfig(videoInfo);

        AdRequest adRequest = new AdRequest(vId, cid, 15);
        adRequest.setUin(userInfo.getUin());

        String cookie;
        // With an access token, the cookie is built from the OAuth fields, and any login cookie is
        // appended after a semicolon. Without one, the login cookie is passed as it is, even if it
        // is null or empty.
        if (!TextUtils.isEmpty(userInfo.getAccessToken())) {

            cookie = "openid=" + userInfo.getOpenId() + ";access_token=" + userInfo.getAccessToken()
                    + ";oauth_consumer_key=" + userInfo.getOauthConsumeKey() + ";pf="
                    + userInfo.getPf();

            if (!TextUtils.isEmpty(userInfo.getLoginCookie())) {

                cookie += ";" + userInfo.getLoginCookie();
            }
            adRequest.setLoginCookie(cookie);
        } else {

            cookie = userInfo.getLoginCookie();
            adRequest.setLoginCookie(cookie);
        }
        adRequest.setFmt(definition);
        adRequest.setMid(TVKVideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(TVKVersion.getSdtfrom());
        adRequest.setPlatform(TVKVersion.getPlatform());
        adRequest.setGuid(TVKCommParams.getStaGuid());

        Map<String, String> requestInfoMap = videoInfo.getAdRequestParamMap();
        // Free-flow parameters are added only when an original upc is set, the map exists and the
        // network is mobile. A new map is created only when the video info supplies none.
        if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && TVKCommParams.mFreeNetFlowRequestMap != null
                && TVKVcSystemInfo.isNetworkTypeMobile(mContext)) {

            if (requestInfoMap == null) {
                requestInfoMap = new HashMap<>();
            }
            requestInfoMap.putAll(TVKCommParams.mFreeNetFlowRequestMap);
        }

        // The request map stays null when neither the free-flow condition nor a previd applies.
        String videoPreVid = videoInfo.getConfigMapValue("vinfo_key_previd", "");
        if (!TextUtils.isEmpty(videoPreVid)) {

            if (requestInfoMap == null) {
                requestInfoMap = new HashMap<>();
            }
            requestInfoMap.put("previd", videoInfo.getConfigMapValue("vinfo_key_previd", ""));
        }
        adRequest.setRequestInfoMap(requestInfoMap);
        adRequest.setAppInfoMap(videoInfo.getAdParamsMap());
        adRequest.setReportInfoMap(videoInfo.getAdReportInfoMap());

        // NORMAL mode needs both pre_ad_on and use_ad; otherwise the request goes out in CONTROL
        // mode with no live or cache settings.
        if ((adConfig.pre_ad_on && adConfig.use_ad)) {
            adRequest.setPlayMode("NORMAL");

            // Play type 1 is marked live. Types 3 and 4 are always flagged as cached. Any other
            // type is flagged as cached only when the proxy reports an offline record for this vid
            // and definition.
            if (1 == videoInfo.getPlayType()) {
                adRequest.setLive(1);
            } else {
                if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {
                    adRequest.setCache(true);

                    // The duration is taken from the proxy only when proxy use is on and a play
                    // manager exists; otherwise it is left unset.
                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                        null != TVKFactoryManager.getPlayManager()) {
                        adRequest.setVideoDura(TVKFactoryManager.getPlayManager()
                                .getRecordDuration(vId, definition));
                    }

                } else {
                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                        null != TVKFactoryManager.getPlayManager()
                                && TVKFactoryManager.getPlayManager().isOfflineRecord(
                                videoInfo.getVid(), definition)) {
                        adRequest.setCache(true);
                        adRequest.setVideoDura(TVKFactoryManager.getPlayManager()
                                .getRecordDuration(vId, definition));
                    }
                }
            }
        } else {
            adRequest.setPlayMode("CONTROL");
            TVKLogUtil.i(TAG, "loadpreAd, config closed");
        }

        // The pay-user level is 0 when there is neither a token nor a cookie, 2 for a VIP and 1
        // otherwise. A VIP flag with no credentials therefore still gives 0.
        if (TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie())) {
            adRequest.setPu(0);
        } else if (userInfo.isVip()) {
            adRequest.setPu(2);
        } else {
            adRequest.setPu(1);
        }

        if (null == mAdView) {
            mAdView = new LinkageAdView(mContext);
            mAdView.setAdListener(this);
        }

        // The listener is set again on every load, so this object receives the callbacks even if
        // the view was just re-created above.
        mAdView.setAdListener(this);
        mAdView.loadAd(adRequest);
    }

    @Override
    public void setGetAdBreakTimeListener(GetAdBreakTimeListener listener) {
        mGetAdBreakTimeListener = listener;
    }

    /**
     * Playback, landing-view and control callbacks are left empty; only onGetTickerInfoList and
     * onFailed carry results to the listener.
     */
    @Override
    public void onSwitchAd(int playMode, AdVideoItem videoItem, LinkageView nextView) {

    }

    @Override
    public void onFinishAd(int playMode) {
    }

    @Override
    public void onReceiveAd(AdVideoItem[] videoList, int playMode) {

    }

    /**
     * Always reports position 0.
     */
    @Override
    public int reportPlayPosition() {

        return 0;
    }

    @Override
    public void onSkipAdClicked() {

    }

    @Override
    public void onForceSkipAd(boolean isForceSkip) {

    }

    @Override
    public void onWarnerTipClick() {

    }

    @Override
    public void onLandingViewWillPresent() {

    }

    @Override
    public void onLandingViewPresented() {

    }

    @Override
    public void onLandingViewClosed() {

    }

    @Override
    public void onFullScreenClicked() {

    }

    @Override
    public void onReturnClicked() {

    }

    @Override
    public int getDevice() {

        return 0;
    }

    @Override
    public Object onCustomCommand(String msg, Object param) {

        return null;
    }

    @Override
    public void onSeekAd(int position) {

    }

    @Override
    public void onPauseApplied() {

    }

    @Override
    public void onResumeApplied() {

    }

    @Override
    public void onIvbDestoryed() {

    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> videoList) {

        if (videoList == null)
        {
            TVKLogUtil.e(TAG, "onGetTickerInfoList, videoList is null ");
            return;
        }
        
        TVKLogUtil.i(TAG, "onGetTickerInfoList, videoList size: " + videoList.size());
        
        List<TVKAdBreakTimeInfo> videoBreakTimeList = new ArrayList<>();
        List<TVKAdBreakTimeInfo> picBreakTimeList = new ArrayList<>();
        List<TVKAdBreakTimeInfo> superIvbBreakTimeList = new ArrayList<>();
        TVKLiveIVBAdBreakTimeInfo liveIVBInfo = null;
        
        String adBreakTimeListStr = "";
        String picBreakTimeListStr = "";
        String superIvbBreakTimeListStr = "";

        // Each item is classified in order. Ad type 4 goes to the mid list whatever the play type.
        // Otherwise, for play type 1, the item can only become the live IVB info. Otherwise, type
        // 9 goes to super IVB and every other type goes to picture IVB.
        for (AdTickerInfo ivbAdItem : videoList) {
            
            // Built for every item, but not used on the live branch.
            TVKAdBreakTimeInfo adBreakTimeInfo = new TVKAdBreakTimeInfo();
            adBreakTimeInfo.index = ivbAdItem.getIndex();
            adBreakTimeInfo.mPlayMode = ivbAdItem.getPlaymode();
            adBreakTimeInfo.requestAdType = ivbAdItem.getAdType();
            adBreakTimeInfo.adBreakTime = ivbAdItem.getTime();
            adBreakTimeInfo.adBreakKey = ivbAdItem.getKey();

            if (ivbAdItem.getAdType() == 4) {
                videoBreakTimeList.add(adBreakTimeInfo);

                // For example, times 30 and 60 give "30, 60, " with a trailing separator; the
                // strings feed only the final log.
                adBreakTimeListStr += adBreakTimeInfo.adBreakTime;
                adBreakTimeListStr += ", ";
            } else if (1 == mVideoInfo.getPlayType()) {

                // Both start time and interval must be positive. If several items qualify, the
                // last one wins, and invalid ones are only logged.
                if (ivbAdItem.getStartTime() > 0 && ivbAdItem.getInterval() > 0) {
                    liveIVBInfo = new TVKLiveIVBAdBreakTimeInfo();
                    liveIVBInfo.requestAdType = ivbAdItem.getAdType();
                    liveIVBInfo.startBreakTime = ivbAdItem.getStartTime();
                    liveIVBInfo.adInterval = ivbAdItem.getInterval();

                    TVKLogUtil.i(TAG, "onGetTickerInfoList, live ivb, startBreakTime: "
                            + liveIVBInfo.startBreakTime + ", adInterval: " + liveIVBInfo.adInterval);
                } else {

                    TVKLogUtil.e(TAG, "onGetTickerInfoList, live ivb err, " + ivbAdItem.getStartTime() + ", "
                            + ivbAdItem.getInterval());

                }

            } else {

                if (ivbAdItem.getAdType() == 9) {
                    superIvbBreakTimeList.add(adBreakTimeInfo);

                    superIvbBreakTimeListStr += adBreakTimeInfo.adBreakTime;
                    superIvbBreakTimeListStr += ", ";

                } else {
                    picBreakTimeList.add(adBreakTimeInfo);

                    picBreakTimeListStr += adBreakTimeInfo.adBreakTime;
                    picBreakTimeListStr += ", ";
                }

            }

        }
        
        // Each group is delivered only if non-empty, in the order mid, picture, super, live. An
        // exception from the listener skips the remaining calls but is caught, so the summary log
        // still runs.
        try {
            if (mGetAdBreakTimeListener != null) {
                if (!videoBreakTimeList.isEmpty()) {
                    mGetAdBreakTimeListener.onReceivedMidAdBreakTime(videoBreakTimeList);
                }

                if (!picBreakTimeList.isEmpty()) {
                    mGetAdBreakTimeListener.onReceivedIVBAdBreakTime(picBreakTimeList);
                }

                if (!superIvbBreakTimeList.isEmpty()) {
                    mGetAdBreakTimeListener.onReceivedSuperIVBAdBreakTime(superIvbBreakTimeList);
                }
                
                if (null != liveIVBInfo) {
                    mGetAdBreakTimeListener.onReceivedLiveIVBAdBreakTime(liveIVBInfo);
                }
            } else {
                TVKLogUtil.e(TAG, "onGetTickerInfoList, mVideoAdListener is null");
            }
        } catch (Exception e) {

            TVKLogUtil.e(TAG, e);
        }

        TVKLogUtil.i(TAG, "onGetTickerInfoList, videoList: " + adBreakTimeListStr
                            + ", picList: " + picBreakTimeListStr
                            + ", superIvbList: " + superIvbBreakTimeListStr);
    }

    @Override
    public void onFailed(ErrorCode errCode) {
        // -1 is passed on when the SDK gives no error code object.
        int errorCode = -1;
        if (errCode != null) {
            errorCode = errCode.getCode();
        } 
        
        TVKLogUtil.i(TAG, "onFailed, code: " + errorCode);

        if (mGetAdBreakTimeListener != null) {
            mGetAdBreakTimeListener.onGetAdError(errorCode);
        } else {
            TVKLogUtil.e(TAG, "onFailed, mGetAdBreakTimeListener is null");
        }
    }

	@Override
	public void onReceiveAdSelector(int selector) {
		
	}

	@Override
	public void onVolumnChange(float volume) {
		
	}
}
