/*
 * Runs one in-player frame ad, either a break ad or a pause ad, through the ad SDK's AdView.
 * loadBreakAd or loadPauseAd builds an AdRequest from the video, the definition and the user info,
 * creates the AdView if needed, and asks it to load. The AdView reports back through the
 * AdListener callbacks here. These attach the view to the current display ViewGroup and pass
 * results, errors, completion, landing-page events and pause/resume notices to the
 * FrameAdListener, each tagged with the mAdType a subclass sets. Touch, key and strategy calls go
 * straight to the AdView when one exists. After release, a later load builds a fresh AdView.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoAdUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves both as the player-facing ad and as the SDK listener, so createAdView
 * registers this instance on the AdView it builds.
 */
public class TVKFrameAdBase implements AdListener, ITVKFrameAdBase {
    private static final String TAG = "MediaPlayerMgr[TVKFrameAdBase.java]";

    /**
     * Holds the application context and is cleared by release. getAdRequest and createAdView fall
     * back to TVKCommParams.getApplicationContext() when it is null.
     */
    protected Context mContext;
    /**
     * Created lazily by createAdView and set to null by release, which is why the callers here
     * check it before use.
     */
    protected AdView mAdView;
    protected FrameAdListener mFrameAdListener;
    /**
     * Left unassigned here; each subclass constructor sets it, and it tags every call made to
     * mFrameAdListener.
     */
    protected ITVKAdMgr.AdType mAdType;
    /**
     * Received ads are attached to this view. createAdView also looks up an Activity context from
     * it.
     */
    protected ViewGroup mDispView;

    public TVKFrameAdBase(Context context, ViewGroup dispView) {
        // 不能在这里保存Activity的引用
        mContext = context.getApplicationContext();
        mDispView = dispView;
        // Both fields must be assigned before this call, because createAdView reads mDispView for
        // an Activity and mContext as its fallback context.
        createAdView();
    }

    @Override
    public void setVideoIvbAdListener(FrameAdListener listener) {
        mFrameAdListener = listener;
    }

    @Override
    public void updatePlayerView(ITVKVideoViewBase videoViewBase) {
        // Only views that are ViewGroups are kept. A null or non-ViewGroup view clears mDispView,
        // so later ads are not attached anywhere. An AdView that already exists keeps the context
        // it was built with.
        if (videoViewBase != null && videoViewBase instanceof ViewGroup) {
            mDispView = (ViewGroup) videoViewBase;
        } else {
            mDispView = null;
        }
    }

