/*
 * Adds preroll rules on top of VideoAdView. A per-video replay limit can drop a response before it
 * plays. Sponsor-type items ("WK") have their summed duration left out of the countdown, and the
 * first one hides the countdown. Monitor pings report the position inside the current item, and a
 * feeds play is recorded once a minimum time has been played. resetLoadAdParams clears the WK
 * state and stopAd clears the feeds flag, so each load or stop starts fresh.
 */
package com.tencent.ads.v2.videoad.preroll;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdPlayController;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.VideoAdInFeedsController;
import com.tencent.ads.v2.ui.PlayerAdUIBase;
import com.tencent.ads.v2.videoad.PrerollAd;
import com.tencent.ads.v2.videoad.VideoAdView;
import com.tencent.ads.view.ErrorCode;

import java.util.Date;

public class PrerollAdView extends VideoAdView implements PrerollAd{

	private static final String TAG = PrerollAdView.class.getSimpleName();
	
	/** 当前广告是否是物料广告, 如果是物料广告, 不显示倒计时. */
	private boolean isCurAdWK;

	/** 物料广告总时长. */
	private int mAdWKDuration;
	
	/**
	 * Set once a feeds play is recorded, or once the request is seen not to qualify, so
	 * repeateCountDown records at most one play until stopAd clears it.
	 */
	private boolean isFeedsVideoAdBeenRecord;
	
	public PrerollAdView(Context context) {
		super(context);
	}

	@Override
	protected void runMessageOnUiThread(int msgType){
		switch (msgType) {
		// 1012 is posted by informCurrentAd on the first sponsor item; it is handled here before
		// the inherited handling runs.
		case 1012:
			hideCountDown();
			break;
		default:
			break;
		}
		super.runMessageOnUiThread(msgType);
	}
	
	@Override
	public void informVideoPlayed() {
		super.informVideoPlayed();
		// Once the main video has played, this view is done: an empty ping is sent with true, then
		// the view is destroyed.
		this.doEmptyPing(true);
		this.destroy();
	}
	
