/*
 * Loads and drives in-video (ivb) ads through one AdView and exposes them through the IIvbAdBase
 * interface. The constructor creates the AdView and attaches an IvbAdViewListener, which forwards
 * ad events to whatever VideoIvbAdListener is later set. loadAd turns video and user info plus
 * player config into an AdRequest and starts loading. The view arrives later through the
 * listener's onReceiveAd, which attaches it to mDispView. release drops the AdView, and a later
 * loadAd builds a new one. The other methods pass touch, key and landing-page queries to the view,
 * returning false when none exists.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.AdConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an AdView for in-video (ivb) ads and forwards its callbacks to the player's
 * IIvbAdBase.VideoIvbAdListener.
 */
public class VideoIvbAdImpl implements IIvbAdBase {
  private static final String TAG = "MediaPlayerMgr";
  private static final String FILE_NAME = "VideoIvbAdImpl.java"; 
	
	/**
	 * Held as the application context; release clears it and loadAd restores it before use.
	 */
	private Context mContext;
	/**
	 * Read by IvbAdViewListener when an ad arrives, so it must be set before the ad is received.
	 */
	Object mDispView;
	/**
	 * One listener instance is reused for every AdView this object creates.
	 */
	private AdListener mAdListener = new IvbAdViewListener(this);

	IIvbAdBase.VideoIvbAdListener mIvbAdListener;
	
	AdView mAdView;
	/**
	 * The ad view prefers the Activity holding the display view and falls back to the application
	 * context when none is found.
	 */
	public VideoIvbAdImpl(Context ctx, Object view) {
		mContext = ctx.getApplicationContext();
		mDispView = view;
		Context context = null;
		if (mDispView != null) {
			context = Utils.getActivity((View)mDispView);
		}
		if (context == null) {
			context = TencentVideo.getApplicationContext();
		}
		mAdView = new AdView(context);
		mAdView.setAdListener(mAdListener);
	}
	@Override
	public void setVideoIvbAdLisntener(IIvbAdBase.VideoIvbAdListener l) {
		mIvbAdListener = l;
	}
	@Override
	public void loadAd(int adId, int requestType,
	    int zcTime, TVK_PlayerVideoInfo videoInfo, String defn, TVK_UserInfo userInfo) {
	  // videoInfo and userInfo are dereferenced without checks, so both must be non-null.
	  String vid = videoInfo.getVid();
    String cid = videoInfo.getCid();
    // When the vid equals the cid, the request gets an empty cid; e.g. vid "a" and cid "a" send
    // cid "".
    if (vid != null && vid.equals(cid)) {// 单个vid
        cid = "";
    }
    // The config lookup uses the unmodified cid from videoInfo, not the possibly emptied local
    // one.
    MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
    
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load ivb Ad, vid: " + vid + " cid: " + cid + ", uin: " 
        + userInfo.getUin() + ", isVip: " + userInfo.isVip() + ", index: " + adId + ", requestType: " + requestType);
     VideoAdUtils.setAdConfig(videoInfo);
    
