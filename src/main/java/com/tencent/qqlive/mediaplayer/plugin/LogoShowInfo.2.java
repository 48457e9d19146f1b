package com.tencent.qqlive.mediaplayer.plugin;

/**
 * One logo with its view, its computed size, its offsets from the top-right corner, and its alpha
 * percentage.
 */
class LogoShowInfo{
	Logo mLogoInfo;
	LogoImageView mImageView;
	float mRightX;
	float mRightY;
	float mWidth;
	float mHeight;
	int mAlpha;
	final LogoMgr logoMgr;
	LogoShowInfo(LogoMgr manager){
		logoMgr = manager;
		mRightX = 0;
		mRightY = 0;
		mWidth = 0;
		mHeight = 0;
		mAlpha = 0;
	}
}
