/*
 * Encodes a short-video series block for JCE: a map of VideoDataList values keyed by string at tag
 * 0, a list of DetailListGroup at tag 1, then title, subtitle, count string, UI style and a count
 * ReportEvent at tags 2 to 6. The map and list are written unconditionally and read as required,
 * while the later fields are optional. The static caches, filled in the static block, are the type
 * templates readFrom hands to the reader for the map, the list and the event.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ShortSeriesList extends JceStruct{
	/**
	 * Assigned only in the static block below, where each receives one sample element so the
	 * reader can learn the element types.
	 */
	static Map<String , VideoDataList> cache_videoDataMap;
	static ArrayList<DetailListGroup> cache_shortVideos;
	static ReportEvent cache_countInfoReport = new ReportEvent();

	public Map<String, VideoDataList> videoDataMap=null;
	public ArrayList<DetailListGroup> shortVideos=null;
	public String title="";			//标题
	public String subTitle="";		//副标题
	public String count="";
	public int uiType=0;			//UI样式
	public ReportEvent countInfoReport=null;

	public ShortSeriesList(){

	}

	public ShortSeriesList(Map<String, VideoDataList> videoDataMap){

		this.videoDataMap=videoDataMap;

	}

	public ShortSeriesList(Map<String, VideoDataList> videoDataMap,ArrayList<DetailListGroup> shortVideos){

		this.videoDataMap=videoDataMap;

		this.shortVideos=shortVideos;

	}

	public ShortSeriesList(Map<String, VideoDataList> videoDataMap,ArrayList<DetailListGroup> shortVideos,String title){

		this.videoDataMap=videoDataMap;

		this.shortVideos=shortVideos;

		this.title=title;

	}

	public ShortSeriesList(Map<String, VideoDataList> videoDataMap,ArrayList<DetailListGroup> shortVideos,String title,String subTitle){

		this.videoDataMap=videoDataMap;

		this.shortVideos=shortVideos;

		this.title=title;

		this.subTitle=subTitle;

	}

	public ShortSeriesList(Map<String, VideoDataList> videoDataMap,ArrayList<DetailListGroup> shortVideos,String title,String subTitle,String count){

		this.videoDataMap=videoDataMap;

		this.shortVideos=shortVideos;

		this.title=title;

		this.subTitle=subTitle;

		this.count=count;

	}

	public ShortSeriesList(Map<String, VideoDataList> videoDataMap,ArrayList<DetailListGroup> shortVideos,String title,String subTitle,String count,int uiType){

		this.videoDataMap=videoDataMap;

		this.shortVideos=shortVideos;

		this.title=title;

		this.subTitle=subTitle;

		this.count=count;

		this.uiType=uiType;

	}

	/**
	 * Sets all seven fields; the shorter overloads set a leading subset in tag order and leave the
	 * rest at their defaults.
	 */
	public ShortSeriesList(Map<String, VideoDataList> videoDataMap,ArrayList<DetailListGroup> shortVideos,String title,String subTitle,String count,int uiType,ReportEvent countInfoReport){

		this.videoDataMap=videoDataMap;

		this.shortVideos=shortVideos;

		this.title=title;

		this.subTitle=subTitle;

		this.count=count;

		this.uiType=uiType;

		this.countInfoReport=countInfoReport;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Unlike the later fields, the map and list are written without a null check, matching
		// readFrom, which treats tags 0 and 1 as required.
		_os.write(this.videoDataMap, 0);
		_os.write(this.shortVideos, 1);
		if (null != this.title) {
			_os.write(this.title, 2);
		}
		if (null != this.subTitle) {
			_os.write(this.subTitle, 3);
		}
		if (null != this.count) {
			_os.write(this.count, 4);
		}
		_os.write(this.uiType, 5);
		if (null != this.countInfoReport) {
			_os.write(this.countInfoReport, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.videoDataMap = (Map<String, VideoDataList>) _is.read(cache_videoDataMap, 0, true);
		this.shortVideos = (ArrayList<DetailListGroup>) _is.read(cache_shortVideos, 1, true);
		this.title = _is.readString(2, false);
		this.subTitle = _is.readString(3, false);
		this.count = _is.readString(4, false);
		// Tags 2 to 6 are optional, so an encoding that stops after the list still decodes; uiType
		// keeps its current value when tag 5 is missing.
		this.uiType = _is.read(this.uiType, 5, false);
		this.countInfoReport = (ReportEvent) _is.read(cache_countInfoReport, 6, false);
	}

	@Override
	public String toString() {

		return "ShortSeriesList { "+
		 "videoDataMap= " + this.videoDataMap +
		",shortVideos= " + this.shortVideos +
		",title= " + this.title +
		",subTitle= " + this.subTitle +
		",count= " + this.count +
		",uiType= " + this.uiType +
		",countInfoReport= " + this.countInfoReport +
		" }";

	}
	static {
		cache_videoDataMap = new HashMap<>();
		cache_videoDataMap.put("",
				new VideoDataList());
		cache_shortVideos = new ArrayList<>();
		cache_shortVideos.add(new DetailListGroup());
	}
}
