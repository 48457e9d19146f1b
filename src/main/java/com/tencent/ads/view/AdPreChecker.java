/*
 * Decides before a video ad request whether it may be sent: check returns null to allow it, or the
 * first ErrorCode found. Test users skip everything. Otherwise the play-mode, style, app-config
 * and other checks run in that order, each only if the earlier ones passed, so the order decides
 * which code is reported. All state comes from the config and controller singletons.
 */
package com.tencent.ads.view;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdPlayController;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.AppConfigController;
import com.tencent.ads.service.VideoAdInFeedsController;
import com.tencent.ads.utility.SystemUtil;

import java.util.Date;

/**
 * 对于VideoAd来说，广告请求前检测逻辑
 * 
 *
 */
public class AdPreChecker {

	private static final String TAG = AdPreChecker.class.getSimpleName();
	
	public AdPreChecker(){
	}
	
	/**
	 * 广告请求前检测逻辑
	 * 
	 * @param adRequest 
	 * @return 错误码类
	 */
	public ErrorCode check(AdRequest adRequest){
		// 测试用户，直接返回请求广告
		if (AdConfig.getInstance().isTestUser()) {
		    return null;
		}
		
        ErrorCode errorCode = checkPlayMode(adRequest);
        if (errorCode == null) {
            errorCode = checkStyle(adRequest);    
        }
        if (errorCode == null) {
            errorCode = checkAppConfig(adRequest);    
        }
        if (errorCode == null) {
            errorCode = checkOther(adRequest);    
        }
		return errorCode;
	}

	/**
	 * style为2时不请求广告
	 * @param adRequest
	 * @return
	 */
	public ErrorCode checkStyle(AdRequest adRequest) {
		ErrorCode errorCode = null;
		if (adRequest != null) {
			String style = adRequest.getSingleRequestInfo("style");
			// Only style "2" blocks; a missing style or null request passes.
			if("2".equals(style)) {
				errorCode = new ErrorCode(119, "no ad due to hot video.");
			}
		}
		return errorCode;
	}
	
	/**
	 * 其他逻辑检测
	 * @return
	 */
	public ErrorCode checkOther(AdRequest adRequest){
		ErrorCode errorCode = null;

		//广告类型9不受下列开关限制
		if(adRequest.getAdType() != 9){
			// Tried in order: audio format, network, ad switch, frequency. The Wi-Fi rule is
			// waived for play mode 2 with ad type 1, or when all-network ads are on.
			if ("audio".equalsIgnoreCase(adRequest.getFmt())) {
			    errorCode = new ErrorCode(119, "no ad due to hot video.");
			} else if ((adRequest.getPlayMode() != 2 || adRequest.getAdType() != 1)
					&& !SystemUtil.isWifiConnected() && !AdConfig.getInstance().isAllNetworkAd()) {
				errorCode = new ErrorCode(112, "net status is not wifi.");
			} else if(!AdConfig.getInstance().isOpenAd()){
				errorCode = new ErrorCode(111, "ad service has been set to false.");
			} else {
				// 广告类型1和3检查播放频率
				int adType = adRequest.getAdType();
				if (adType == 1 || adType == 3) {
					// Seconds since the last ad play; 206 applies only when this is positive and
					// below the frequency, for example frequency 60 and a play 45 s ago.
					long timeDiff = (System.currentTimeMillis() - AdConfig.getInstance().getLastAdPlayTime()) / 1000;
					if (0 < timeDiff && timeDiff < AdConfig.getInstance().getFrequency()) {
						return new ErrorCode(206, "Frequency control.");
					}
				}

				if (adType == 1) {
					errorCode = checkFreeVideo(adRequest);
				}
			}
		}

		return errorCode;
	}

	
	/**
	 * Returns the first of: crash block, corner-ad rule, feeds limits, then the per-video replay
	 * interval.
	 */
	private ErrorCode checkFreeVideo(AdRequest adRequest) {
		ErrorCode errorCode = null;

		if (AdPlayController.getInstance().isNoAdForCrash()) {
			errorCode = new ErrorCode(126, "no ad due to app crash.");
		} else if (adRequest.getAdType() == 6 && !AdPlayController.getInstance().isCornerAdAllowed()) {
			errorCode = new ErrorCode(127, "no WJ due to user closed.");
		} else {
			errorCode = checkFreeVideoInFeeds(adRequest);
			if(errorCode != null) {
				return errorCode;
			}
			// 检测vidPlayInterval
			boolean isLive = adRequest == null ? false : adRequest.getLive() == 1;
			ErrorCode blockCode = null;
			boolean blockPlayAd = false;
			int diff = 0;
			AdPlayController.AdPlayInfo adPlayInfo = AdPlayController.getInstance().getLastPlayedInfo(adRequest.getVid());
			if (adPlayInfo != null) {

				blockCode = new ErrorCode(120, "no ad for continued play.");

				int duration = 0;
				if (isLive) {
					duration = AdConfig.getInstance().getLiveVidPlayInterval();
				} else {
					duration = AdConfig.getInstance().getVidPlayInterval();
				}
				Date lastPlayDate = adPlayInfo.getLastPlayedDate();
				// Same cutoff as in PrerollAdView: a last play after now minus the interval gives
				// a positive diff.
				Date date = new Date(System.currentTimeMillis() - duration * 1000);
				diff = lastPlayDate.compareTo(date);
				SLog.d(TAG, "checkFreeVideo -> expDuration:" + duration + ", diff:" + diff);
				if(diff > 0) {
					// The 120 block needs a listener and a request that is not offline CPD;
					// OfflinePrerollAdView asks AdPlayController itself for those.
					if (adRequest.getAdListener() != null && !adRequest.isOfflineCPD()) {
						blockPlayAd = true;
					}
				}
			}

			if (blockPlayAd) {
				errorCode = blockCode;
			}
		}

		return errorCode;
	}
 
