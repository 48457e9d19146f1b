/*
 * Flattens a TVK_GetInfoResponse into package-private fields plus a list of VInfoUrlNode objects,
 * each holding its own VInfoUrl entries; the constructor fills all of them once. toString then
 * writes these values out as JSON text built by hand with String.format. It uses urlNodeToString
 * and urlToString for the nested arrays and jsonEscape for selected strings.
 */
package com.tencent.httpproxy.model;

import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;

import java.util.ArrayList;
import java.util.List;

public class VinfoResultJson {

    boolean isSuccess = false;
	int errorCode = 0;
	int extendErrorCode = 0;
    int type = 0;
	int dlType = 0;
	int formatId = 0;
	int bitRate = 0;
	int ct = 0;
	int ch = 0;
	int duration = 0;
	int drm = 0;
	int encId = 0;
	int fp2p = 0;
	long tm = 0;
	long fileSize = 0;
	long serverTime = 0;
	long headTime = 0;
	long tailTime = 0;
	String fileKey = "";
	String fileName = "";
	String format = "";
	int profile = -1;
	String linkVid = "";
	String token = "";
	String tstId = "";
	String vid = "";
	String ip = "";
	
	List<VInfoUrlNode> vinfoUrls = new ArrayList<VInfoUrlNode>();
	
	public VinfoResultJson(TVK_GetInfoResponse msg) {
	    // A null response leaves every field at its default, so isSuccess stays false, profile
	    // stays -1 and the URL list stays empty.
	    if(msg == null){
	        return;
	    }
	    errorCode = msg.baseInfo.em;
	    extendErrorCode = msg.baseInfo.exem;
		// Every entry with selected == 1 overwrites the format fields. When several are selected
		// the last one wins, and when none is selected the fields keep their defaults.
		for (int i = 0; i < msg.formatList.size(); i++) {
			if (msg.formatList.get(i).selected == 1) {
				formatId = msg.formatList.get(i).formatID;
				type = msg.formatList.get(i).convType;
				bitRate = msg.formatList.get(i).detail.bitrate;
				drm = msg.formatList.get(i).encrypt;
				format = msg.formatList.get(i).name;
				profile = msg.formatList.get(i).profile;
			}
		}
		dlType = msg.vidNode.containerType;
		ct = msg.vidNode.cookieTime;
		ch = msg.vidNode.limit;
		// Duration and size are totals over all URL nodes; for example, nodes of 120 and 80
		// seconds give a duration of 200.
		for (int i = 0; i < msg.urlList.size(); i++) {
			duration += msg.urlList.get(i).duration;
			fileSize += msg.urlList.get(i).fileSize;
		}
		encId = msg.vidNode.encID;
		fp2p = msg.vidNode.p2p;
		tm = msg.baseInfo.currentTime;
		// A zero server time is replaced by the local clock in seconds, while serverTime below
		// keeps the raw value, so the two fields can differ.
		if (tm == 0) {
			tm = System.currentTimeMillis() / 1000;
		}
		serverTime = msg.baseInfo.currentTime;
		headTime = msg.vidNode.head;
		tailTime = msg.vidNode.tail;
		fileKey = msg.vidNode.fileKey;
		linkVid = msg.vidNode.link;
		token = msg.vidNode.drmKey;
		tstId = Long.toString(msg.baseInfo.testID);
		vid = msg.vidNode.vid;
		ip = msg.baseInfo.userIp;
		
		// Success depends only on the em code being 0; extendErrorCode plays no part.
		if(msg.baseInfo.em == 0)
			isSuccess = true;
		
		// Builds one VInfoUrlNode per URL node in response order, each with its own list of
		// VInfoUrl entries in the order of urlNode.urlList.
		for (int i = 0; i < msg.urlList.size(); i++) {
			TVK_URLNode urlNode = msg.urlList.get(i);
			List<VInfoUrl> l = new ArrayList<VInfoUrl>();
			for (int j = 0; j < urlNode.urlList.size(); j++) {
				VInfoUrl urlItem = new VInfoUrl(this, 
						urlNode.urlList.get(j).url, 
						urlNode.urlList.get(j).vt, 
						urlNode.urlList.get(j).m3u8);
				l.add(urlItem);
			}
			VInfoUrlNode n = new VInfoUrlNode(this, urlNode.keyID, urlNode.md5, (int)urlNode.duration, urlNode.fileSize, l);
			vinfoUrls.add(n);
		}
	}
	
