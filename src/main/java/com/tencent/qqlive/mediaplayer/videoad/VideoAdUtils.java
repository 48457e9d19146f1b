/*
 * Turns a list of ad videos into something the player can play. The result is either one XML clip
 * manifest for joint play or a per-clip list of url and duration for single play.
 * PackOnlineUrlForDW writes an XML request for the ads that are not cached, each tagged with its
 * position in the array. parseDwXml reads back playinfo entries whose index points to that same
 * position, and the localUrls overloads use them to swap in a local url. setAdConfig copies
 * per-cid settings into the ad SDK's singleton config, and getMid caches a device id lookup in a
 * static field.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VideoAdUtils {

	private static final String FILE_NAME = "VideoAdUtils.java";

	private static final String TAG = "MediaPlayerMgr";

	/**
	 * Cached result of getMid. It is shared by all callers and is filled only after StatConfig
	 * returns a non-empty value.
	 */
	private static String mid =null;


	/**
	 * Writes one CLIPINFO per ad, in array order, from the ad's first url only. Durations are
	 * multiplied by 1000, so an ad of 15 becomes 15000. An empty array yields an empty CLIPSINFO.
	 * Ads with an empty first url, or one with an empty &-separated piece, make parseURL throw and
	 * abort the whole manifest.
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] arrVideos)
	throws Exception {
	String value = new String();
	value = value + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	value = value + "<CLIPMP4>\n";
	value = value + "<ADURL>" + 1 + "</ADURL>\n";
	value = value + "<CLIPSINFO>\n";

	for (int i = 0; i < arrVideos.length; i++) {
		value = value + "<CLIPINFO>\n";
		value = value + parseURL(arrVideos[i].getUrlList().get(0));
		value = value + "<DURATION>";
		value = value + arrVideos[i].getDuration() * 1000;
		value = value + "</DURATION>\n";
		value = value + "</CLIPINFO>\n";
	}

	value = value + "</CLIPSINFO>\n";
	value = value + "</CLIPMP4>\n";
	return value;
}


	/**
	 * Keeps the duration in its original unit, unlike the joint-play manifest. Throws on the first
	 * ad with an empty first url, so the caller gets no partial list.
	 */
	public static ArrayList<AdPlayUrlInfo> PackUrlForSinglePlay(AdVideoItem[] arrVideos) throws Exception {
		ArrayList<AdPlayUrlInfo> list = new ArrayList<AdPlayUrlInfo>();

		for (int i = 0; i < arrVideos.length; i++) {

			String tempUrl = arrVideos[i].getUrlList().get(0);
			if(TextUtils.isEmpty(tempUrl)) {
				throw new Exception("PackUrlForSinglePlay url is null, index: " + i);
			}

			AdPlayUrlInfo info = new AdPlayUrlInfo();
			info.setPlayUrl(arrVideos[i].getUrlList().get(0));
			info.setDuration(arrVideos[i].getDuration());
			list.add(info);
		}

		return list;
	}

	/**
	 * Builds the same manifest as the one-argument overload, except that an ad whose position i
	 * matches a localUrls entry's index is played from that local url. The local url also goes
	 * through parseURL, so an empty local url throws.
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] arrVideos, ArrayList<DwReturnVInfo> localUrls)
	throws Exception {
	String value = new String();
	value = value + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	value = value + "<CLIPMP4>\n";
	value = value + "<ADURL>" + 1 + "</ADURL>\n";
	value = value + "<CLIPSINFO>\n";

	for (int i = 0; i < arrVideos.length; i++) {
		// Records whether a local entry replaced the online url for this position.
		boolean isDownload = false;
		if (localUrls != null) {
			// The scan stops at the first entry with a matching index, so if several entries share
			// an index, the earliest one wins.
			for (DwReturnVInfo vInfo : localUrls) {
				if (i == vInfo.getIndex()) {
					value = value + "<CLIPINFO>\n";
					value = value + parseURL(vInfo.getLocalUrl());
					value = value + "<DURATION>";
					value = value + arrVideos[i].getDuration() * 1000;
					value = value + "</DURATION>\n";
					value = value + "</CLIPINFO>\n";
					isDownload = true;
					break;
				}
			}
		}

		if (!isDownload) {
			value = value + "<CLIPINFO>\n";
			value = value + parseURL(arrVideos[i].getUrlList().get(0));
			value = value + "<DURATION>";
			value = value + arrVideos[i].getDuration() * 1000;
			value = value + "</DURATION>\n";
			value = value + "</CLIPINFO>\n";
		}
	}

	value = value + "</CLIPSINFO>\n";
	value = value + "</CLIPMP4>\n";
	return value;
}


	/**
	 * Uses the same position matching as the joint-play overload, but does not check urls for
	 * emptiness. Unlike the one-argument version, an empty url is added to the list as is.
	 */
	public static ArrayList<AdPlayUrlInfo> PackUrlForSinglePlay(AdVideoItem[] arrVideos, ArrayList<DwReturnVInfo> localUrls) {
		ArrayList<AdPlayUrlInfo> list = new ArrayList<AdPlayUrlInfo>();

		for (int i = 0; i < arrVideos.length; i++) {

			boolean isDownload = false;
			if (localUrls != null) {
				for (DwReturnVInfo vInfo : localUrls) {
					if (i == vInfo.getIndex()) {
						AdPlayUrlInfo info = new AdPlayUrlInfo();
						info.setPlayUrl(vInfo.getLocalUrl());
						info.setDuration(arrVideos[i].getDuration());
						list.add(info);
						isDownload = true;
						break;
					}
				}
			}

			if (!isDownload) {
				AdPlayUrlInfo info = new AdPlayUrlInfo();
				info.setPlayUrl(arrVideos[i].getUrlList().get(0));
				info.setDuration(arrVideos[i].getDuration());
				list.add(info);
			}
		}

		return list;
	}

	/**
	 * Lists every ad that is not cached, one playinfo each. The index is the position in the full
	 * array, counting skipped ads. If ad 0 is cached, the first playinfo carries index 1, which is
	 * the value the localUrls overloads compare against.
	 */
	public static String PackOnlineUrlForDW(AdVideoItem[] allAdInfoList)
	{
		String value = new String();

		value = value + "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
		value = value + "<root>\n";

		for (int i = 0; i < allAdInfoList.length; i++) {

			if (allAdInfoList[i].isCache()) {
				continue;
			}

			value = value + "<playinfo>\n";

			value = value + "<index>\n";
			value = value + Integer.toString(i);
			value = value + "</index>\n";

			value = value + "<vid>\n";
			value = value + allAdInfoList[i].getVid();
			value = value + "</vid>\n";

			value = value + "<dltype>\n";
			value = value + "6";
			value = value + "</dltype>\n";

			value = value + "<format>\n";
			value = value + allAdInfoList[i].getDefinition();
			value = value + "</format>\n";

			value = value + "<url>\n";
			for (String url : allAdInfoList[i].getUrlList()) {
				value = value + "<address>\n";
				// Escapes & so query strings keep the XML well-formed. No other field in this
				// request is escaped.
				value = value + url.replace("&", "&amp;");
				value = value + "</address>\n";
			}
			value = value + "</url>\n";

			value = value + "<savepath>\n";
			value = value + allAdInfoList[i].getSavePath();
			value = value + "</savepath>\n";

			value = value + "<formatid>\n";
			value = value + allAdInfoList[i].getCodeFormat();
			value = value + "</formatid>\n";

			value = value + "<filesize>";
			value = value + allAdInfoList[i].getFileSize();
			value = value + "</filesize>\n";

			value = value + "<bitrate>";
			value = value + allAdInfoList[i].getCodeRate();
			value = value + "</bitrate>\n";

			value = value + "</playinfo>\n";
		}

		value = value + "</root>\n";

		return value;
	}

	/**
	 * Turns each playinfo element into one DwReturnVInfo, matching child element names without
	 * regard to case. A missing index leaves the field at 0, and 0 is also the fallback passed to
	 * Utils.optInt. Parser and DOM errors are logged, not thrown. The list returned then holds
	 * whatever was added before the error, and is empty if parsing itself failed.
	 */
	public static ArrayList<DwReturnVInfo> parseDwXml(String inputStream) {

		final String PLAYINFO = "playinfo";
		final String LOCAL_URL = "localurl";
		final String DATAID = "dataid";
		final String INDEX = "index";

		ArrayList<DwReturnVInfo> vInfos = new ArrayList<DwReturnVInfo>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// reject DTDs so external entities are never resolved
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// Used when the parser rejects the feature. DTDs then stay allowed and only the
				// expansion of entity references is turned off.
				factory.setExpandEntityReferences(false);
			}
			DocumentBuilder builder = factory
			.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(inputStream));
			Document document = builder.parse(is);
			// Finds playinfo elements at any depth, in document order, so the list keeps the order
			// of the reply.
			NodeList nl = document.getElementsByTagName(PLAYINFO);
			for (int i = 0; i < nl.getLength(); i++) {

				DwReturnVInfo resultItem = new DwReturnVInfo();
				Node node = nl.item(i);
				NodeList itemNodeList = node.getChildNodes();
				for (int j = 0; j < itemNodeList.getLength(); j++) {
					if (itemNodeList.item(j).getNodeName()
							.equalsIgnoreCase(LOCAL_URL)) {
						resultItem.setLocalUrl(itemNodeList.item(j)
								.getTextContent());
					} else if (itemNodeList.item(j).getNodeName()
							.equalsIgnoreCase(DATAID)) {
						resultItem.setDataID(itemNodeList.item(j)
								.getTextContent());
					} else if (itemNodeList.item(j).getNodeName()
							.equalsIgnoreCase(INDEX)) {
						resultItem.setIndex(Utils.optInt(
								itemNodeList.item(j).getTextContent(), 0));
					}
				}
				vInfos.add(resultItem);
			}
		} catch (DOMException e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, DOMException");
			QLogUtil.e(TAG, e);
		} catch (ParserConfigurationException e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, ParserConfigurationException");
			QLogUtil.e(TAG, e);
		} catch (SAXException e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, SAXException");
			QLogUtil.e(TAG, e);
		} catch (IOException e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, IOException");
			QLogUtil.e(TAG, e);
		}

		return vInfos;

	}


	private static String parseURL(String url) throws Exception {

		String value = new String();

		if(TextUtils.isEmpty(url)) {
			throw new Exception("parseURL url is NULL");
		}

		String[] stringarray = url.split("&");

		if(stringarray == null) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "stringarray not contain&, : "+url);
		} else {
			for (int i = 0; i < stringarray.length; i++) {
				if(TextUtils.isEmpty(stringarray[i])) {
					throw new Exception("url is invalid, url: " + url);
				}
				if (i == 0) {
					value = value + "<URL>";
					value = value + stringarray[i];
					value = value + "</URL>\n";
				} else {
					value = value + "<CLIPPARAM>";
					value = value + stringarray[i];
					value = value + "</CLIPPARAM>\n";
				}
			}
		}

		return value;
	}


	/**
	 * Applies the settings for the given cid to the ad SDK's shared config, so they stay in effect
	 * for later ad requests. A null cid is looked up as an empty string.
	 */
	public static void setAdConfig(String cid, int playType) {
		AppAdConfig adAppConfig = AppAdConfig.getInstance();

		// In debug builds, ad SDK logging is also turned on.
		if(SDKMgrWrapper.isDebug) {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdConfig, debug ad");
			AdSetting.enableAdLog(true);
		}

		if(cid == null) {
			cid = "";
		}
		MediaPlayerConfig.AdConfig tempAdConfig = MediaPlayerConfig.getAdConfig(cid);
		// A negative configured value is passed on as -99 rather than as is. The ad amount below
		// gets the same treatment.
		if (tempAdConfig.ad_times_one_day >= 0) {
			adAppConfig.setMaxAdFrequencyPerDay(tempAdConfig.ad_times_one_day);
		} else {
			adAppConfig.setMaxAdFrequencyPerDay(-99);
		}

		if (tempAdConfig.num_of_ad_for_one_video >= 0) {
			adAppConfig.setMaxAdAmount(tempAdConfig.num_of_ad_for_one_video);
		} else {
			adAppConfig.setMaxAdAmount(-99);
		}

		adAppConfig.setChid(PlayerStrategy.getAdChId());
		adAppConfig.setSkipAdText(tempAdConfig.skip_ad_text);
		adAppConfig.setEnableAdForCacheVideo(tempAdConfig.offline_video_use_ad);
		// play type 3 uses the offline ad request timeout
		if(playType == 3) {
			adAppConfig.setAdRequestTimeout(tempAdConfig.offline_get_ad_timeout);
		} else {
			adAppConfig.setAdRequestTimeout(tempAdConfig.get_ad_timeout);
		}

		adAppConfig.setMinAdInterval(tempAdConfig.min_interval_ad);
		adAppConfig.setMaxSameAdInterval(tempAdConfig.min_interval_thesame_ad);
		adAppConfig.setSkipAdThreshold(tempAdConfig.min_videosize_for_show_skip_button);
		adAppConfig.setIsShowAdDetailButton(tempAdConfig.is_show_ad_detail);
		adAppConfig.setAdDetailShowTime(tempAdConfig.show_ad_detail_time);
		adAppConfig.setOpenLandingPageWay(tempAdConfig.show_ad_mode);
		adAppConfig.setMinVideoDurationForAd(tempAdConfig.min_videosize_for_play_ad);
		adAppConfig.setSupportFullscreenClick(tempAdConfig.full_screen_can_click);
		adAppConfig.setUseMma(tempAdConfig.is_use_mma);
		// The second argument is true exactly when url_list_type is 0.
		adAppConfig.setInterceptList(tempAdConfig.url_list, tempAdConfig.url_list_type == 0);
		adAppConfig.setEnableWarnerHaveAd(tempAdConfig.isSpecielDealForSkipWarner);
		adAppConfig.setAppUI(tempAdConfig.show_return, tempAdConfig.show_countdown, tempAdConfig.show_skip,
				tempAdConfig.show_outputmute, tempAdConfig.show_detail, tempAdConfig.show_fullscreen);
		adAppConfig.setUseFullScreenClick(tempAdConfig.use_fullscreen_click_detail);

	}

	/**
	 * Uses the cid and play type of the video. A play type of 3 selects the offline timeout.
	 * tvkPlayerVideoInfo must be non-null.
	 */
	public static void setAdConfig(TVK_PlayerVideoInfo tvkPlayerVideoInfo) {
		setAdConfig(tvkPlayerVideoInfo.getCid(), tvkPlayerVideoInfo.getPlayType());
	}
	
	/**
	 * Calls StatConfig only while no non-empty id is cached. Any Throwable is logged and the
	 * current value, null or empty, is returned, so the next call tries again.
	 */
	public static String getMid(Context context){
		if(!TextUtils.isEmpty(mid)){//如果已经获取到了mid，则使用旧的
			return mid;
		}else{
			try {
				mid = StatConfig.getMid(context);
			} catch (Throwable e) {
				QLogUtil.e(TAG, e);
			}
			return mid;
		}
	}

	/**
	 * One playinfo entry from parseDwXml. The index is the position of the ad in the array given
	 * to PackOnlineUrlForDW, and it is 0 when the reply has none. dataID is stored but not read in
	 * this class.
	 */
	public static class DwReturnVInfo {
		private String localUrl;
		private String dataID;
		private int index;

		public String getLocalUrl() {
			return localUrl;
		}

		public void setLocalUrl(String localUrl) {
			this.localUrl = localUrl;
		}

		public String getDataID() {
			return dataID;
		}

		public void setDataID(String dataID) {
			this.dataID = dataID;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
		
	}
}