	@Override
	public void informAdFinished() {
		// For ad type 1 only: while the current index is still inside the item array, the
		// response's ticker list is stored as the vid's last-play info; otherwise null is stored.
		if (mAdResponse != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			if(mAdType == 1){
				AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), mAdResponse.getTickerInfoList());
			}
		} else {
			if(mAdType == 1){
				AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), null);
			}
		}
		super.informAdFinished();
	}
	
	@Override
	protected void resetLoadAdParams() {
		super.resetLoadAdParams();
		mAdWKDuration = 0;
		isCurAdWK = false;
	}
	
	
	@Override
	public void fireFailedEvent(ErrorCode errorCode) {
		SLog.d(TAG, "fireFailedEvent: " +  errorCode);
		mErrorCode = errorCode;
		super.fireFailedEvent(errorCode);
	}
	
	/**
	 * The replay limit applies only when the request has a non-empty previd and the vid already
	 * has a last-play record; in that case a recent play fails with 210 and the inherited handling
	 * never runs.
	 */
	@Override
	public void handlerAdResponse(AdResponse adResponse) {
		// frequency control
		if(mAdRequest != null && !TextUtils.isEmpty(mAdRequest.getPrevid())) {
			int sinceLastPlay = 0;
			int expDuration = 0;
			boolean isLive = mAdRequest.getLive() == 1;
			AdPlayController.AdPlayInfo adPlayInfo = AdPlayController.getInstance().getLastPlayedInfo(mAdRequest.getVid());
			if(adPlayInfo != null) {
				if (isLive) {
					expDuration = AdConfig.getInstance().getLiveVidPlayInterval();
				} else {
					expDuration = AdConfig.getInstance().getVidPlayInterval();
				}
				
				Date lastPlayDate = adPlayInfo.getLastPlayedDate();
				// The cutoff is now minus the live or normal interval in seconds. With an interval
				// of 300 and a last play 120 s ago, the last play is after the cutoff, compareTo
				// is positive and the ad fails.
				Date date = new Date(System.currentTimeMillis()-expDuration*1000);
				sinceLastPlay = lastPlayDate.compareTo(date);
				if(sinceLastPlay > 0) {
					SLog.d(TAG, "no ad for continued play.");
					mErrorCode = new ErrorCode(210, "no ad for continued play.");
					this.fireFailedEvent(mErrorCode);
					return;
				}
			}
		}
		
		super.handlerAdResponse(adResponse);
	}
	
	@Override
	protected void handlerValidAdItems(AdItem[] currentAdItemArray){
		super.handlerValidAdItems(currentAdItemArray);
		
		// The total is added to, not reset, here, so resetLoadAdParams must clear it before the
		// next load.
		for (AdItem adItem : currentAdItemArray) {
			if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(adItem.getType())) {
				mAdWKDuration += adItem.getDuration();
			}
		}
		SLog.d(TAG, "mAdWKDuration=" + mAdWKDuration);
	}
	
	@Override
	protected void fillVideoAdUIParams(PlayerAdUIBase adUI){
		super.fillVideoAdUIParams(adUI);
		adUI.setAdWKDuration(mAdWKDuration);
	}
	
	@Override
	protected void handleMonitorPing(){
		super.handleMonitorPing();
		// Pings only when a listener exists and no error is recorded. The position is the skip
		// time if skipped, otherwise the played time minus earlier items; for example 18000 played
		// with 15000 before gives 3000.
		if (mAdListener != null && mErrorCode == null) {
			int position = 0;
			if (mSkipped) {
				position = mSkippTime;
			} else {
				position = mAdPlayedDuration - getPrevAdDuration(mCurrentAdItemIndex);
			}

			handlePing(mAdRequest, mCurrentAdItemIndex, position, true, false);
			SLog.d(TAG, "handleMonitorPing - handlePing, index=" + mCurrentAdItemIndex + " position=" + position);
		}
	}
	
	@Override
	protected int checkCountDownValue(int countDown) {
		// Countdown seconds without sponsor time: total 30000, sponsor 10000 and countDown 5000
		// give (30000-10000-5000)/1000, which is 15.
		return (int) Math.round((mAdTotalDuration - mAdWKDuration - countDown) / 1000D);
	}

	@Override
	protected void informCurrentAd(AdItem adItem) {
		super.informCurrentAd(adItem);

		// isCurAdWK limits this to the first sponsor item per load; the message makes
		// hideCountDown run through uiHandler.
		if (!isCurAdWK && AdParam.AD_TYPE_SPONSOR_VALUE.equals(adItem.getType())) {
			isCurAdWK = true;
			uiHandler.sendEmptyMessage(1012);
		}
	}
	
	private void hideCountDown() {
		if (videoAdUI != null) {
			// The flag passed is true when the sponsor item is the first item.
			videoAdUI.hideCountDownForWK(mCurrentAdItemIndex == 0);
		}
	}
	
	@Override
	public void seekVideo(int progress) {
		// Negative offsets are only logged. Otherwise progress is cut to the current item's
		// duration and then shifted by getPrevAdDuration. For example, 12000 on a 10000 item
		// becomes 10000, and 45000 if earlier items return 35000.
		if (progress < 0) {
			SLog.w("seekVideo offset < 0");
		} else if (mAdResponse != null) {
			int duration = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration();
			if (progress > duration) {
				progress = duration;
			}

			if (mCurrentAdItemIndex > 0) {
				progress += getPrevAdDuration(mCurrentAdItemIndex);
			}

			if (mAdListener != null) {
				mAdListener.onSeekAd(progress);
			}
		}
	}
	
	@Override
	protected void repeateCountDown(int adPlayedDuration) {
		super.repeateCountDown(adPlayedDuration);
		// Qualifies only for ad type 1 with style "1", and records once mAdPlayedDuration reaches
		// getFeedsMinWLDuration seconds. Any other request sets the flag at once, so later ticks
		// skip the test.
		if (!isFeedsVideoAdBeenRecord && mAdType == 1
				&& mAdRequest != null
				&& mAdRequest.getSingleRequestInfo("style").equals("1")) {
			if (mAdPlayedDuration >= 1000 * AdConfig.getInstance().getFeedsMinWLDuration()) {
				isFeedsVideoAdBeenRecord = true;
				VideoAdInFeedsController.INSTANCE.recordPlay();
			}
		} else {
			isFeedsVideoAdBeenRecord = true;
		}
	}
	
	@Override
	protected void stopAd(){
		super.stopAd();
		// Clearing the flag lets the next ad played by this view be recorded again.
		isFeedsVideoAdBeenRecord = false;
	}
}
