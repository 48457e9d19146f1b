package com.tencent.qqlive.mediaplayer.plugin;

/**
 * Logo placement in view pixels; mRightX is measured from the right edge and mAlpha is a
 * percentage.
 */
class LogoShowInfo {
  float mRightX;
  float mRightY;
  float mWidth;
  float mHeight;
  int mAlpha;
  LogoShowInfo() {
    mRightX = 0;
    mRightY = 0;
    mWidth = 0;
    mHeight = 0;
    mAlpha = 0;
  }
  
}
