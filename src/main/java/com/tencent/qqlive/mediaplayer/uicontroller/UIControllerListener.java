/*
 * Callbacks through which the player's UI views drive playback, seeking, danmu, DLNA casting,
 * recommendations and screen mode, and read play time, position and state back from the player.
 * Playerror uses UIClickResponse for its feedback and back taps.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.RecommadInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;

public interface UIControllerListener {
	void seekPlayOnClick(int progress);

	void startPlayOnClick(boolean isStart);

	void fullScreenOnClick();

	void startDanmuOnClick(boolean start);

	/**
	 * Receives discrete UI taps as RESPANSESTATE values, such as FEEDBACK_CLICK and BACK_CLICK
	 * from Playerror.
	 */
	void UIClickResponse(RESPANSESTATE state);

	long getTotlePlayTime();

	long getPlayPostion();

	void CaptureImage(String path, String text);

	void startDanmu();

	void stopDlnaByCancel();

	void stopDanmu();

	RecommendInfo getRecommendInfo();

	EpisodeInfo getEpisodeInfo();

	public void changeDlnaDeviceOnClick();

	public void prepareDlnaOnClick();

	public int getDlnaVolume();

	public void setDlnaVolume(int i);

	public boolean isHaveDlnaDecive();

	public String getDlnaDeviceName();

	public void hideLoading();

	public void preLoading();

	public void setNeedShow(RECOMMANDSTATE need);

	public RECOMMANDSTATE getRecommandState();

	/**
	 * Called by Playerror's back button when the screen is not in portrait.
	 */
	public void exitFullScreen();

	public void setVideoScaleParam(int direction, int width, float scaling);

	public VideoInfoUI getVideoInfoUI();

	public int getTryTime();
	
	public void reOpen(int type ,String vid,String cid, RecommadInfo infoList);
	
	public boolean onTouch(MotionEvent event);
	
	public void  setXYaxis(int xyAxis);

}
