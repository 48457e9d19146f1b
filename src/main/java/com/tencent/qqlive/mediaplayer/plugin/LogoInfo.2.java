package com.tencent.qqlive.mediaplayer.plugin;

import java.util.ArrayList;

/**
 * Payload of the download message; mDefn is null when the current definition is unknown.
 */
class  LogoInfo{
	ArrayList<Logo> mLogo;
	String mDefn;
	final LogoMgr logoMgr;
	LogoInfo(LogoMgr manager) {
		logoMgr = manager;
	}
}
