/*
 * Relays player events to a super-IVB frame ad. The constructor runs the base frame-ad setup and
 * then tags the instance with the super-IVB ad type. onEvent maps a fixed set of player event
 * codes onto ad-view status codes, and the stop group of codes also closes the ad.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;

public class TVKVideoSuperIvbAdImpl extends TVKFrameAdBase
{
	private static final String TAG = "MediaPlayerMgr[TVKVideoSuperIvbAdImpl.java]";

	public TVKVideoSuperIvbAdImpl(Context context, ViewGroup rootView)
	{
		super(context, rootView);
		// Assigned after the base constructor runs, so this is the ad type the instance ends up
		// with.
		mAdType = ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB;
	}
	
	@Override
	public void onEvent(int what, int arg1, int arg2, String strMsg, Object obj)
	{
		// With no ad view, every event is logged and dropped.
		if (null == mAdView) {
			
			TVKLogUtil.e(TAG, "onPlayerStateChange, adView is null");
			return;
		}
		
		// player state codes are forwarded to the ad view as its own play status codes
		switch (what) {
		
		case 103:
			TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Play");
			mAdView.informPlayerStatus(2);
			break;

		case 111:
			TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_StartBuffering");
			mAdView.informPlayerStatus(1);
			break;
			
		case 104:
			TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Pause");
			mAdView.informPlayerStatus(3);
			break;

		// These three codes all send status 4; the log prints the raw code because the branch does
		// not tell them apart.
		case 105:
		case 110:
		case 112:
			TVKLogUtil.i(TAG, "onPlayerStateChange, resume, state: " + what);
			mAdView.informPlayerStatus(4);
			break;
			
		case 109:
			TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Seek");
			mAdView.informPlayerStatus(6);
			break;
			
		// This is the only group that also calls closeAd after reporting status 5.
		case 107:
		case 108:
		case 113:
			TVKLogUtil.i(TAG, "onPlayerStateChange, stop, state: " + what);
			mAdView.informPlayerStatus(5);
			closeAd();
			break;

		// Any other code, for example 106, is ignored without logging.
		default:
			break;
		}
	}
	

}
