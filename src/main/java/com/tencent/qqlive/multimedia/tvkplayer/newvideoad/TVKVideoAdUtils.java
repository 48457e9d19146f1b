/*
 * Builds the XML and URL lists that hand ad videos to the player, and reads back a playinfo XML
 * reply. It also copies ad settings into the ad SDK's AppAdConfig singleton. PackOnlineUrlForDW
 * writes one playinfo entry for each non-cached AdVideoItem, keyed by its array index. parseDwXml
 * turns a playinfo reply into DwReturnVInfo records that carry such an index. The two-argument
 * PackUrl overloads then use a record's local URL in place of the item's first URL wherever the
 * indices match. setAdConfig reads the per-refer ad config and applies it, and getMid caches the
 * StatConfig mid in a static field.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdPlayUrlInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TVKVideoAdUtils
{
	private static final String	TAG		= "MediaPlayerMgr[TVKVideoAdUtils.java]";

	/**
	 * Cache for getMid; it stays null or empty until a lookup returns a non-empty value, so a
	 * failed lookup is tried again on the next call.
	 */
	private static String		mid		= null;

	/**
	 * One playinfo entry read by parseDwXml, where index is a position in the AdVideoItem array
	 * given to the two-argument PackUrl overloads. Fields whose child element is absent keep their
	 * defaults: null for the strings, 0 for index.
	 */
	public static class DwReturnVInfo
	{
		private String	localUrl;
		private String	dataID;
		private int		index;

		public DwReturnVInfo()
		{
		}

		public String getLocalUrl()
		{
			return localUrl;
		}

		public void setLocalUrl(String localUrl)
		{
			this.localUrl = localUrl;
		}

		public String getDataID()
		{
			return dataID;
		}

		public void setDataID(String dataID)
		{
			this.dataID = dataID;
		}

		public int getIndex()
		{
			return index;
		}

		public void setIndex(int index)
		{
			this.index = index;
		}
	}

	/**
	 * Splits on '&' and turns the first piece into a URL element and each later piece into a
	 * CLIPPARAM element, each on its own line. For example "a?x=1&y=2" gives <URL>a?x=1</URL> then
	 * <CLIPPARAM>y=2</CLIPPARAM>.
	 */
	private static String parseURL(String defnURL) throws Exception
	{
		StringBuilder sb = new StringBuilder("");
		if (TextUtils.isEmpty(defnURL))
		{
			throw new Exception("parseURL url is NULL");
		}

		String urlArray[] = defnURL.split("&");
		for (int index = 0; index < urlArray.length; index++)
		{
			// An empty piece, from "a&&b" or a leading '&', aborts the whole build. String.split
			// drops trailing empty pieces, so "a&" yields just "a" and passes.
			if (TextUtils.isEmpty(urlArray[index]))
			{
				throw new Exception("url is invalid, url: " + defnURL);
			}

			if (index == 0)
			{
				sb.append("<URL>");
				sb.append(urlArray[index]);
				sb.append("</URL>\n");
			}
			else
			{
				sb.append("<CLIPPARAM>");
				sb.append(urlArray[index]);
				sb.append("</CLIPPARAM>\n");
			}
		}

		return sb.toString();
	}

	/**
	 * Emits one CLIPINFO per item in array order, built from the first entry of the item's URL
	 * list. The item's duration is multiplied by 1000, so 15 becomes 15000. Any bad first URL
	 * throws out of parseURL, so no partial document is returned.
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] videoItemArray) throws Exception
	{
		StringBuilder sb = new StringBuilder("");
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<CLIPMP4>\n");
		sb.append("<ADURL>1</ADURL>\n");
		sb.append("<CLIPSINFO>\n");

		for (int index = 0; index < videoItemArray.length; index++)
		{
			sb.append("<CLIPINFO>\n");
			sb.append(parseURL(videoItemArray[index].getUrlList().get(0)));
			sb.append("<DURATION>");
            sb.append(videoItemArray[index].getDuration() * 1000);
            sb.append("</DURATION>\n");
            sb.append("</CLIPINFO>\n");
		}
		sb.append("</CLIPSINFO>\n");
		sb.append("</CLIPMP4>\n");

		return sb.toString();
	}

	/**
	 * The duration is stored unscaled here, unlike the XML form. An empty first URL throws with
	 * the offending index, so callers get either the full list or nothing.
	 */
	public static ArrayList<TVKAdPlayUrlInfo> PackUrlForSinglePlay(AdVideoItem[] videoItemArray) throws Exception
	{
		ArrayList<TVKAdPlayUrlInfo> adPlayerUrlInfoArray = new ArrayList<TVKAdPlayUrlInfo>();

		for (int index = 0; index < videoItemArray.length; index++)
		{
			if (TextUtils.isEmpty(videoItemArray[index].getUrlList().get(0)))
			{
				throw new Exception("PackUrlForSinglePlay url is null, index: " + index);
			}

			TVKAdPlayUrlInfo adPlayerUrlInfo = new TVKAdPlayUrlInfo();
			adPlayerUrlInfo.setPlayUrl(videoItemArray[index].getUrlList().get(0));
			adPlayerUrlInfo.setDuration(videoItemArray[index].getDuration());
            adPlayerUrlInfoArray.add(adPlayerUrlInfo);
		}

		return adPlayerUrlInfoArray;
	}

    /**
     * For each index, the first DwReturnVInfo with that index supplies the URL, and the duration
     * still comes from the item. With a null list or no match the item's own first URL is used.
     * Records whose index matches no position are ignored.
     */
    public static String PackUrlForJointPlay(AdVideoItem[] videoItemArray, ArrayList<DwReturnVInfo> dwReturnVInfoArray) throws Exception
    {
        StringBuilder sb = new StringBuilder("");
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<CLIPMP4>\n");
        sb.append("<ADURL>1</ADURL>\n");
        sb.append("<CLIPSINFO>\n");

        for (int index = 0; index < videoItemArray.length; index++)
        {
            // Set once a local entry is written, so the fallback CLIPINFO is not appended a second
            // time for the same index.
            boolean b = false;
            if (dwReturnVInfoArray != null)
            {
                for (DwReturnVInfo info : dwReturnVInfoArray)
                {
                    if (index == info.getIndex())
                    {
                        sb.append("<CLIPINFO>\n");
                        // A matched record with a null or empty local URL makes parseURL throw
                        // instead of falling back to the online URL.
                        sb.append(parseURL(info.getLocalUrl()));
                        sb.append("<DURATION>");
                        sb.append(videoItemArray[index].getDuration() * 1000);
                        sb.append("</DURATION>\n");
                        sb.append("</CLIPINFO>\n");

                        b = true;
                        break;
                    }
                }
            }
            if (!b)
            {
                sb.append("<CLIPINFO>\n");
                sb.append(parseURL(videoItemArray[index].getUrlList().get(0)));
                sb.append("<DURATION>");
                sb.append(videoItemArray[index].getDuration() * 1000);
                sb.append("</DURATION>\n");
                sb.append("</CLIPINFO>\n");
            }
        }
        sb.append("</CLIPSINFO>\n");
        sb.append("</CLIPMP4>\n");

        return sb.toString();
    }

    /**
     * Single-play counterpart of the overload above, with the same first-match rule and fallback.
     * Neither branch here rejects an empty URL; the value is stored as it is.
     */
    public static ArrayList<TVKAdPlayUrlInfo> PackUrlForSinglePlay(AdVideoItem[] videoItemArray, ArrayList<DwReturnVInfo> dwReturnVInfoArray)
            throws Exception
    {
        ArrayList<TVKAdPlayUrlInfo> adPlayerUrlInfoArray = new ArrayList<TVKAdPlayUrlInfo>();

        for (int index = 0; index < videoItemArray.length; index++)
        {
            boolean b = false;
            if (dwReturnVInfoArray != null)
            {
                for (DwReturnVInfo info : dwReturnVInfoArray)
                {
                    if (index == info.getIndex())
                    {
                        TVKAdPlayUrlInfo adPlayerUrlInfo = new TVKAdPlayUrlInfo();
                        adPlayerUrlInfo.setPlayUrl(info.getLocalUrl());
                        adPlayerUrlInfo.setDuration(videoItemArray[index].getDuration());
                        adPlayerUrlInfoArray.add(adPlayerUrlInfo);

                        b = true;
                        break;
                    }
                }
            }
            if (!b)
            {
                TVKAdPlayUrlInfo adPlayerUrlInfo = new TVKAdPlayUrlInfo();
                adPlayerUrlInfo.setPlayUrl(videoItemArray[index].getUrlList().get(0));
                adPlayerUrlInfo.setDuration(videoItemArray[index].getDuration());
                adPlayerUrlInfoArray.add(adPlayerUrlInfo);
            }
        }

        return adPlayerUrlInfoArray;
    }

	/**
	 * '&' is replaced first so the entities added by the later replacements are not escaped again.
	 * For example "a&b<c" becomes "a&amp;b&lt;c". Null comes back as null, which
	 * StringBuilder.append writes as the text "null".
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
		{
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Cached items are skipped, but each written entry keeps its original array index. With item 0
	 * cached and item 1 not, only index 1 appears, so a reply maps back to the right array slots.
	 * Every URL in the item's list becomes an address element.
	 */
	public static String PackOnlineUrlForDW(AdVideoItem[] videoItemArray)
	{
		StringBuilder sb = new StringBuilder("");
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
		sb.append("<root>\n");
		for (int index = 0; index < videoItemArray.length; index++)
		{
			if(videoItemArray[index].isCache()) {
				continue;
			}
			sb.append("<playinfo>\n");
			sb.append("<index>\n");
			sb.append(Integer.toString(index));
			sb.append("</index>\n");
			sb.append("<vid>\n");
			sb.append(escapeXml(videoItemArray[index].getVid()));
			sb.append("</vid>\n");
			sb.append("<dltype>\n");
			sb.append(6);
			sb.append("</dltype>\n");
			sb.append("<format>\n");
			sb.append(videoItemArray[index].getDefinition());
			sb.append("</format>\n");
			sb.append("<url>\n");
			for (String url : videoItemArray[index].getUrlList())
			{
				sb.append("<address>\n");
				sb.append(escapeXml(url));
				sb.append("</address>\n");
			}
			sb.append("</url>\n");
			sb.append("<savepath>\n");
			sb.append(escapeXml(videoItemArray[index].getSavePath()));
			sb.append("</savepath>\n");
			sb.append("<formatid>\n");
			sb.append(videoItemArray[index].getCodeFormat());
			sb.append("</formatid>\n");
			sb.append("<filesize>");
			sb.append(videoItemArray[index].getFileSize());
			sb.append("</filesize>\n");
			sb.append("<bitrate>");
			sb.append(videoItemArray[index].getCodeRate());
			sb.append("</bitrate>\n");
			sb.append("</playinfo>\n");
		}
		sb.append("</root>\n");

		return sb.toString();
	}
	
	/**
	 * Parse errors are logged and whatever was gathered so far is returned, which is an empty list
	 * when the document itself fails to parse. A null xml makes the StringReader constructor throw
	 * NullPointerException, which none of these catches handle.
	 */
	public static ArrayList<DwReturnVInfo> parseDwXml(String xml)
	{
		ArrayList<DwReturnVInfo> dwReturnVInfoArray = new ArrayList<DwReturnVInfo>();
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// refuse DOCTYPE declarations so no external entities are resolved; parsers without the feature go on as before
			try
			{
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException ignored)
			{
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(new InputSource(new StringReader(xml)));

			// Matches playinfo elements at any depth, in document order. Each one yields a record
			// even when none of its children are recognised.
			NodeList playInfoList = document.getElementsByTagName("playinfo");
			for (int outerIndex = 0; outerIndex < playInfoList.getLength(); outerIndex++)
			{
				DwReturnVInfo playInfo = new DwReturnVInfo();
				// Only direct children are checked; names compare case-insensitively, and a
				// repeated child overwrites the earlier value.
				NodeList playInfoNodeList = playInfoList.item(outerIndex).getChildNodes();
				for (int innerIndex = 0; innerIndex < playInfoNodeList.getLength(); innerIndex++)
				{
					if (playInfoNodeList.item(innerIndex).getNodeName().equalsIgnoreCase("localurl"))
					{
						playInfo.setLocalUrl(playInfoNodeList.item(innerIndex).getTextContent());
					}
					else if (playInfoNodeList.item(innerIndex).getNodeName().equalsIgnoreCase("dataid"))
					{
						playInfo.setDataID(playInfoNodeList.item(innerIndex).getTextContent());
					}
					else if (playInfoNodeList.item(innerIndex).getNodeName().equalsIgnoreCase("index"))
					{
						playInfo.setIndex(TVKUtils.optInt(playInfoNodeList.item(innerIndex).getTextContent(), 0));
					}
				}
				dwReturnVInfoArray.add(playInfo);
			}
		}
		catch (DOMException e)
		{
			TVKLogUtil.e(TAG, "parseDwXml, DOMException");
			TVKLogUtil.e(TAG, e);
		}
		catch (ParserConfigurationException e)
		{
			TVKLogUtil.e(TAG, "parseDwXml, ParserConfigurationException");
			TVKLogUtil.e(TAG, e);
		}
		catch (SAXException e)
		{
			TVKLogUtil.e(TAG, "parseDwXml, SAXException");
			TVKLogUtil.e(TAG, e);
		}
		catch (IOException e)
		{
			TVKLogUtil.e(TAG, "parseDwXml, IOException");
			TVKLogUtil.e(TAG, e);
		}

		return dwReturnVInfoArray;
	}

	/**
	 * A null refer is looked up as "". Every value comes from the config returned for that refer
	 * and is written onto the shared AppAdConfig singleton, so the last caller's settings are the
	 * ones in effect.
	 */
	public static void setAdConfig(String refer, int nAdForType)
	{
		AppAdConfig adConfig = AppAdConfig.getInstance();
		
		if (TVKSDKMgrWrapper.isDebug)
		{
			TVKLogUtil.i(TAG, "setAdConfig, debug ad");
			AdSetting.enableAdLog(true);
		}
		
		if (refer == null)
		{
			refer = "";
		}
		TVKMediaPlayerConfig.AdConfig conf = TVKConfigProcess.getAdConfig(refer);
		// Any negative count is passed on as -99, for example -1 becomes -99; zero and positive
		// values go through unchanged.
		if (conf.ad_times_one_day >= 0)
		{
			adConfig.setMaxAdFrequencyPerDay(conf.ad_times_one_day);
		} else {
			adConfig.setMaxAdFrequencyPerDay(-99);
		}
		if (conf.num_of_ad_for_one_video >= 0)
		{
			adConfig.setMaxAdAmount(conf.num_of_ad_for_one_video);
		}
		else
		{
			adConfig.setMaxAdAmount(-99);
		}
		
		adConfig.setChid(TVKVersion.getAdChId());
		adConfig.setSkipAdText(conf.skip_ad_text);
		adConfig.setEnableAdForCacheVideo(conf.offline_video_use_ad);
		
		// play type 3 uses the offline ad request timeout
		if(nAdForType == 3) {
			adConfig.setAdRequestTimeout(conf.offline_get_ad_timeout);
		} else {
			adConfig.setAdRequestTimeout(conf.get_ad_timeout);
		}
		adConfig.setMinAdInterval(conf.min_interval_ad);
		adConfig.setMaxSameAdInterval(conf.min_interval_thesame_ad);
		adConfig.setSkipAdThreshold(conf.min_videosize_for_show_skip_button);
		adConfig.setIsShowAdDetailButton(conf.is_show_ad_detail);
		adConfig.setAdDetailShowTime(conf.show_ad_detail_time);
		adConfig.setOpenLandingPageWay(conf.show_ad_mode);
		adConfig.setMinVideoDurationForAd(conf.min_videosize_for_play_ad); // 片长超过此时长才允许出广告
		adConfig.setSupportFullscreenClick(conf.full_screen_can_click);
		adConfig.setUseMma(conf.is_use_mma);
		boolean isWhiteList = true;
		// A url_list_type of 0 passes the list with isWhiteList true; any other value passes
		// false.
		if (0 != conf.url_list_type)
		{
			isWhiteList = false;
		}
		adConfig.setInterceptList(conf.url_list, isWhiteList);
		adConfig.setEnableWarnerHaveAd(conf.isSpecielDealForSkipWarner);
		adConfig.setAppUI(conf.show_return,conf.show_countdown,conf.show_skip,conf.show_outputmute,conf.show_detail,conf.show_fullscreen);
		adConfig.setUseFullScreenClick(conf.use_fullscreen_click_detail);
	}
	
	/**
	 * Uses the cid as refer and the play type as nAdForType, so play type 3 selects the offline
	 * request timeout; playerVideoInfo must not be null.
	 */
	public static void setAdConfig(TVKPlayerVideoInfo playerVideoInfo)
	{
		setAdConfig(playerVideoInfo.getCid(), playerVideoInfo.getPlayType());
	}

	/**
	 * A Throwable from StatConfig is logged and swallowed, so the caller gets the old null or
	 * empty value and the next call asks again.
	 */
	public static String getMid(Context context)
	{
		if (!TextUtils.isEmpty(mid))
		{
			return mid;
		}

		try
		{
			mid = StatConfig.getMid(context);
		}
		catch (Throwable e)
		{
			TVKLogUtil.e(TAG, e);
		}

		return mid;
	}
}
