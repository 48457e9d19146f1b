/*
 * Requests a loop-mode ad from the ad SDK's AdView for one video and hands the result to a
 * VideoLoopAdListener as a list of play URLs plus a total duration, without playing the ad itself.
 * loadAd builds an AdRequest from the video info, user credentials, ad config and play type, sets
 * the state to AD_STATE_CGIING and calls AdView.loadAd. The SDK then answers through the
 * AdListener callbacks on this object. onReceiveAd packs the items and reports them. onFailed
 * reports the error code. Both paths end in Reset, which marks the state DONE, so a later result
 * for the same request is dropped. release detaches from the AdView, and a following loadAd builds
 * a new one.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVKVideoLoopAdImpl implements AdListener, ITVKVideoLoopAdBase
{
    private static final String           TAG              = "MediaPlayerMgr[TVKVideoPreAdImpl.java]";
    private TVKUserInfo                   mUserInfo        = null;
    private Context                       mContext         = null;
    /**
     * Last URL list packed from a received ad, also passed to the listener.
     */
    private List<TVKAdPlayUrlInfo>               mPlayUrlList     = null;
    private VideoLoopAdListener           mVideoAdListener = null;                              // CallBack
    private ITVKVideoViewBase             mDispView        = null;
    /**
     * Cleared by every loadAd and read only by reportPlayPosition, where it just triggers a log
     * line.
     */
    private boolean                       mIsNeedContinuePlay    = false;                             // 是否继续播放正片
    private AdView                        mAdView          = null;                              // AdSDK
    /**
     * Sum of getDuration over every item of the last received ad; reset to 0 before summing and by
     * release.
     */
    private long                          mAllDuration     = 0;                                 // 广告时长
    /**
     * Only NONE, CGIING, RECEIVED_ADURL and DONE are assigned in this class; onReceiveAd rejects
     * results while the state is NONE or DONE.
     */
    private AdState                       mAdState         = AdState.AD_STATE_NONE;

    /**
     * 广告状态
     */
    public enum AdState
    {
        /**
         * 没有状态
         */
        AD_STATE_NONE,

        /**
         * CGI Loading
         */
        AD_STATE_CGIING,

        AD_STATE_ADSELECT_RECEIVED,

        AD_STATE_ADSELECTING,

        AD_STATE_RECEIVED_ADURL,

        AD_STATE_PREPARING,
        AD_STATE_PREPARED,
        AD_STATE_PLAYING,

        /**
         * 广告播放完成
         */
        AD_STATE_DONE
    }

    /**
     * The caller's context must be non-null; only its application context is kept.
     */
    public TVKVideoLoopAdImpl(Context context, ITVKVideoViewBase dispView)
    {
        mContext = context.getApplicationContext();
        mDispView = dispView;
        Context activity = null;
        if (mDispView != null)
        {
            // The cast requires the display view to be an android View; the AdView is built on
            // that view's activity when one is found, otherwise on the global application context.
            activity = TVKUtils.getActivity((View) mDispView);
        }
        if (activity == null)
        {
            activity = TVKCommParams.getApplicationContext();
        }
        mAdView = new AdView(activity);
        mAdView.setAdListener(this);
    }

    @Override
    public void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo)
    {
        mUserInfo = userInfo;
        mIsNeedContinuePlay = false;
        // release sets mContext to null, so it is restored here before getMid and the network
        // check use it.
        if (mContext == null)
        {
            mContext = TVKCommParams.getApplicationContext();
        }

        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();
        // A cid equal to the vid is sent as empty, e.g. vid "a1", cid "a1" gives cid "". Config
        // lookup below still uses the unmodified cid.
        if (vid != null && vid.equals(cid))
        {
            cid = "";
        }

        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(videoInfo.getCid());
        TVKLogUtil.i(TAG, "loadLoopeAd, vid: " + vid + " cid: " + cid + ", uin: " + mUserInfo.getUin() + ", isVip: "
                + mUserInfo.isVip() + ", def: " + definition );

        mAdState = AdState.AD_STATE_CGIING;

        TVKVideoAdUtils.setAdConfig(videoInfo);
        AdRequest request = new AdRequest(vid, cid, 1);
        request.setUin(mUserInfo.getUin());

        // With an access token, the cookie is openid, access_token, oauth_consumer_key and pf
        // joined by ';', with the login cookie appended after one more ';' when present; without a
        // token only the login cookie is sent.
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken()))
        {
            String cookie = "openid=" + mUserInfo.getOpenId() + ";access_token=" + mUserInfo.getAccessToken()
                    + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";pf=" + mUserInfo.getPf();

            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie()))
            {
                cookie += ";" + mUserInfo.getLoginCookie();
            }

            request.setLoginCookie(cookie);
        }
        else
        {
            request.setLoginCookie(mUserInfo.getLoginCookie());
        }

        request.setFmt(definition);
        request.setMid(TVKVideoAdUtils.getMid(mContext));
        request.setSdtfrom(TVKVersion.getSdtfrom());
        request.setPlatform(TVKVersion.getPlatform());
        request.setGuid(TVKCommParams.getStaGuid());
        Map<String, String> RequestInfoMap = videoInfo.getAdRequestParamMap();

        // Free-traffic parameters are merged only when an original UPC is set, the map exists and
        // the network is mobile; on a key clash they overwrite the video's own request parameters.
        if(!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) &&
                TVKCommParams.mFreeNetFlowRequestMap != null &&
                TVKVcSystemInfo.isNetworkTypeMobile(mContext)) {

            if(RequestInfoMap == null) {
                RequestInfoMap = new HashMap<String, String>();
            }

            RequestInfoMap.putAll(TVKCommParams.mFreeNetFlowRequestMap);
        }
        request.setRequestInfoMap(RequestInfoMap);
        request.setAppInfoMap(videoInfo.getAdParamsMap());
        request.setReportInfoMap(videoInfo.getAdReportInfoMap());

        // Both loop_ad_on and use_ad must be true for NORMAL mode; otherwise the request goes out
        // in CONTROL mode with no live or cache details.
        if (adConfig.loop_ad_on && adConfig.use_ad)
        {
            request.setPlayMode("NORMAL");

            // 如果是直播
            if (1 == videoInfo.getPlayType())
            {
                request.setLive(1);
            }
            // 缓存情况
            else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType())
            {
                request.setCache(true);

                // For cached play the recorded duration is added only when the proxy is enabled
                // and a play manager exists.
                if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager()!= null){
                    request.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(vid,definition));
                }
            }
            // VOD情况
            else
            {
                // VOD counts as cached only when the proxy reports an offline record for this vid
                // and definition.
                if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                   TVKFactoryManager.getPlayManager()!= null &&
                   TVKFactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(),definition)){
                    request.setCache(true);
                    request.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(vid,definition));
                }
            }
        }
        else
        {
            request.setPlayMode("CONTROL");
            TVKLogUtil.i(TAG, "loadpreAd, config closed");
        }

        // Login is tested before VIP, so a VIP flag without any token or cookie still yields 0.
        if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie()))
        {
            request.setPu(0);    // 未登录用户
        }
        else if (mUserInfo.isVip())
        {
            request.setPu(2); // VIP用户
        }
        else
        {
            request.setPu(1); // 普通用户
        }

        // Rebuilt after release set the AdView to null; since Reset clears mDispView, a rebuild
        // after a finished ad falls back to the application context.
        if (mAdView == null)
        {
            Context activity = null;
            if (mDispView != null)
            {
                activity = TVKUtils.getActivity((View) mDispView);
            }
            if (activity == null)
            {
                activity = TVKCommParams.getApplicationContext();
            }
            mAdView = new AdView(activity);
            mAdView.setAdListener(this);
        }
        mAdView.setAdListener(this);
        mAdView.loadAd(request);

    }

    @Override
    public void setVideoAdListener(VideoLoopAdListener videoAdListener)
    {
        mVideoAdListener = videoAdListener;
    }

    @Override
    public void onReceiveAd(AdVideoItem[] array, int delayTime)
    {
        synchronized (this)
        {
            try
            {
                // Rejects results before any loadAd (NONE), after release (null view), or after
                // the request already ended (DONE).
                if (mAdView == null || mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
                {
                    TVKLogUtil.i(TAG, "onReceiveAd state error, state: " + mAdState);
                    return;
                }

                TVKLogUtil.i(TAG, "onReceiveAd, type: " + delayTime + ", itmes: " + (array == null ? 0 : array.length)
                        + ", isWarner: " + mAdView.isWarnerVideo());

                mAdState = AdState.AD_STATE_RECEIVED_ADURL;
                dealReceivedAdItem(array);
            }
            catch (Exception e)
            {
                // Exceptions are logged and swallowed here so none propagates back into the ad
                // SDK.
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public long getAdDuration() {
        return mAllDuration;
    }

    /**
     * 处理URL返回的逻辑
     *
     * @param array 广告列表
     * @throws Exception
     */
    private void dealReceivedAdItem(AdVideoItem[] array) throws Exception
    {
        // A null item array is treated as an empty ad: the view is closed, the skip reported,
        // state reset, and the listener gets error 999 with false.
        if (null == array)
        {
            TVKLogUtil.e(TAG, "dealReceivedAdItem, array is null");
            if (mAdView != null)
            {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }

            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onGetAdError(999, false);
            }

            return;
        }

        // 普通广告逻辑处理
        boolean isWarner = (mAdView != null) ? mAdView.isWarnerVideo() : false;
        TVKLogUtil.i(TAG, "dealReceivedAdItem, itmes: " + array.length + ", isWarner: " + isWarner);

        // Example: items of 15000 and 5000 give 20000, in the units getDuration returns.
        mAllDuration = 0;                                                   // 时长
        for (int i = 0; i < array.length; i++)
        {
            mAllDuration += array[i].getDuration();
        }

        try
        {
            // If packing throws, the catch below reports PLAY_FAILED to the SDK and error 999 to
            // the listener instead of the URLs.
            mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(array);
            if(mVideoAdListener != null) {
                mVideoAdListener.onReceivedAd(mPlayUrlList, mAllDuration);
            }
            
            // The SDK is told the ad finished as soon as the URLs are handed over, since playback
            // happens outside this class.
            if(mAdView != null)
                mAdView.informAdFinished();

            // 完成
            Reset();
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, "dealReceivedAdItem, pack Exception");
            if (mAdView != null)
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);

            if(mVideoAdListener != null)
                mVideoAdListener.onGetAdError(999, false);

            Reset();
        }
    }

    @Override
    public void onFailed(ErrorCode errorCode)
    {
        TVKLogUtil.e(TAG, "onFailed, errCode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
        // Reset runs first so the state is already DONE when the listener is called; the second
        // argument is true only for code 200.
        Reset();
        int errCode = errorCode.getCode();
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onGetAdError(errCode, errCode == 200);
        }
    }

    @Override
    public int getDevice()
    {
        return TVKVcSystemInfo.getPlayerLevel();
    }

    @Override
    public void onReturnClicked()
    {
        TVKLogUtil.i(TAG, "onReturnClicked");
    }

    @Override
    public void onFullScreenClicked()
    {
        TVKLogUtil.i(TAG, "onFullScreenClicked");
    }

    @Override
    public void onSkipAdClicked()
    {

    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {

    }

    @Override
    public void onLandingViewClosed()
    {

    }

    @Override
    public void onLandingViewPresented()
    {

    }

    @Override
    public void onLandingViewWillPresent()
    {
    }

    @Override
    public void onPauseApplied()
    {
    }

    @Override
    public int reportPlayPosition()
    {
        // Always returns 0; the check only logs when asked for a position after the ad ended.
        if (mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay)
        {
            TVKLogUtil.e(TAG, "reportPlayPosition, state error");
        }

        return 0;
    }

    @Override
    public void onResumeApplied()
    {
    }

    /**
     * Shared end step for success, failure and empty results: detaches the advert download
     * listener, marks DONE and drops the display view.
     */
    private void Reset()
    {
        if (TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().setAdvDownloadListener(null);
        }
        mAdState = AdState.AD_STATE_DONE;
        mDispView = null;
    }

    /**
     * The AdView is detached but not closed here; a following loadAd rebuilds it, but the listener
     * must be set again since it is cleared.
     */
    @Override
    public void release()
    {
        if(mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mAllDuration = 0;
        mVideoAdListener = null;
        mContext = null;
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> params)
    {
        // Ignored after release because the AdView reference is gone.
        if(mAdView != null) {
            mAdView.triggerInstantUIStrategy(params);
        }
    }

    @Override
    public void updateUserInfo(TVKUserInfo userInfo)
    {
        // Only affects the next loadAd; a request already sent keeps the earlier user data.
        mUserInfo = userInfo;
        TVKLogUtil.i(TAG, "updateUserInfo, uin: " + userInfo.getUin() + ", vip: " + userInfo.isVip());
    }

    @Override
    public void onSeekAd(int time)
    {
    }

    @Override
    public void onWarnerTipClick() {
    }

    @Override
      public void onForceSkipAd(boolean force) {

      }

    @Override
    public Object onCustomCommand(String command, Object param) {
        // Returns null when no listener is set.
        return mVideoAdListener != null ? mVideoAdListener.onCustomCommand(command, param) : null;
    }

    @Override
    public void onVolumnChange(float volume) {

    }

    @Override
    public void onIvbDestoryed() {

    }

    @Override
    public void onReceiveAdSelector(int selector) {
    }
}
