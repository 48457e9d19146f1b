/*
 * Describes a list of CommonIntroItem entries with display strings, an Action, an ActionBarInfo
 * and a ReportEvent, serialised as a JCE struct. writeTo emits every non-null field in tag order 0
 * to 7, and readFrom reads the same tags back without marking any as required, so a peer may omit
 * any of them. The static cache_ fields are shared by all instances and serve only as type
 * templates handed to the stream reader.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAFindWatchPointList extends JceStruct
{
	public ONAFindWatchPointList()
	{
	}

	/**
	 * The constructors fill the fields in tag order, each overload taking one more trailing field;
	 * fields left out keep their declared defaults, "" for strings and null otherwise.
	 */
	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList)
	{
		this.videoList = videoList;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color)
	{
		this.videoList = videoList;
		this.color = color;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color, String title)
	{
		this.videoList = videoList;
		this.color = color;
		this.title = title;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color, String title, String indicatorTitle)
	{
		this.videoList = videoList;
		this.color = color;
		this.title = title;
		this.indicatorTitle = indicatorTitle;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color, String title, String indicatorTitle, Action action)
	{
		this.videoList = videoList;
		this.color = color;
		this.title = title;
		this.indicatorTitle = indicatorTitle;
		this.action = action;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color, String title, String indicatorTitle, Action action, ActionBarInfo moreInfo)
	{
		this.videoList = videoList;
		this.color = color;
		this.title = title;
		this.indicatorTitle = indicatorTitle;
		this.action = action;
		this.moreInfo = moreInfo;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color, String title, String indicatorTitle, Action action, ActionBarInfo moreInfo, String bgColor)
	{
		this.videoList = videoList;
		this.color = color;
		this.title = title;
		this.indicatorTitle = indicatorTitle;
		this.action = action;
		this.moreInfo = moreInfo;
		this.bgColor = bgColor;
	}

	public ONAFindWatchPointList(ArrayList<CommonIntroItem> videoList, String color, String title, String indicatorTitle, Action action, ActionBarInfo moreInfo, String bgColor, ReportEvent showReport)
	{
		this.videoList = videoList;
		this.color = color;
		this.title = title;
		this.indicatorTitle = indicatorTitle;
		this.action = action;
		this.moreInfo = moreInfo;
		this.bgColor = bgColor;
		this.showReport = showReport;
	}
	
	/**
	 * Tag numbers here are the wire contract: changing one, or reusing it for another field,
	 * breaks decoding with any peer that still uses the old numbering. A null field is skipped
	 * rather than written, leaving its tag absent from the output.
	 */
	public void writeTo(JceOutputStream _os) 
	{
		if (null != videoList) {
			_os.write(videoList, 0);
		}
		if (null != color) {
			_os.write(color, 1);
		}
		if (null != title) {
			_os.write(title, 2);
		}
		if (null != indicatorTitle) {
			_os.write(indicatorTitle, 3);
		}
		if (null != action) {
			_os.write(action, 4);
		}
		if (null != moreInfo) {
			_os.write(moreInfo, 5);
		}
		if (null != bgColor) {
			_os.write(bgColor, 6);
		}
		if (null != showReport) {
			_os.write(showReport, 7);
		}
	}
	
	static ArrayList<CommonIntroItem> cache_videoList = new ArrayList<CommonIntroItem>();
	static {
		// One dummy element is enough, because the list reader uses it only to learn which element
		// type to build for each entry.
		CommonIntroItem item = new CommonIntroItem();
		cache_videoList.add(item);
	}
	
	static Action cache_action = new Action();
	static ActionBarInfo cache_moreInfo = new ActionBarInfo();
	static ReportEvent cache_showReport = new ReportEvent();
	
	/**
	 * Reads in the same tag order that writeTo writes; with isRequire false, a missing tag does
	 * not throw.
	 */
	public void readFrom(JceInputStream _is) 
	{
		this.videoList = (ArrayList<CommonIntroItem>) _is.read(cache_videoList, 0, false);
		this.color = _is.readString(1, false);
		this.title = _is.readString(2, false);
		this.indicatorTitle = _is.readString(3, false);
		this.action = (Action) _is.read(cache_action, 4, false);
		this.moreInfo = (ActionBarInfo) _is.read(cache_moreInfo, 5, false);
		this.bgColor = _is.readString(6, false);
		this.showReport = (ReportEvent) _is.read(cache_showReport, 7, false);
	}

	public ArrayList<CommonIntroItem> videoList = null;
	/**
	 * Strings start as "" and references as null; readFrom replaces each of them with whatever the
	 * stream yields for its tag.
	 */
	public String color = "";
	public String title = "";
	public String indicatorTitle = "";
	public Action action = null;
	public ActionBarInfo moreInfo = null;
	public String bgColor = "";
	public ReportEvent showReport = null;

	/**
	 * Null fields appear as the text null in the result.
	 */
	public String toString()
	{
		String result = "ONAFindWatchPointList { videoList= " + this.videoList + ",color= " + this.color + ",title= " + this.title + ",indicatorTitle= " + this.indicatorTitle + ",action= " + this.action + ",moreInfo= " + this.moreInfo + ",bgColor= " + this.bgColor + ",showReport= " + this.showReport + " }";
		return result;
	}

}
