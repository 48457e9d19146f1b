/*
 * Builds and sends an ad request for an in-video ad at a given index, and exposes a thin wrapper
 * over one AdView for the caller. The caller's AdListener is attached in the constructor, so
 * results and callbacks go straight to it rather than through this class. loadAd fills the request
 * from video info, credentials, config and play type, then records the request id. The other
 * methods forward playback notifications to the same AdView. The view is created once and never
 * replaced, so these calls reach a closed view after release.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频Mid广告实现
 */
public class TVKVideoMidAdCgiImpl
{
    private static final String TAG           = "MediaPlayerMgr[VideoMidAdTvNewImpl.java]";

    private AdView              mAdView       = null;

    /**
     * Id of the last request sent; null until loadAd runs.
     */
    private String              mRequestID    = null;

    /**
     * Used for the mid lookup and the mobile-network check; release sets it to null.
     */
    private Context             mCtx          = null;

    /**
     * 构造函数
     */
    public TVKVideoMidAdCgiImpl(Context context, AdListener videoMidAdListener)
    {
        mCtx = context;

        if (mCtx == null)
        {
            mCtx = TVKCommParams.getApplicationContext();
        }

        mAdView = new AdView(mCtx);
        mAdView.setAdListener(videoMidAdListener);
    }

    /**
     * zIndex is forwarded as the request's ZC index; videoInfo and userInfo must be non-null.
     */
    public void loadAd(int zIndex, TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo)
    {
        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();
        // A cid equal to the vid is sent as empty, while the config lookup below still uses the
        // original cid.
        if (vid != null && vid.equals(cid))
        {
            cid = "";
        }

        AdRequest request = new AdRequest(vid, cid, 4);
        request.setZCIndex(zIndex);
        request.setUin(userInfo.getUin());

        // Same cookie rule as the loop ad: token fields joined by ';' plus the login cookie, or
        // only the login cookie without a token.
        if (!TextUtils.isEmpty(userInfo.getAccessToken()))
        {
            String cookie = "openid=" + userInfo.getOpenId() + ";access_token=" + userInfo.getAccessToken()
                    + ";oauth_consumer_key=" + userInfo.getOauthConsumeKey() + ";pf=" + userInfo.getPf();

            if (!TextUtils.isEmpty(userInfo.getLoginCookie()))
            {
                cookie += ";" + userInfo.getLoginCookie();
            }

            request.setLoginCookie(cookie);
        }
        else
        {
            request.setLoginCookie(userInfo.getLoginCookie());
        }

        request.setFmt(definition);
        request.setMid(TVKVideoAdUtils.getMid(mCtx));
        request.setSdtfrom(TVKVersion.getSdtfrom());
        request.setPlatform(TVKVersion.getPlatform());
        request.setGuid(TVKCommParams.getStaGuid());
        Map<String, String> RequestInfoMap = videoInfo.getAdRequestParamMap();

        // Free-traffic parameters override matching keys only on a mobile network with an original
        // UPC and a map set; a map is created only if the video has none.
        if(!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) &&
                TVKCommParams.mFreeNetFlowRequestMap != null &&
                TVKVcSystemInfo.isNetworkTypeMobile(mCtx)) {

            if(RequestInfoMap == null) {
                RequestInfoMap = new HashMap<String, String>();
            }

            RequestInfoMap.putAll(TVKCommParams.mFreeNetFlowRequestMap);
        }
        
        request.setRequestInfoMap(RequestInfoMap);
        request.setAppInfoMap(videoInfo.getAdParamsMap());
        request.setReportInfoMap(videoInfo.getAdReportInfoMap());

        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(videoInfo.getCid());
        // Both use_ad and mid_ad_on must be on for NORMAL mode; otherwise CONTROL mode is sent
        // without live or cache details.
        if (adConfig.use_ad && adConfig.mid_ad_on)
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
                
                if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager() != null){
                    request.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(vid,definition));
                }
            }
            // VOD情况
            else
            {
                // VOD is marked cached only when the proxy reports an offline record for this vid
                // and definition.
                if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                   TVKFactoryManager.getPlayManager() != null &&
                   TVKFactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(),definition)){
                    request.setCache(true);
                    request.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(vid,definition));
                }
            }
        }
        else
        {
            request.setPlayMode("CONTROL");
        }

        // Login is checked before VIP, so a VIP flag without credentials still gives 0.
        if (TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie()))
        {
            request.setPu(0);        // 未登录用户
        }
        else if (userInfo.isVip())
        {
            request.setPu(2); // VIP用户
        }
        else
        {
            request.setPu(1); // 普通用户
        }

        mAdView.loadAd(request);
        // The id is read after loadAd, so getRequestId reflects the most recent request.
        mRequestID = request.getRequestId();
    }

    /**
     * 跳过广告
     */
    public void informAdSkipped(AdView.SkipCause cause){
       // Unlike the other forwarders this checks the view for null, though nothing here sets it to
       // null.
       if(mAdView != null)
           mAdView.informAdSkipped(cause);
    }
    
    /**
     * 释放资源
     */
    public void release()
    {
        // Closes the view but keeps the reference, so the forwarders below still call into it
        // afterwards.
        mAdView.close();
        mCtx = null;
    }

    /**
     * 获取播放的时间
     */
    public int getAdPlayedDuration()
    {
        return mAdView.getAdPlayedDuration();
    }

    /**
     * 通知广告已准备好
     */
    public void informAdPrepared()
    {
        mAdView.informAdPrepared();
    }

    /**
     * 获取视频时长
     */
    public int getVideoDuration()
    {
        return mAdView.getVideoDuration();
    }

    /**
     * 是否是Warner广告
     */
    public boolean isWarnerVideo()
    {
        return mAdView.isWarnerVideo();
    }

    public void informAdFinished()
    {
       mAdView.informAdFinished();
    }

    public void setEnableClick(boolean bool)
    {
        mAdView.setEnableClick(bool);
    }

    public void triggerInstantUIStrategy(Map<String, Object> params)
    {
        mAdView.triggerInstantUIStrategy(params);
    }

    public String getRequestId()
    {
        return mRequestID;
    }

    public void informVideoPlayed()
    {
        mAdView.informVideoPlayed();
    }

    public void attachTo(ViewGroup layout)
    {
        mAdView.attachTo(layout);
    }

    public boolean onKeyEvent(KeyEvent event)
    {
        return mAdView.onKeyEvent(event);
    }
}