    AdRequest request = new AdRequest(vid, cid, requestType);
    // A negative adId leaves the index unset on the request.
    if (adId >= 0) {
      request.setZCIndex(adId);
    }
    request.setZCTime(zcTime);
    request.setUin(userInfo.getUin());
    request.setLoginCookie(userInfo.getLoginCookie());
    request.setFmt(defn);
    // mContext is null after release, so it is restored here before getMid needs it.
    if (mContext == null) {
      mContext = TencentVideo.getApplicationContext();
    }
    String mid = VideoAdUtils.getMid(mContext);
    request.setMid(mid);
    request.setSdtfrom(PlayerStrategy.getSdtfrom());
    request.setPlatform(PlayerStrategy.getPlatform());
    request.setGuid(TencentVideo.getStaGuid());
    Map<String, String> adRequestMap = videoInfo.getAdRequestParamMap();
    // 设置免流量需要的参数
    if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc)
        && TencentVideo.mFreeNetFlowRequestMap != null
        && VcSystemInfo.isNetworkTypeMobile(mContext)) {
      // Free-flow parameters are merged only on a mobile network with an original UPC and a
      // free-flow map. With no request map from the video, a new one is created for them.
      if (adRequestMap == null) {
        adRequestMap = new HashMap<String, String>();
      }
      adRequestMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
    }
    request.setRequestInfoMap(adRequestMap);// 接口请求需要的附加字段
    request.setAppInfoMap(videoInfo.getAdParamsMap());
    request.setReportInfoMap(videoInfo.getAdReportInfoMap());
    // Only when ads are on both globally and for ivb is the NORMAL mode sent; otherwise the
    // request goes out in CONTROL mode with no live or cache flags.
    if (config.use_ad && config.ivb_use_ad) {
      request.setPlayMode("NORMAL");
      
      // Play type 1 marks the request live; 3 or 4 mark it cached, and when the proxy is on, the
      // recorded duration is added.
      if (1 == videoInfo.getPlayType()) { // 直播
        request.setLive(1);
      } else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {// 本地播放和缓存下载播放
          request.setCache(true);
        if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
          request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, defn));
        }
      } else {
        // Other play types count as cached only when the proxy reports an offline record for this
        // vid and definition.
        if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
          if (FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), defn)) {
            request.setCache(true);
            request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, defn));
          }
          
        }
      }
    } else {
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load ivb Ad, config closed");
      request.setPlayMode("CONTROL");
    }
    // Pu is 0 with neither access token nor login cookie, 2 for a logged-in VIP and 1 for any
    // other logged-in user.
    if (TextUtils.isEmpty(userInfo.getAccessToken())
        && TextUtils.isEmpty(userInfo.getLoginCookie())) {
      request.setPu(0);
    } else {
      if (userInfo.isVip()) {
        request.setPu(2);
      } else {
        request.setPu(1);
      }
    }
    // The view is null after release, so loadAd can rebuild it with the same context rules as the
    // constructor.
    if (mAdView == null) {
    	Context context = null;
			if (mDispView != null) {
				context = Utils.getActivity((View)mDispView);
			}
			if (context == null) {
			  context = TencentVideo.getApplicationContext();
			}
    	mAdView = new AdView(context);
    }
    // The listener is set again so that both a new and an existing view report to this object.
    mAdView.setAdListener(mAdListener);
    mAdView.loadAd(request);
	}
	
	@Override
	public void closeAd() {
	  QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "closeAd");
	  if (mAdView != null) {
	    mAdView.close();
	  }
	}

	@Override
	public void release() {
		// The listener is detached before the view is dropped, so the old view no longer forwards
		// events here.
		if(mAdView != null) {
			mAdView.setAdListener(null);
			mAdView = null;
		}
		mContext = null;
	}
	@Override
	public void setRealTimeStrategy(Map<String, Object> map) {
		if (mAdView != null) {
			mAdView.triggerInstantUIStrategy(map);
		}
	}

	@Override
	public boolean onTouchEvent(View view, MotionEvent event) {
		return mAdView != null ?
				mAdView.onTouchEvent(view, event) : false;
	}
	@Override
	public boolean isAdMidPagePresent() {
		boolean ret = false;
		if (mAdView == null) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
		} else {
			ret = mAdView.hasLandingView();
		}
		return ret;
	}
	@Override
	public void removeAdMidPage() {
		if (mAdView == null) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
		} else {
			// Only an open landing view is closed; otherwise the call does nothing apart from the
			// null-view log.
			if (mAdView.hasLandingView()) {
				mAdView.closeLandingView();
			}
		}
	}
	@Override
	public boolean isCopyRightForWarner() {
		return mAdView != null ?
				mAdView.isWarnerVideo() : false;
	}
  @Override
  public boolean onKeyEvent(KeyEvent keyevent) {
    
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onKeyEvent");
    boolean ret = false;
    if (mAdView != null) {
      ret = mAdView.onKeyEvent(keyevent);
    } else {
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mAdView is null");
    }
    return ret;
  }
  @Override
  public void updatePlayerView(IVideoViewBase view) {
    // A null view is ignored and the previous display view kept; the new view is used the next
    // time an ad is received.
    if (view != null) {
      mDispView = view;
    }
    
  }
	
	
}
