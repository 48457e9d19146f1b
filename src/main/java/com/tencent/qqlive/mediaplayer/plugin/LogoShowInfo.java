package com.tencent.qqlive.mediaplayer.plugin;

/**
 * Logo placement in view pixels; mRightX is measured from the right edge and mAlpha is a
 * percentage.
 * One logo with its view, its computed size, its offsets from the top-right corner, and its alpha
 * percentage.
 */
class LogoShowInfo {
	Logo mLogoInfo;
	LogoImageView mImageView;
  float mRightX;
  float mRightY;
  float mWidth;
  float mHeight;
  int mAlpha;
	final LogoMgr logoMgr;
  LogoShowInfo() {
    logoMgr = null;
    mRightX = 0;
    mRightY = 0;
    mWidth = 0;
    mHeight = 0;
    mAlpha = 0;
  }

	LogoShowInfo(LogoMgr manager){
		logoMgr = manager;
		mRightX = 0;
		mRightY = 0;
		mWidth = 0;
		mHeight = 0;
		mAlpha = 0;
	}
}