	private ErrorCode checkFreeVideoInFeeds(AdRequest adRequest) {
		ErrorCode errorCode = null;
		String channelId = adRequest.getSingleRequestInfo("channelId");
		String page = adRequest.getSingleRequestInfo("page");
		// Only style "1" is checked. The request is counted before the limits are tested, so a
		// blocked request is still counted; 141 is tested before 142.
		if ("1".equals(adRequest.getSingleRequestInfo("style"))) {
			VideoAdInFeedsController.INSTANCE.recordRequestQuantity(channelId, page, true);
			boolean hasReachNoAdLimit = VideoAdInFeedsController.INSTANCE.reachNoAdLimit(channelId, page);
			if (hasReachNoAdLimit) {
				errorCode = new ErrorCode(141, "no ad due to minimum quantity limit of video-ad in feeds");
			} else {
				boolean hasReachTimeLimit = VideoAdInFeedsController.INSTANCE.reachTimeLimit();
				if (hasReachTimeLimit) {
					errorCode = new ErrorCode(142, "no ad due to time frequency limit of video-ad in feeds");
				}
			}
		}
		return errorCode;
	}
	
	/**
	 * 根据播放模式进行检查
	 * @return
	 */
	public ErrorCode checkPlayMode(AdRequest adRequest){
		ErrorCode errorCode = null;
		if (adRequest != null) {
			int playMode = adRequest.getPlayMode();
			String appPlayStrategy = adRequest.getAppPlayStrategy();
			SLog.d(TAG, "playMode: " +  playMode + ", strategy: " + appPlayStrategy);
			//正常模式下按照正常逻辑处理
			if (!((playMode == 1 && appPlayStrategy.equals("NORMAL"))
					|| (adRequest.getAdType() == 7 && adRequest.getLive() == 1))) {
				// Reached unless the request is play mode 1 with NORMAL or a live ad type 7; from
				// here the first matching branch sets the code.
				if (adRequest.getAdType() == 15 && adRequest.getLive() == 1) { //直播不支持Anchor广告
					errorCode = new ErrorCode(135, "not support anchor ad for live video");
				} else if (playMode == 3) { //运营关闭策略
					errorCode = new ErrorCode(116, "no ad due to operating closed.");
				} else if (appPlayStrategy.equals("NO_AD_REQUEST")) { //app端关闭策略
					errorCode = new ErrorCode(103, "no ad request");
				} else if (appPlayStrategy.equals("SHORT_VIDEO")) {
					// Any exception from the update is ignored, so 119 is returned either way.
					try {
						//短视频不请求广告,但仍更新播放记录
						AdPlayController.getInstance().updateLastPlayedInfo(adRequest.getVid(), null);
					} catch(Throwable t) {}
					errorCode = new ErrorCode(119, "no ad due to hot video.");
				} else if (appPlayStrategy.equals("LONG_VIDEO")) {
					errorCode = new ErrorCode(119, "no ad due to hot video.");
				} else if(appPlayStrategy.equals("WHY_ME_DETAIL_VIDEO")) {
					if(!AdConfig.getInstance().isEnableWhyme()){
						errorCode = new ErrorCode(122, "no ad due to WHYME VIDEO.");
					}
				} else if (appPlayStrategy.equals("VERTICAL_VIDEO")) { //垂直视频
					errorCode = new ErrorCode(125, "no ad due to vertical video.");
				} else if (appPlayStrategy.equals("MULTI_CAMERA_VIDEO")) { // 多机位视频
					errorCode = new ErrorCode(129, "no ad due to multi-camera video");
				} else if ((!appPlayStrategy.equals("HOT_SPOT_LIVE") 
						&& !appPlayStrategy.equals("HOT_SPOT_NORMAL")) || adRequest.getAdType() == 1) {
					// Only play mode 2 is checked further. getOffline 1 gives 115 unless
					// cache-video ads are on. For offline-ad requests, 2 gives 131 unless cellular
					// offline is on, and any other value gives 133 unless cache-video ads are on.
					if (playMode == 2) {
						int netType = adRequest.getOffline();
						boolean openAdForCacheVideo = AppAdConfig.getInstance().isEnableAdForCacheVideo();
						
						if(netType == 1) {
							if(!openAdForCacheVideo) {
								errorCode = new ErrorCode(115, "no ad due to cache video.");
							}
						} else if(adRequest.isOfflineAd()) { //离线广告开关打开才进行下述判断
							if(netType == 2) {
								if(!AdConfig.getInstance().isEnableCellularOffline()) {
									errorCode = new ErrorCode(131, "network status is cellular, no ad due to closed");
								}
							} else {//离线不可用
								if(!openAdForCacheVideo) {
									errorCode = new ErrorCode(133, "network status is unavailable, no ad due to closed");
								}
							}
						}
					}
				} else {// HOT_SPOT_LIVE HOT_SPOT_NORMAL
					errorCode = new ErrorCode(119, "no ad due to hot video.");
				}
			}
		}
		
		return errorCode;
	}
	
