/*
 * Coordinates video ads by wrapping a frame-ad manager and a break-time fetcher, both built in the
 * constructor with inner listeners that route their callbacks back through this object. Most
 * player-facing calls are forwarded to the frame-ad manager after null checks, while start, pause,
 * skip, mute and position queries answer with fixed values here. loadAd caches video info,
 * definition and user info, starts the frame-ad load, then requests break points using those
 * cached values. Mid-roll break points go to the outer listener, while IVB, super IVB and live IVB
 * points are stored and pushed into the frame-ad manager.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.ITVKFrameAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.TVKFrameAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.ITVKGetAdBreakTime;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKGetAdBreakTime;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKLiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;

import java.util.List;
import java.util.Map;

/**
 * 广告总管理类
 */
public class TVKAdMgr implements ITVKAdMgr, ITVKPluginBase 
{
	private static final String TAG = "MediaPlayerMgr[Ad][TVKAdMgr.java]";

	/**
	 * Null until setAdMgrListener receives a non-null value; both inner listeners drop callbacks
	 * or return defaults while it is null.
	 */
	private ITVKAdMgr.AdMgrListener mListener;
	private ITVKFrameAdMgr mFrameAdMgr;
	private ITVKGetAdBreakTime mGetBreakTime;
	/**
	 * Break-time caches written only by GetADBreakTimeListener; a null delivery never clears them,
	 * so each keeps the last non-null result.
	 */
	private List<TVKAdBreakTimeInfo> mMidBreakTimes;
	private List<TVKAdBreakTimeInfo> mIvbBreakTimes;
	private List<TVKAdBreakTimeInfo> mSIvbBreakTimes;
	private TVKLiveIVBAdBreakTimeInfo mLiveIvbBreakTime;

	/**
	 * Request parameters cached by the update methods and loadAd, read by loadAdBreakTime; each is
	 * replaced only by a non-null value and only while mFrameAdMgr exists.
	 */
	private TVKUserInfo mUserInfo;
	private TVKPlayerVideoInfo mVideoInfo;
	private String mDefinition;

	public TVKAdMgr(Context context, ITVKVideoViewBase playerView) 
	{
		TVKLogUtil.i(TAG, "construct Ad manager");
		// Both listeners are attached here, so frame-ad and break-time callbacks reach this object
		// from construction onward, even before an outer listener is set.
		mFrameAdMgr = new TVKFrameAdMgr(context, playerView);
		mFrameAdMgr.setFrameAdListener(new FrameAdListener());
		
        mGetBreakTime = new TVKGetAdBreakTime(context);
        mGetBreakTime.setGetAdBreakTimeListener(new GetADBreakTimeListener());
	}

	@Override
	public void setAdMgrListener(AdMgrListener listener) 
	{
		// A null listener is ignored, so the current listener stays in place and cannot be cleared
		// through this method.
		if (null != listener) 
		{
			TVKLogUtil.w(TAG, "ad api, update listener");
			this.mListener = listener;
		}
	}
	
	@Override
	public void updatePlayerView(ITVKVideoViewBase playerView) 
	{
		if (null != mFrameAdMgr && null != playerView) 
		{
			mFrameAdMgr.updatePlayerView(playerView);
		}
	}

	@Override
	public void updateVideoInfo(TVKPlayerVideoInfo videoInfo) 
	{
		// Only caches and forwards; the new info is used for break times on the next loadAd, which
		// does not refetch them here.
		if (null != mFrameAdMgr && null != videoInfo) 
		{
		    this.mVideoInfo = videoInfo;
			mFrameAdMgr.updateVideoInfo(videoInfo);
		}
	}

    @Override
    public void updateDefinition(String definition)
    {
        if (null != mFrameAdMgr && null != definition)
        {
            this.mDefinition = definition;
            mFrameAdMgr.updateDefinition(definition);
        }
    }

    @Override
    public void updateUserInfo(TVKUserInfo userInfo)
    {
        if (null != mFrameAdMgr && null != userInfo)
        {
            this.mUserInfo = userInfo;
            mFrameAdMgr.updateUserInfo(userInfo);
        }
    }