	@Override
	public String toString() {
	    // Placeholders are matched by position to the argument list, so adding a field means
	    // adding a placeholder and an argument at the same place. Only fileKey and token go
	    // through jsonEscape here. profile, an int, is printed in quotes through %s, for example
	    // "-1". Any exception during formatting makes the method return an empty string.
	    String ret = null;
	    try{
	        ret = String.format(
                    "{\"isSuccess\":%d, "
                    + "\"errorCode\":%d, "
                    + "\"extendErrorCode\":%d, "
                    + "\"type\":%d, "
                    + "\"dlType\":%d, "
                    + "\"formatId\":%d, "
                    + "\"bitRate\":%d, "
                    + "\"ct\":%d, "
                    + "\"ch\":%d, "
                    + "\"duration\":%d, "
                    + "\"drm\":%d, "
                    + "\"tm\":%d, "
                    + "\"fileSize\":%d, "
                    + "\"serverTime\":%d, "
                    + "\"headTime\":%d, "
                    + "\"tailTime\":%d,"
                    + "\"vid\":\"%s\", "
                    + "\"fileKey\":\"%s\", "
                    + "\"ip\":\"%s\", "
                    + "\"fp2p\":%d, "
                    + " \"fileName\":\"%s\", "
                    + "\"format\":\"%s\", "
                    + "\"profile\":\"%s\", "
                    + "\"linkVid\":\"%s\", "
                    + "\"token\":\"%s\", "
                    + "\"tstId\":\"%s\", "
                    + "\"encId\":%d, "
                    + "\"urlNodes\":%s}", 
                  (isSuccess ? 1 : 0),
                  errorCode,
                  extendErrorCode,
                  type,
                  dlType,
                  formatId,
                  bitRate,
                  ct,
                  ch,
                  duration,
                  drm,
                  tm,
                  fileSize,
                  serverTime,
                  headTime,
                  tailTime,
                  vid,
                  jsonEscape(fileKey),
                  ip,
                  fp2p,
                  fileName,
                  format,
                  profile,
                  linkVid,
                  jsonEscape(token),
                  tstId,
                  encId,
                  urlNodeToString());
	    } catch (Throwable e) {
	        e.printStackTrace();
	        ret = "";
	    }
	    return ret;
	}
	
	/**
	 * Appends a comma after each node except the last, producing a JSON array; an empty list gives
	 * "[]".
	 */
	private String urlNodeToString() {
		String ret = "";
		if (vinfoUrls.isEmpty()) {
			ret = "[]";
		} else {
			ret = "[";
			for (int i = 0; i < vinfoUrls.size(); i++) {
				VInfoUrlNode node = vinfoUrls.get(i);
				if (node != null) {
					if (i == vinfoUrls.size() - 1) {
						ret += String.format("{\"duration\":%d, \"fileSize\":%d, \"urls\":%s, \"keyId\":\"%s\", \"md5\":\"%s\"}",
								node.duration, node.fileSize, urlToString(node.urls), jsonEscape(node.keyId), node.md5);
					} else {
						ret += String.format("{\"duration\":%d, \"fileSize\":%d, \"urls\":%s, \"keyId\":\"%s\", \"md5\":\"%s\"},",
								node.duration, node.fileSize, urlToString(node.urls), jsonEscape(node.keyId), node.md5);
					}
				}
			}
			ret += "]";
		}
		return ret;
	}
	
	/**
	 * Uses the same layout as urlNodeToString for one node's URLs; url and m3u8 are escaped and vt
	 * is written as a number.
	 */
	private String urlToString(List<VInfoUrl> urls) {
		String ret = "";
		if (urls.isEmpty()) {
			ret = "[]";
		} else {
			ret = "[";
			for (int i = 0; i < urls.size(); i++) {
				VInfoUrl url = urls.get(i);
				if (i == urls.size() - 1) {
					ret += String.format("{\"url\":\"%s\", \"vt\":%d, \"m3u8\":\"%s\"}",
							jsonEscape(url.url), url.vt, jsonEscape(url.m3u8));
				} else {
					ret += String.format("{\"url\":\"%s\", \"vt\":%d, \"m3u8\":\"%s\"},",
							jsonEscape(url.url), url.vt, jsonEscape(url.m3u8));
				}
			}
			ret += "]";
		}
		return ret;
	}

	private static String jsonEscape(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
