/*
 * Groups the URL entries of one URL node from a video info response with that node's duration,
 * size, key id and md5, linked to the VinfoResultJson that built it.
 */
package com.tencent.httpproxy.model;

import java.util.List;

class VInfoUrlNode {
	
	final VinfoResultJson owner;
	
	int duration = 0;
	long fileSize = 0;
	String keyId = "";
	String md5 = "";
	
	List<VInfoUrl> urls = null;
	
	public VInfoUrlNode(VinfoResultJson owner, 
			String keyId, 
			String md5, 
			int duration, 
			long fileSize, 
			List<VInfoUrl> urls) {
		this.owner = owner;
		this.duration = duration;
		this.fileSize = fileSize;
		this.urls = urls;
		this.keyId = keyId;
		this.md5 = md5;
	}
}
