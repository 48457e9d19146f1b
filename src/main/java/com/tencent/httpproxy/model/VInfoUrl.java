/*
 * One playback URL entry with its vt and m3u8 values, linked to the VinfoResultJson that built it.
 */
package com.tencent.httpproxy.model;

class VInfoUrl {
	
	final VinfoResultJson owner;
	
	String url = "";
	int vt = 0;
	String m3u8 = "";
	
	public VInfoUrl(VinfoResultJson owner, String url, int vt, String m3u8) {
		this.owner = owner;
		this.url = url;
		this.vt = vt;
		this.m3u8 = m3u8;
	}
}