	/**
	 * 对请求广告参数进行App拉取端配置检测，该部分配置，将根据广告类型进行不同检测策略
	 * @return
	 */
	public ErrorCode checkAppConfig(AdRequest adRequest){
		ErrorCode errorCode = null;
		
		// Only for types 1, 3 and 4 when isOS() is false; -99 disables a limit. With minInterval
		// 30 and a play 10000 ms ago, 603 applies; otherwise reaching the daily maximum gives 601.
		if((adRequest.getAdType() == 1 || adRequest.getAdType() == 3 || adRequest.getAdType() == 4) 
				&& !AdStore.getInstance().isOS()){
			int minInterval = AppAdConfig.getInstance().getMinAdInterval();
			int maxFrequency = AppAdConfig.getInstance().getMaxAdFrequencyPerDay();
			
			int totalTimes = AppConfigController.getInstance().getAdPlayedAmount();
			long lastTime = AppConfigController.getInstance().getAdPlayedLastTime();
			long diff = System.currentTimeMillis() - lastTime;
			
			SLog.d(TAG, "PlayedAmount: " +  totalTimes + " MinAdInterval: " + minInterval + " MaxAdFrequencyPerDay: " + maxFrequency);
			
			if ((minInterval != -99) && diff > 0 && diff < minInterval * 1000L) {
				errorCode = new ErrorCode(603, "Minimum ad play interval not reached.");
			} else if((maxFrequency != -99) && totalTimes >= maxFrequency) {
				errorCode = new ErrorCode(601, "Maximum ad play frequency per day reached.");
			}
		}
		
		return errorCode;
	}
}
