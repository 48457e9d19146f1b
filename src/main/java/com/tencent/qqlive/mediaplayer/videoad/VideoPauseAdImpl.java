/*
 * Shows a pause-time ad over the player: it builds an ad request from the video and user info,
 * hands it to an AdView, and attaches that view to the display ViewGroup once the ad response and
 * a captured player frame are both ready. Two asynchronous paths meet here, the AdListener
 * callback onReceiveAd and the capture listener, and whichever finishes second does the attach,
 * with mIsHaveAttachView guarding against a second attach. mAdState moves from NONE to CGIING in
 * loadAd, to CGIED when the ad is accepted, and to DONE on close, failure or refusal. Late
 * callbacks that arrive in DONE close the view again.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.AdConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPauseAdImpl implements AdListener, IVideoPauseAdBase{
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "VideoPauseAdImpl.java";
	/**
	 * Set to null by release; loadAd creates a new one in that case.
	 */
	AdView mAdView = null;
    AdState mAdState = AdState.AD_STATE_NONE;
    IVideoPauseAdBase.VideoPauseAdListener mAdListener = null;
    ViewGroup mDispView = null;
    /**
     * True once an attach has been attempted for the current ad, so the capture callback and
     * onReceiveAd cannot both attach; cleared whenever the view is closed.
     */
    boolean mIsHaveAttachView = false;
    private Context mContext = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    /**
     * Time of the last capture request, which onReceiveAd compares against the configured capture
     * timeout.
     */
    private long mStartTimeStmp = 0;
    /**
     * Frame waiting for the ad; it is handed to the AdView and then cleared, so it is never reused
     * for a later attach.
     */
    Bitmap mCaptureBitmap = null;
    /**
     * True once capture succeeded, failed or could not be started, which tells onReceiveAd to stop
     * waiting even when there is no bitmap.
     */
    boolean mImageCaptureFinished = false;
    private IPlayerImageCapture mImageCap = null;

    /**
     * The AdView is built on the Activity that hosts dispView when one can be found, and falls
     * back to the app-wide context otherwise; the application context is kept for capture and
     * system queries.
     */
    public VideoPauseAdImpl(Context context, ViewGroup dispView)
    {

        mContext = context.getApplicationContext();
        
        mDispView = dispView;
        
        Context newContext = null;
        if(mDispView != null)
        	newContext = Utils.getActivity(mDispView);
        
        if(newContext == null)
        {
        	newContext = TencentVideo.getApplicationContext();
        }
        mAdView = new AdView(newContext);
        
        mAdView.setAdListener(this);
    }
    
    @Override
	public void setVideoPauseAdLisntener(VideoPauseAdListener listener)
    {
    	mAdListener = listener;
    }
    
    @Override
	public void startCaptureImage(View view, String imagePath, int fileSnapMode, long offsetTimeMs, int zoomWidth, int zoomHeight)
    {
    	// A fresh capture object is created on every call.
    	mImageCap = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
    	if(mImageCap == null)
    	{
    		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "startCaptureImage, create error");
    		return;
    	}
    	
    	// Reset before the request so a result from an earlier capture is not taken as this one's.
    	mCaptureBitmap = null;
    	mImageCaptureFinished = false;
    	int ret = mImageCap.CaptureImageWithPosition(capImageForPauseAdLis, view, imagePath, fileSnapMode, offsetTimeMs, zoomWidth, zoomHeight, 
    			MediaPlayerConfig.PlayerConfig.ad_post_seek_search_range);
    	// A request that fails to start counts as finished, so onReceiveAd attaches without an
    	// image instead of waiting out the timeout.
    	if(ret < 0)
    	{
    		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "startCaptureImage, error,: " + ret);
    		mImageCaptureFinished = true;
    	}
    	
    	mStartTimeStmp = System.currentTimeMillis();
    }
    
    /**
     * Both callbacks follow the same rules; the failure path attaches without a frame and the
     * success path passes the frame to the AdView first.
     */
    CaptureMediaImageListener capImageForPauseAdLis = new CaptureMediaImageListener()
    {
		@Override
		public void onCaptureFailed(int reqId, int errCode)
		{
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onCaptureFailed , errCode: " + errCode);
			mCaptureBitmap = null;
			mImageCaptureFinished = true;
			
			AdConfig adconfig = MediaPlayerConfig.getAdConfig(null != mVideoInfo  ?  mVideoInfo.getCid() : null);
			
			try 
			{
				// Attaches only if the ad was already accepted and no attach has happened yet. If
				// the ad is still loading, the finished flag set above lets onReceiveAd attach
				// when the ad arrives.
				if(!mIsHaveAttachView && (mAdState == AdState.AD_STATE_CGIED))
				{
					mIsHaveAttachView = true;
					if((mDispView != null) && (mDispView instanceof ViewGroup))
					{
						mCaptureBitmap = null;
						mAdView.attachTo(mDispView);
			    		
			    		if(mAdListener != null)
			    			mAdListener.onSuccessShowAd();
					}
				}
	    		else if((mAdState == AdState.AD_STATE_DONE) && (mAdView != null))
	    		{
	    			mIsHaveAttachView = false;
		    		mAdView.close();
	    		}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		@Override
		public void onCaptureSucceed(int reqId, long offsetMs, int imgWidth, int imgHeight, Bitmap bmp, int isCopyWarmerVideo)
		{
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCaptureSucceed , width: " + imgWidth + " height: " + imgHeight);
			mCaptureBitmap = bmp;
			mImageCaptureFinished = true;
			
			AdConfig adconfig = MediaPlayerConfig.getAdConfig(null != mVideoInfo  ?  mVideoInfo.getCid() : null);
			try 
			{
				if(!mIsHaveAttachView && (mAdState == AdState.AD_STATE_CGIED))
				{
					mIsHaveAttachView = true;
					if((mDispView != null) && (mDispView instanceof ViewGroup))
					{
						// The frame must be given to the AdView before attachTo so the ad can draw
						// over it.
						mAdView.setPlayerCapture(mCaptureBitmap);
						mCaptureBitmap = null;
						mAdView.attachTo(mDispView);
			    		
			    		if(mAdListener != null)
			    			mAdListener.onSuccessShowAd();
					}
				}
	    		else if((mAdState == AdState.AD_STATE_DONE) && (mAdView != null))
	    		{
	    			mIsHaveAttachView = false;
		    		mAdView.close();
	    		}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}
    };

    @Override
	public void loadAd(TVK_PlayerVideoInfo videoInfo, String targetFormat, TVK_UserInfo userInfo)   {
    	// Kept for the capture callbacks, which read its cid to look up the ad config.
    	mVideoInfo = videoInfo;
        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();

        if (vid != null) {
            // For a single video the cid equals the vid, so it is sent empty.
            if (vid.equals(cid)) {
            	// 如果当前是单视频, 则cid和vid设置为同一id,同时也可以不用传cid
                cid = "";
            }
        }
        
        AdConfig adConfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid()); 
        
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load pause Ad, vid: " + vid + " cid: " + cid + ", uin: " + userInfo.getUin() + ", isVip: " + userInfo.isVip());
        // Set before the request goes out, because onReceiveAd ignores any response unless the
        // state is CGIING.
        mAdState = AdState.AD_STATE_CGIING;
        VideoAdUtils.setAdConfig(mVideoInfo);
        AdRequest request = new AdRequest(vid, cid, 2);
        request.setUin(userInfo.getUin());
        // With an access token, the cookie is built as openid, access_token, oauth_consumer_key
        // and pf pairs joined by ';', and the login cookie is appended when there is one.
        if(! TextUtils.isEmpty(userInfo.getAccessToken())){
        	String qqCookies = "openid=" + userInfo.getOpenId() + ";access_token=" + userInfo.getAccessToken() + ";oauth_consumer_key=" +userInfo.getOauthConsumeKey() + ";pf=" + userInfo.getPf();
        	if(!TextUtils.isEmpty(userInfo.getLoginCookie())){
        		qqCookies += ";" + userInfo.getLoginCookie();
        	}
        	request.setLoginCookie(qqCookies);
        }else{
        	request.setLoginCookie(userInfo.getLoginCookie());
        }
        request.setFmt(targetFormat);
        String mid = VideoAdUtils.getMid(mContext);
        request.setMid(mid);
        request.setSdtfrom(PlayerStrategy.getSdtfrom());
        request.setPlatform(PlayerStrategy.getPlatform());
        request.setGuid(TencentVideo.getStaGuid());
        
        //确定跟小包流量有关的参数。
      	Map<String, String> requestMap = null;
      	requestMap = videoInfo.getAdRequestParamMap();
      	// Free-flow parameters are merged in only on a mobile network when the original upc is
      	// set; their entries replace any keys of the same name from the video info.
      	if(!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null && VcSystemInfo.isNetworkTypeMobile(mContext)){
        	  if(requestMap == null){
        		  requestMap = new HashMap<String, String>();
        	  }
        	  requestMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
          }
        request.setRequestInfoMap(requestMap);
        request.setAppInfoMap(videoInfo.getAdParamsMap());
        request.setReportInfoMap(videoInfo.getAdReportInfoMap());// 将adposn这种key value参数传递给下层
        
        // Both the global and the pause-specific flag must be on for NORMAL mode; otherwise the
        // request goes out in CONTROL mode.
        if ((adConfig.pause_use_ad) && adConfig.use_ad)  {
            request.setPlayMode("NORMAL");
             
            // Play type 1 is sent as live. Types 3 and 4 are sent as cache, with the recorded
            // duration when the proxy is used. Any other type counts as cache only when the proxy
            // reports an offline record for the vid and format.
            if (videoInfo.getPlayType() == 1) {
            	request.setLive(1);
            }
            else if ((videoInfo.getPlayType() == 3) ||
            		(videoInfo.getPlayType() == 4)) {
            		request.setCache(true);
            		if(MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null){
            			int currentDura = FactoryManager.getPlayManager().getRecordDuration(vid, targetFormat);
            			request.setVideoDura(currentDura);	
            		}
            } 
              
            else if (MediaPlayerConfig.PlayerConfig.use_proxy && (FactoryManager.getPlayManager() != null) && FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), targetFormat)) {
               // 如果视频在点播离线缓存了而且没有删除则告诉到广告模块播放的是cache
               request.setCache(true);
               int currentDura = FactoryManager.getPlayManager().getRecordDuration(vid, targetFormat);
               request.setVideoDura(currentDura);
            }
        }
        else  {
        	// 暂停广告关闭，更换播放模式为控制
        	request.setPlayMode("CONTROL");
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,  "loadpausead, config closed");
        }

        // pu is 0 with neither an access token nor a login cookie, 2 for a logged-in VIP, and 1
        // for other logged-in users; for example, a cookie with isVip false gives 1.
        if (TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie()))  {
            request.setPu(0);
        } else if(userInfo.isVip()) {
            request.setPu(2);
        } else {
            request.setPu(1);
        }

        // The AdView is rebuilt after release has nulled it, and the listener is set again before
        // loading.
        if(mAdView == null)
        {
        	Context newContext = null;
            if(mDispView != null)
            	newContext = Utils.getActivity(mDispView);
            
            if(newContext == null)
            {
            	newContext = TencentVideo.getApplicationContext();
            }
            mAdView = new AdView(newContext);
        }
        mAdView.setAdListener(this);
        mAdView.loadAd(request);
        
        return ;
    }

    @Override
	public void closeAd()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo");
        
    	// DONE is set first so a late onReceiveAd is ignored and a late capture callback closes
    	// the view.
    	mAdState = AdState.AD_STATE_DONE;
        if(mAdView != null)
        {
        	mIsHaveAttachView = false;
    		mAdView.close();
        }
    }

    /**
     * Always reports position 0.
     */
    @Override
	public int reportPlayPosition()    {

        return 0;
    }

    @Override
	public boolean onTouchEvent(View view, MotionEvent event)    {
        boolean bRet = false;
        if (mAdView != null) 	{
            bRet = mAdView.onTouchEvent(view, event);
        }

        return bRet;
    }
    
    @Override
	public boolean onKeyEvent(KeyEvent event) {
    	boolean isConsumed = false;
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onKeyEvent");
    	
    	if(mAdView != null)
    		isConsumed = mAdView.onKeyEvent(event);
    	else
    		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mAdView is null");
    	
    	return isConsumed;
    }

    @Override
	public void updateUserInfo(TVK_UserInfo userInfo){
    	
    }
    
    @Override
	public void release()   {
    	if(mAdView != null)
        {
    		mAdView.setAdListener(null);
        	mAdView = null;
        }
    
    	if(mImageCap != null)
    		mImageCap.stopCaptureImage();
    	
    	mImageCaptureFinished = false;
    	mContext = null;
    }

    @Override
	public void onReceiveAd(AdVideoItem[] itemList, int type)   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, pausetype ad");
        // Only a response to the request made by loadAd is accepted; after a close or failure the
        // ad is dropped.
        if (this.mAdState != AdState.AD_STATE_CGIING)  
        {
        	QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "onReceiveAd, mAdState = " +  mAdState + ", ignore it");
        	return;
        } 
        
        // The outer listener decides whether the ad should still play; without a listener the ad
        // is treated as not needed.
        if (mAdListener != null && mAdListener.isNeedPlayAd())  {
                mAdState = AdState.AD_STATE_CGIED;
                
                if(mAdListener != null)
                	mAdListener.onReceivedPauseAd();
                
                // On TV the ad is attached at once without waiting for a frame.
                if (PlayerStrategy.IS_TV) //TV&ott版全屏下不需要透明图对视觉保持连续性，所以没有获取到图像，也展现广告
                {
                    if(!mIsHaveAttachView)
                    {
                        mIsHaveAttachView = true;
                        if ((mDispView != null) && mDispView instanceof ViewGroup)
                        {
                            mCaptureBitmap = null;
                            mAdView.attachTo(mDispView);
                            if (mAdListener != null) 
                                mAdListener.onSuccessShowAd();
                        }
                    }
                    
                	return;
                }
                
                // Waits for the capture unless it has already finished. For example, with
                // pause_ad_captureimage_timeout set to 2, the limit is 2000 ms, so after 2500 ms
                // the ad is attached without an image; before then the capture callback does the
                // attach.
                if((mCaptureBitmap == null) && !mImageCaptureFinished)
                {
                	AdConfig adconfig = MediaPlayerConfig.getAdConfig(null != mVideoInfo  ?  mVideoInfo.getCid() : null);
                	
                	// 没有获取到图像，则看一下是否是超时，如果在规定的时间段内，则等待
                	if((System.currentTimeMillis() - mStartTimeStmp) > (adconfig.pause_ad_captureimage_timeout*1000L))
                	{
                		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, capture bitmap timeout, attach no image");
                		
                		if(!mIsHaveAttachView)
						{
							mIsHaveAttachView = true;
							if((mDispView != null) && (mDispView instanceof ViewGroup))
							{
								mCaptureBitmap = null;
								mAdView.attachTo(mDispView);
								if(mAdListener != null)
									mAdListener.onSuccessShowAd();
							}
						}
                	}
                	else
                	{
                		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, capture bitmap have not ready, wait");
                	}
                	
                }
                else
                {
	                // Reached when a frame is ready or the capture ended without one, so the ad is
	                // shown with whatever is available.
	                if(!mIsHaveAttachView)
					{
						mIsHaveAttachView = true;
						if((mDispView != null) && (mDispView instanceof ViewGroup))
						{
							if(mCaptureBitmap != null)
								mAdView.setPlayerCapture(mCaptureBitmap);
							
							mCaptureBitmap = null;
							mAdView.attachTo(mDispView);
			        		
			        		if(mAdListener != null)
			        			mAdListener.onSuccessShowAd();
						}
					}
                }
        }
        else {
        	QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onReceiveAd, pausetype ad need not play");
            // The state moves to DONE only when an AdView exists.
            if(mAdView != null)
        	{
	            mIsHaveAttachView = false;
	            mAdView.close();
	            mAdState = AdState.AD_STATE_DONE;
        	}
        }
        
        return;
    }

    @Override
    public void onVolumnChange(float leftVolume)    {

    }

    @Override
    public Object onCustomCommand(String command, Object params)   {
        Object objRet = null;

        if (this.mAdListener != null)   {
            objRet = this.mAdListener.onCustomCommand(command, params);
        }
        return objRet;
    }

    @Override
    public int getDevice()   {
        return VcSystemInfo.getPlayerLevel();
    }

    @Override
    public void onFailed(ErrorCode errorCode)   {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
        this.mIsHaveAttachView = false;
        this.mAdState = AdState.AD_STATE_DONE;
    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList)   {
    }

    @Override
    public void onFullScreenClicked()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
    }

    @Override
    public void onIvbDestoryed()   {
    }

    @Override
    public void onLandingViewClosed()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewClosed,");
    }

    @Override
    public void onLandingViewPresented()  {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewPresented,");
    }

    @Override
    public void onLandingViewWillPresent()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewWillPresent,");
    }
    
	/**
	 * 播放暂停广告(包括验证码)时收到返回按钮点击的回调
	 */
    @Override
    public void onReturnClicked()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked, ");
    	
    	if(mAdView == null)
    	{
    		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mAdView is null");
    		return;
    	}
    	
        this.mIsHaveAttachView = false;
        mAdView.close();
        if(PlayerStrategy.IS_TV)
        {
        	if (this.mAdListener != null)
            	this.mAdListener.onCloseAd();
        }
        else
        	mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);

    }

    @Override
    public void onSeekAd(int playPercent)   {
    }
    
    @Override
    public void onForceSkipAd(boolean forceSkipAll){

    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, 
    			"onForceSkipAd: skipAll: " + forceSkipAll);
        if(mAdView != null)
        {
        	mAdView.close();
        	mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
        }
    }

    @Override
    public void onSkipAdClicked()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, ");
    }

    @Override
    public void onWarnerTipClick()   {
    	QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onWarnerTipClick ");
    }

    @Override
    public void onPauseApplied()   {

    }

    @Override
    public void onResumeApplied()   {

    }

    @Override
    public void onReceiveAdSelector(int selector)   {
        return;
    }
    
    @Override
	public boolean isAdMidPagePresent()    {
    	boolean isAdMidPagePresent = false;
    	
    	if(mAdView == null)
    	{
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
    	}
    	else
    	{
    		isAdMidPagePresent = mAdView.hasLandingView();
    	}
    	
        return isAdMidPagePresent;			
    }
    
    @Override
	public void removeAdMidPage()   {
    	if(mAdView == null)
    	{
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
    	}
    	else
    	{
    		if(mAdView.hasLandingView())
    			mAdView.closeLandingView();
    	}

    }
    
    @Override
	public void setRealTimeStrategy(Map<String, Object> strategyMap){
    	if(mAdView != null)
    	{
    		mAdView.triggerInstantUIStrategy(strategyMap);
    	}
    }
    
    /**
     * @return 是否是版权方提供的视频广告。是的话会有版权方提供的广告尾标
     */
    @Override
    public boolean isCopyRightForWarner(){
		return mAdView != null ? mAdView.isWarnerVideo() : false;
	}
    
    /**
     * NONE before any load, CGIING while the request is outstanding, CGIED once the ad has been
     * accepted for display, and DONE after a close, failure or refusal.
     */
    public enum AdState{
    	AD_STATE_NONE,
    	AD_STATE_CGIING,
    	AD_STATE_CGIED,
    	AD_STATE_DONE,
    }
}
