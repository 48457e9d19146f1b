package com.tencent.qqlive.mediaplayer.plugin;

import java.util.ArrayList;

/**
 * Carries vid and action URL from onEvent to downloadLogo on the handler thread.
 * Payload of the download message; mDefn is null when the current definition is unknown.
 */
class LogoInfo {
  String mActionUrl;
  String mVid;
	ArrayList<Logo> mLogo;
	String mDefn;
	final LogoMgr logoMgr;

  LogoInfo() {
    logoMgr = null;
  } 

	LogoInfo(LogoMgr manager) {
		logoMgr = manager;
	}
}
