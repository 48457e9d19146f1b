/*
 * Static factory methods that build the ad objects a player uses. The three frame ads are created
 * on a ViewGroup: TVKVideoPauseAdImpl, TVKVideoIvbAdImpl and TVKVideoSuperIvbAdImpl. The pre-roll,
 * post-roll and mid ads are built around an ITVKVideoViewBase, and TVKAdMgr is the ad manager.
 * Each method checks the arguments it needs and returns null instead of throwing when one is
 * missing. Callers must therefore null-check every result before use.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.ITVKAnchorAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.ITVKFrameAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.TVKVideoIvbAdImpl;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.TVKVideoPauseAdImpl;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead.TVKVideoSuperIvbAdImpl;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoPostRollAdImpl;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKVideoPreAdImpl;

public class TVKVideoNewAdFactory {
	private static final String TAG = "TVKVideoNewAdFactory";
	
	/**
	 * Needs both context and dispView; if either is null it returns null without logging.
	 */
	public static ITVKFrameAdBase createVideoPauseAd(Context context,
			ViewGroup dispView) {
		ITVKFrameAdBase pauseAdBase = null;
		if (context == null || dispView == null) {
			return pauseAdBase;
		}
		pauseAdBase = new TVKVideoPauseAdImpl(context, dispView);

		return pauseAdBase;
	}
	
	public static ITVKFrameAdBase createVideoIvbAd(Context context,
			ViewGroup dispView) {
		ITVKFrameAdBase ivbAdBase = null;
		if (context == null || dispView == null) {
			return ivbAdBase;
		}

		ivbAdBase = new TVKVideoIvbAdImpl(context, dispView);

		return ivbAdBase;
	}
	
	public static ITVKFrameAdBase createVideoSuperIvbAd(Context context,
			ViewGroup dispView) {
		ITVKFrameAdBase ivbSuperAdBase = null;
		if (context == null || dispView == null) {
			return ivbSuperAdBase;
		}

		ivbSuperAdBase = new TVKVideoSuperIvbAdImpl(context, dispView);

		return ivbSuperAdBase;
	}
	
	/**
	 * Only context is checked, so a null videoView is handed on to TVKVideoPreAdImpl as is.
	 */
	public static ITVKVideoPreAdBase CreateVideoPreAdBase(Context context,
			ITVKVideoViewBase videoView, int playType) {
		ITVKVideoPreAdBase preAdBase = null;
		if (context == null) {
			TVKLogUtil.e(TAG, "CreateVideoPreAdBase, context is null ");
			return preAdBase;
		}
		preAdBase = new TVKVideoPreAdImpl(context, videoView);
		return preAdBase;
	}
	
	/**
	 * Returns null when either context or videoView is null.
	 */
	public static ITVKVideoPostRollAdBase createVideoPostrollAdBase(Context context,
			ITVKVideoViewBase videoView) {
		ITVKVideoPostRollAdBase postAdBase = null;
		if (context == null || videoView == null) {
			TVKLogUtil.e(TAG, "CreateVideoPostrollAdBase, context is null ");
			return postAdBase;
		}

		postAdBase = new TVKVideoPostRollAdImpl(context, videoView);

		return postAdBase;
	}
	
	public static ITVKAnchorAdBase createAnchorAdBase(Context context,
			ViewGroup dispView) {
		ITVKAnchorAdBase anchorAdBase = null;
		if (context == null || dispView == null) {
			TVKLogUtil.e(TAG, "CreateVideoPostrollAdBase, context is null ");
			return anchorAdBase;
		}

		return anchorAdBase;
	}
	
	/**
	 * As with the pre-roll ad, only context is checked and videoView may be null.
	 */
	public static ITVKAdMgr createAdMgr(Context context, ITVKVideoViewBase videoView) {
		ITVKAdMgr adMgr = null;
		if (context == null) {
			TVKLogUtil.e(TAG, "createAdMgr, context is null ");
			return adMgr;
		}
		
		adMgr = new TVKAdMgr(context, videoView);
		
		return adMgr;
	}
	
	/**
	 * Both context and videoView must be non-null. A playType of 0 selects the single-player mid
	 * ad from TVKVideoAdFactory; any other value, such as 1, selects the general mid ad.
	 */
	public static ITVKVideoMidAdBase createVideoMidAdBase(Context context,
			ITVKVideoViewBase videoView, boolean useCacheVid, int playType) {
		ITVKVideoMidAdBase midAdBase = null;
		if (context == null || videoView == null) {
			TVKLogUtil.e(TAG, "CreateVideoMidAdBase, context or dispView is null ");
			return midAdBase;
		}
		if (playType == 0) {
			midAdBase = TVKVideoAdFactory.createVideoMidAdSinglePlayerBase(context, videoView);
		} else {
			midAdBase = TVKVideoAdFactory.createVideoMidAdBase(context, videoView);
		}
		return midAdBase;
	}
}