	@Override
	public void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo) 
	{
		// All four must be present for the cache to update. If any is null the frame-ad load is
		// skipped, but loadAdBreakTime still runs on earlier cached values; e.g. after
		// updateDefinition("hd") and updateUserInfo(u), loadAd(v, null, u) requests break times
		// with v's predecessor, "hd" and u, or logs a failure if video info was never cached.
		if (null != mFrameAdMgr && null != videoInfo && null != definition && null != userInfo)
        {
		    this.mVideoInfo = videoInfo;
		    this.mDefinition = definition;
		    this.mUserInfo = userInfo;
            mFrameAdMgr.loadAd(videoInfo, definition, userInfo);
        }
		
		// Must follow the caching above, because loadAdBreakTime reads the fields rather than the
		// arguments.
		loadAdBreakTime();
	}

	@Override
	public void preLoadNextAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo) 
	{
	}

	@Override
	public boolean startAd() 
	{
		// Fixed results: startAd and skipAd report false, and the remaining-time and position
		// getters below report 0 without consulting the frame-ad manager.
		return false;
	}

	@Override
	public void pauseAd() 
	{
	}

	@Override
	public boolean skipAd() 
	{
		return false;
	}

	@Override
	public void closeAd() 
	{
	    if (null != mFrameAdMgr)
	    {
	        mFrameAdMgr.closeAd();
	    }
	}

	@Override
	public void release() 
	{
	    if (null != mFrameAdMgr)
	    {
	        mFrameAdMgr.release();
	    }
	}

	@Override
	public boolean setOutputMute(boolean bIsMute) 
	{
	    // Reports success without changing any state in this class.
	    return true;
	}

	@Override
	public void setAudioGainRatio(float audioGainRatio) 
	{
	}

	@Override
	public void setRealTimeStrategy(Map<String, Object> params) 
	{
	    if (null != mFrameAdMgr && null != params)
	    {
	        mFrameAdMgr.setRealTimeStrategy(params);
	    }
	}

	@Override
	public boolean onTouchEvent(View view, MotionEvent event) 
	{
        if (null != mFrameAdMgr && null != view && null != event)
        {
            // The frame-ad manager's answer is passed through; false when it, the view or the
            // event is missing.
            return mFrameAdMgr.onTouchEvent(view, event);
        }
	    
		return false;
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) 
	{
	    if (null != mFrameAdMgr && null != event)
	    {
	        // The frame-ad manager still sees the key event, but this method returns false
	        // regardless of its handling.
	        mFrameAdMgr.onKeyEvent(event);
	    }
	    
		return false;
	}

	@Override
	public void setEnableClick(boolean enable) 
	{
        if (null != mFrameAdMgr)
        {
            mFrameAdMgr.setEnableClick(enable);
        }
	}

	@Override
	public boolean isLandingViewPresent() 
	{
        if (null != mFrameAdMgr)
        {
            return mFrameAdMgr.isLandingViewPresent();
        }
        
		return false;
	}

	@Override
	public void removeLandingView() 
	{
        if (null != mFrameAdMgr)
        {
            mFrameAdMgr.removeLandingView();
        }
	}

	@Override
	public boolean isCopyRightForWarner() 
	{
        if (null != mFrameAdMgr)
        {
            return mFrameAdMgr.isCopyRightForWarner();
        }
        
		return false;
	}

	@Override
	public long getRemainTime() 
	{
		return 0;
	}

	@Override
	public long getAdCurrentPosition() 
	{
		return 0;
	}

	@Override
	public String getRequestID() 
	{
		return null;
	}
	
    @Override
    public void onEvent(int pluginID, int event, int errCode, String errMsg, Object param) 
    {
        if (null != mFrameAdMgr)
        {
            // Plugin events are forwarded unchanged, with all five arguments in the same order.
            mFrameAdMgr.onEvent(pluginID, event, errCode, errMsg, param);
        }
    }
	
    /**
     * 加载断点信息
     */
    private void loadAdBreakTime()
    {
        // All three cached values are required; otherwise the request is skipped with only a log
        // line, and no error callback reaches any listener.
        if (null != mVideoInfo && null != mDefinition && null != mUserInfo)
        {
            TVKLogUtil.i(TAG, "break ad process , load ad break time");
            mGetBreakTime.loadAd(mVideoInfo, mDefinition, mUserInfo);
        }
        else
        {
            TVKLogUtil.i(TAG, "break ad process , load ad break time failed , params null");
        }
    }
	
	/**
	 * Bridges frame-ad callbacks to the outer listener one to one; queries answer 0 or null when
	 * no listener is set.
	 */
	private class FrameAdListener implements ITVKFrameAdMgr.FrameAdMgrListener 
	{
		@Override
		public void onEvent(AdEvent event, AdType type, int arg1, int arg2,
				Object param) 
		{
            if (null != mListener)
            {
                mListener.onEvent(event, type, arg1, arg2, param);
            }
		}

		@Override
		public long onGetPlayerPosition(AdType type) 
		{
		    if (null != mListener)
		    {
		        return mListener.onGetPlayerPosition(type);
		    }
		    
		    return 0;
		}

		@Override
		public void onLandingViewWillPresent(AdType type) 
		{
            if (null != mListener)
            {
                mListener.onLandingViewWillPresent(type);
            }
		}

		@Override
		public void onLandingViewClosed(AdType type) 
		{
            if (null != mListener)
            {
                mListener.onLandingViewClosed(type);
            }
		}

		@Override
		public void onPauseAdApplied(AdType type) 
		{
            if (null != mListener)
            {
                mListener.onPauseAdApplied(type);
            }
		}

		@Override
		public void onResumeAdApplied(AdType type) 
		{
            if (null != mListener)
            {
                mListener.onResumeAdApplied(type);
            }
		}

		@Override
		public Object onCustomCommand(AdType type, String command, Object param) 
		{
		    if (null != mListener)
		    {
		        return mListener.onCustomCommand(type, command, param);
		    }
		    
			return null;
		}
	}
	
    /**
     * Receives results from the break-time fetcher started by loadAdBreakTime and fans them out by
     * break type.
     */
    private class GetADBreakTimeListener implements ITVKGetAdBreakTime.GetAdBreakTimeListener
    {
        @Override
        public void onReceivedMidAdBreakTime(List<TVKAdBreakTimeInfo> infos)
        {
            if (null != infos)
            {
                TVKLogUtil.i(TAG, "ad event , receive mid ad break time , send");
                // Mid-roll points are cached and sent only to the outer listener, never to the
                // frame-ad manager; a null list reaches neither.
                mMidBreakTimes = infos;
            }
            else
            {
                TVKLogUtil.w(TAG, "ad event , receive mid ad break time , but null");
            }
            
            if (null != mListener && null != infos)
            {
                mListener.onReceivedMidAdBreakTime(infos);
            }
        }

        @Override
        public void onReceivedIVBAdBreakTime(List<TVKAdBreakTimeInfo> infos)
        {
            if (null != infos)
            {
                TVKLogUtil.i(TAG, "ad event , receive ivb ad break time , send");
                mIvbBreakTimes = infos;
            }
            else
            {
                TVKLogUtil.i(TAG, "ad event , receive ivb ad break time , but null");
            }
            
            // Uses the cached field, not the argument, so a null delivery resends the previous
            // list: if list A arrived first and null arrives later, A is pushed to the frame-ad
            // manager again.
            if (null != mIvbBreakTimes && null != mFrameAdMgr)
            {
                mFrameAdMgr.onReceiveIvbAdBreakTime(mIvbBreakTimes);
            }
        }

        @Override
        public void onReceivedSuperIVBAdBreakTime(List<TVKAdBreakTimeInfo> infos)
        {
            if (null != infos)
            {
                TVKLogUtil.i(TAG, "ad event , receive super ivb ad break time , send");
                mSIvbBreakTimes = infos;
            }
            else
            {
                TVKLogUtil.i(TAG, "ad event , receive super ivb ad break time , but null");
            }
            
            // Same pattern as IVB: the last non-null super IVB list is pushed even when this
            // delivery was null.
            if (null != mSIvbBreakTimes && null != mFrameAdMgr)
            {
                mFrameAdMgr.onReceiveSuperIvbAdBreakTime(mSIvbBreakTimes);
            }
        }

        @Override
        public void onReceivedLiveIVBAdBreakTime(TVKLiveIVBAdBreakTimeInfo info)
        {
            if (null != info)
            {
                TVKLogUtil.i(TAG, "ad event , receive live ivb ad break time , send");
                mLiveIvbBreakTime = info;
            }
            else
            {
                TVKLogUtil.i(TAG, "ad event , receive live ivb ad break time , but null");
            }
            
            // A single live IVB record follows the same rule: the last non-null record is pushed
            // again on a null delivery.
            if (null != mLiveIvbBreakTime && null != mFrameAdMgr)
            {
                mFrameAdMgr.onReceiveLiveIvbAdBreakTime(mLiveIvbBreakTime);
            }
        }

        @Override
        public void onGetAdError(int errorCode)
        {
            // Errors are only logged; cached break times stay as they were and no listener is
            // told.
            TVKLogUtil.w(TAG, "ad event , receive ad break time error : " + errorCode);
        }
    }
}
