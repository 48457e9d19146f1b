package com.tencent.qqlive.mediaplayer.plugin;

/**
 * Carries vid and action URL from onEvent to downloadLogo on the handler thread.
 */
class LogoInfo {
  String mActionUrl;
  String mVid;

  LogoInfo() {
  } 
}