    @Override
    public void loadPauseAd(
            TVKPlayerVideoInfo playerInfo,
            String defn,
            TVKUserInfo userInfo
    ) {
        if ( playerInfo == null || userInfo == null) {
            TVKLogUtil.i(TAG, "load frame Ad, param invalid ");
            return;
        }

        TVKLogUtil.i(TAG, "load pause Ad, vid: " + playerInfo.getVid()
                + " cid: " + playerInfo.getCid()
                + ", uin: " + userInfo.getUin() + ", isVip: " + userInfo.isVip());

        // Applies the ad config for this video before the request is built.
        TVKVideoAdUtils.setAdConfig(playerInfo);
        TVKAdBreakTimeInfo breakTimeInfo = new TVKAdBreakTimeInfo();
        // Only the request type is filled in. getAdRequest skips the index and break-time fields
        // for type 2, so their defaults are never sent.
        breakTimeInfo.requestAdType = 2; //设置为暂停广告类型

        AdRequest adRequest = getAdRequest(breakTimeInfo, playerInfo, defn, userInfo);
        // Reuses the existing AdView, or builds a new one if release dropped it.
        createAdView();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void loadBreakAd(TVKAdBreakTimeInfo breakTimeInfo,
            TVKPlayerVideoInfo playerInfo,
            String defn,
            TVKUserInfo userInfo
    ) {
        if (breakTimeInfo == null || playerInfo == null || userInfo == null) {
            TVKLogUtil.i(TAG, "load frame Ad, param invalid ");
            return;
        }

        TVKLogUtil.i(TAG, "load frame Ad, vid: " + playerInfo.getVid()
                + " cid: " + playerInfo.getCid()
                + ", uin: " + userInfo.getUin() + ", isVip: " + userInfo.isVip()
                + ", index: " + breakTimeInfo.index
                + ", requestType: " + breakTimeInfo.requestAdType);

        // Break info comes from the caller here, so its index, break time, key and extra info all
        // go into the request.
        TVKVideoAdUtils.setAdConfig(playerInfo);

        AdRequest adRequest = getAdRequest(breakTimeInfo, playerInfo, defn, userInfo);
        createAdView();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void closeAd() {
        TVKLogUtil.i(TAG, "closeAd");
        // Closing is left to the AdView. The listener is not told here; completion arrives through
        // the SDK callbacks.
        if (mAdView != null) {
            mAdView.close();
        }
    }

    @Override
    public void release() {
        if (mAdView != null) {
            // Detaches this object as the AdView's listener before dropping the reference, so the
            // old view holds no link back to it.
            mAdView.setAdListener(null);
            mAdView = null;
        }
        // Any later createAdView or getAdRequest then uses the TVKCommParams application context.
        mContext = null;
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> params) {
        if (mAdView != null) {
            mAdView.triggerInstantUIStrategy(params);
        }
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        TVKLogUtil.i(TAG, "onTouchEvent");
        // Returns false when there is no AdView, so the caller treats the touch as unhandled.
        if (mAdView == null) {
            TVKLogUtil.e(TAG, "onTouchEvent, mAdView is null");
            return false;
        }
        return mAdView.onTouchEvent(view, event);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        TVKLogUtil.i(TAG, "onKeyEvent");
        if (mAdView == null) {
            TVKLogUtil.e(TAG, "onKeyEvent, mAdView is null");
            return false;
        }

        return mAdView.onKeyEvent(event);
    }

    @Override
    public boolean isLandingViewPresent() {
        if (mAdView == null) {
            TVKLogUtil.w(TAG, "IsAdMidPagePresent adview is null");
            return false;
        }
        return mAdView.hasLandingView();
    }

    @Override
    public void removeLandingView() {
        if (mAdView == null) {
            TVKLogUtil.w(TAG, "Ad RemoveAdMidPage adview is null");
            return;
        }

        // Closes the landing view only when one is showing; otherwise this does nothing.
        if (mAdView.hasLandingView()) {
            mAdView.closeLandingView();
        }
    }

    @Override
    public boolean isCopyRightForWarner() {
        // Reports false when there is no AdView.
        return mAdView != null ? mAdView.isWarnerVideo() : false;
    }

    @Override
    public void onEvent(
            int AdEventNotifyType,
            int param1,
            int param2,
            String param3,
            Object msg
    ) {
        // do nothing
    }

    ////////////////////////////////////////////AdListener callback/////////////////////////////////////////
    @Override
    public void onReceiveAd(AdVideoItem[] ivb_ad, int nTotalTime) {
        TVKLogUtil.i(TAG, "onReceiveAd, ivb ad: " + nTotalTime);
        // If the AdView was released, the callback is dropped entirely and the listener hears
        // nothing.
        if (mAdView != null) {
            if (mDispView != null && mDispView instanceof ViewGroup) {
                mAdView.attachTo(mDispView);
            }
            if (mFrameAdListener == null) {
                TVKLogUtil.e(TAG, "onReceiveAd, mFrameAdListener is null");
                return;
            }
            mFrameAdListener.onReceivedAd(mAdType, null);
        }
    }

    @Override
    public void onFailed(ErrorCode errCode) {
        // errCode is dereferenced without a null check.
        TVKLogUtil.e(TAG, "onFailed, errcode: " + errCode.getCode() + " msg: " + errCode.getMsg());

        if (mFrameAdListener == null) {
            TVKLogUtil.e(TAG, "onFailed, mFrameAdListener is null");
            return;
        }

        mFrameAdListener.onGetAdError(mAdType, errCode.getCode(), errCode.getMsg());
    }

    @Override
    public int reportPlayPosition() {
        // The listener's position is cast to int. Without a listener the position is reported as
        // 0.
        return mFrameAdListener != null ? (int) mFrameAdListener.onGetPlayerPosition(mAdType) : 0;
    }

    /**
     * 广告跳过
     */
    @Override
    public void onSkipAdClicked() {
        TVKLogUtil.i(TAG, "onSkipAdClicked, ");
        if (mFrameAdListener != null) {
            // A user skip reports onCloseAd and then onAdCompletion, in that order.
            mFrameAdListener.onCloseAd(mAdType);
            mFrameAdListener.onAdCompletion(mAdType);
        }
    }

    @Override
    public void onWarnerTipClick() {

    }

    @Override
    public void onForceSkipAd(boolean skipAll) {
        TVKLogUtil.i(TAG, "onForceSkipAd: skipAll: " + skipAll);
        if (mAdView != null) {
            // A forced skip closes the view and reports FORCE_SKIP to the SDK. Unlike a skip
            // click, the listener gets only onAdCompletion and not onCloseAd.
            mAdView.close();
            mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
        }

        if (mFrameAdListener != null) {
            mFrameAdListener.onAdCompletion(mAdType);
        }
    }

    @Override
    public void onLandingViewWillPresent() {
        TVKLogUtil.i(TAG, "onLandingViewWillPresent: ");
        if (mFrameAdListener != null) {
            mFrameAdListener.onLandingViewWillPresent(mAdType);
        }
    }

    @Override
    public void onLandingViewPresented() {

    }

    @Override
    public void onLandingViewClosed() {
        TVKLogUtil.i(TAG, "onLandingViewClosed: ");
        if (mFrameAdListener != null) {
            mFrameAdListener.onLandingViewClosed(mAdType);
        }
    }

    @Override
    public void onReturnClicked() {

    }

    @Override
    public void onFullScreenClicked() {

    }

    @Override
    public int getDevice() {
        // The device level the SDK asks for is the player level from TVKVcSystemInfo.
        return TVKVcSystemInfo.getPlayerLevel();
    }

    @Override
    public void onSeekAd(int seek) {

    }

    @Override
    public void onPauseApplied() {
        TVKLogUtil.i(TAG, "onPauseApplied: ");
        if (mFrameAdListener != null) {
            mFrameAdListener.onPauseAdApplied(mAdType);
        }
    }

    @Override
    public void onResumeApplied() {
        TVKLogUtil.i(TAG, "onResumeApplied: ");
        if (mFrameAdListener != null) {
            mFrameAdListener.onResumeAdApplied(mAdType);
        }
    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> list) {

    }

    @Override
    public void onIvbDestoryed() {
        TVKLogUtil.i(TAG, "onIvbDestoryed: ");
        if (mFrameAdListener != null) {
            // Destruction of the ad view is reported as completion.
            mFrameAdListener.onAdCompletion(mAdType);
        }
    }

    @Override
    public void onReceiveAdSelector(int adSelector) {

    }


    @Override
    public void onVolumnChange(float vol) {

    }

    @Override
    public Object onCustomCommand(String s, Object o) {
        if (mFrameAdListener == null) {
            TVKLogUtil.e(TAG, "onCustomCommand, mFrameAdListener is null");
            return null;
        }

        // Returns whatever the listener returns, or null when there is no listener.
        return mFrameAdListener.onCustomCommand(mAdType, s, o);
    }

    /**
     * *********************************以下为私有函数*
     */
    private AdRequest getAdRequest(TVKAdBreakTimeInfo breakTimeInfo, TVKPlayerVideoInfo playerInfo,
            String fmt, TVKUserInfo userInfo) {
        // 请求广告
        String cid = playerInfo.getCid();
        // When vid and cid are equal, cid is sent empty. For example, vid "abc" with cid "abc"
        // sends cid "". The ad config below is still looked up with the original cid.
        if (playerInfo.getVid() != null && playerInfo.getVid().equals(playerInfo.getCid())) {
            cid = "";
        }
        // adConfig.use_ad later decides the play mode.
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(playerInfo.getCid());
        final AdRequest adRequest = new AdRequest(playerInfo.getVid(), cid, breakTimeInfo.requestAdType);

        // The key is applied only when it is a non-empty String; any other object is ignored.
        if (breakTimeInfo.adBreakKey != null && breakTimeInfo.adBreakKey instanceof String
                && !TextUtils.isEmpty((String) breakTimeInfo.adBreakKey)) {
            adRequest.setKey((String) breakTimeInfo.adBreakKey);
        }

        // 请求暂停广告不需要传ZC信息
        if (breakTimeInfo.requestAdType != 2) {
            // A negative index is not sent, but the break time is always sent for non-pause
            // requests.
            if (breakTimeInfo.index >= 0) {
                adRequest.setZCIndex(breakTimeInfo.index);
            }
            adRequest.setZCTime(breakTimeInfo.adBreakTime);
        }

        // 直播信息
        if (breakTimeInfo.extraInfo != null
                && !TextUtils.isEmpty(breakTimeInfo.extraInfo.get("liveSpotMsg"))) {
            // Live-spot info is passed through only when extraInfo has a non-empty "liveSpotMsg"
            // entry.
            adRequest.setLiveSpotMsg(breakTimeInfo.extraInfo.get("liveSpotMsg"));
        }

        // 用户信息
        adRequest.setUin(userInfo.getUin());

        adRequest.setFmt(fmt);
        // Uses the same context fallback as createAdView, for the mid and network-type lookups
        // below.
        Context context = mContext != null ? mContext : TVKCommParams.getApplicationContext();
        // getMid comes from the TVKVideoAdUtils in the videoad package, not from the imported
        // newvideoad one.
        adRequest.setMid(com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoAdUtils.getMid(context));
        adRequest.setSdtfrom(TVKVersion.getSdtfrom());
        adRequest.setPlatform(TVKVersion.getPlatform());
        adRequest.setGuid(TVKCommParams.getStaGuid());

        // With an access token, the cookie is built as
        // "openid=...;access_token=...;oauth_consumer_key=...;pf=...", and any existing login
        // cookie is appended after a ';'. Without a token, the login cookie is sent as it is and
        // may be empty or null.
        if (!TextUtils.isEmpty(userInfo.getAccessToken())) {
            // 组装 login cookie
            String loginCookie = "openid=" + userInfo.getOpenId()
                    + ";access_token=" + userInfo.getAccessToken()
                    + ";oauth_consumer_key=" + userInfo.getOauthConsumeKey()
                    + ";pf=" + userInfo.getPf();
            if (!TextUtils.isEmpty(userInfo.getLoginCookie())) {
                loginCookie = loginCookie + ";" + userInfo.getLoginCookie();
            }
            adRequest.setLoginCookie(loginCookie);
        } else {
            adRequest.setLoginCookie(userInfo.getLoginCookie());
        }

        //set request info
        Map<String, String> requestParamMap = playerInfo.getAdRequestParamMap();

        //处理免流
        if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc)
                && TVKCommParams.mFreeNetFlowRequestMap != null
                && TVKVcSystemInfo.isNetworkTypeMobile(context)) {
            // A map is created only when the player info supplied none. Otherwise the free-flow
            // entries are written into the map that getAdRequestParamMap returned, replacing any
            // entries with the same keys.
            if (requestParamMap == null) {
                requestParamMap = new HashMap<>();
            }
            requestParamMap.putAll(TVKCommParams.mFreeNetFlowRequestMap);
        }
        adRequest.setRequestInfoMap(requestParamMap);

        //set app info
        adRequest.setAppInfoMap(playerInfo.getAdParamsMap());

        //set report info
        adRequest.setReportInfoMap(playerInfo.getAdReportInfoMap());

        // With ads turned off in config, the request is still sent, but in "CONTROL" play mode.
        if (!adConfig.use_ad) {
            TVKLogUtil.i(TAG, "load ivb Ad, config closed");
            adRequest.setPlayMode("CONTROL");
        } else {
            adRequest.setPlayMode("NORMAL");
        }

        // 设置缓存
        if (1 == playerInfo.getPlayType()) {
            // Play type 1 marks the request as live, and no cache or duration fields are set.
            adRequest.setLive(1);
        } else if (3 == playerInfo.getPlayType()
                || 4 == playerInfo.getPlayType()) {
            // Play types 3 and 4 are always marked cached. The recorded duration is added only
            // when the proxy is enabled and a play manager exists.
            adRequest.setCache(true);
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && null != TVKFactoryManager.getPlayManager()) {
                adRequest.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(playerInfo.getVid(), fmt));
            }
        } else {
            // 离线缓存
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && null != TVKFactoryManager.getPlayManager()
                    && TVKFactoryManager.getPlayManager().isOfflineRecord(playerInfo.getVid(), fmt)) {
                // Any other play type is marked cached only when the proxy reports an offline
                // record for this vid and format.
                adRequest.setCache(true);
                adRequest.setVideoDura(TVKFactoryManager.getPlayManager()
                        .getRecordDuration(playerInfo.getVid(), fmt));
            }
        }

        // 设置用户类型：0 未登录，1 普通登录，2 VIP登录
        if (TextUtils.isEmpty(userInfo.getAccessToken())
                && TextUtils.isEmpty(userInfo.getLoginCookie())) {
            // Example: an empty token with cookie "x" and isVip false gives 1; either credential
            // with isVip true gives 2.
            adRequest.setPu(0);
        } else {
            if (userInfo.isVip()) {
                adRequest.setPu(2);
            } else {
                adRequest.setPu(1);
            }
        }

        return adRequest;
    }

    private void createAdView() {
        // Safe to call repeatedly: the existing AdView is kept until release clears it.
        if (mAdView != null) {
            return;
        }

        Context context = null;
        if (mDispView != null) {
            // The Activity of the display view is preferred, and the application context is used
            // only when no Activity is found.
            context = TVKUtils.getActivity(mDispView);
        }

        if (context == null) {
            if (mContext != null) {
                context = mContext;
            } else {
                context = TVKCommParams.getApplicationContext();
            }
        }

        mAdView = new AdView(context);
        mAdView.setAdListener(this);
    }
}
