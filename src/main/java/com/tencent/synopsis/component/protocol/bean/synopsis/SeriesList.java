/*
 * Encodes and decodes a titled series group in the JCE wire format: titles, a group count, UI
 * style numbers, a report event and a video data list, each under a fixed numeric tag from 0 to 7.
 * writeTo emits the fields in tag order, leaving out null strings and null nested structs but
 * always emitting the three ints. readFrom reads the same tags back in the same order, all as
 * optional. The static cache instances are the type templates the reader uses to build the nested
 * structs.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SeriesList extends JceStruct{
	/**
	 * Shared template instances handed to the reader in readFrom so it knows which struct type to
	 * decode for tags 4 and 5; nothing in this class assigns to them after initialisation.
	 */
	static ReportEvent cache_countInfoReport = new ReportEvent();
	static VideoDataList cache_videoDataList = new VideoDataList();
	static int cache_filmUIType = 0;

	public String title="";				//标题
	public String subTitle="";			//副标题
	public int seriesCount=0;			//系列分组数
	public int uiType=0;				//UI样式
	public ReportEvent countInfoReport=null;
	public VideoDataList videoDataList=null;
	public String updateTitle="";
	public int filmUIType=0;

	public SeriesList(){

	}

	/**
	 * Each overload sets one more leading field in tag order, and fields not passed keep their
	 * defaults, so new SeriesList("a","b",3) leaves uiType and filmUIType at 0 and both structs
	 * null.
	 */
	public SeriesList(String title){

		this.title=title;

	}

	public SeriesList(String title,String subTitle){

		this.title=title;

		this.subTitle=subTitle;

	}

	public SeriesList(String title,String subTitle,int seriesCount){

		this.title=title;

		this.subTitle=subTitle;

		this.seriesCount=seriesCount;

	}

	public SeriesList(String title,String subTitle,int seriesCount,int uiType){

		this.title=title;

		this.subTitle=subTitle;

		this.seriesCount=seriesCount;

		this.uiType=uiType;

	}

	public SeriesList(String title,String subTitle,int seriesCount,int uiType,ReportEvent countInfoReport){

		this.title=title;

		this.subTitle=subTitle;

		this.seriesCount=seriesCount;

		this.uiType=uiType;

		this.countInfoReport=countInfoReport;

	}

	public SeriesList(String title,String subTitle,int seriesCount,int uiType,ReportEvent countInfoReport,VideoDataList videoDataList){

		this.title=title;

		this.subTitle=subTitle;

		this.seriesCount=seriesCount;

		this.uiType=uiType;

		this.countInfoReport=countInfoReport;

		this.videoDataList=videoDataList;

	}

	public SeriesList(String title,String subTitle,int seriesCount,int uiType,ReportEvent countInfoReport,VideoDataList videoDataList,String updateTitle){

		this.title=title;

		this.subTitle=subTitle;

		this.seriesCount=seriesCount;

		this.uiType=uiType;

		this.countInfoReport=countInfoReport;

		this.videoDataList=videoDataList;

		this.updateTitle=updateTitle;

	}

	public SeriesList(String title,String subTitle,int seriesCount,int uiType,ReportEvent countInfoReport,VideoDataList videoDataList,String updateTitle,int filmUIType){

		this.title=title;

		this.subTitle=subTitle;

		this.seriesCount=seriesCount;

		this.uiType=uiType;

		this.countInfoReport=countInfoReport;

		this.videoDataList=videoDataList;

		this.updateTitle=updateTitle;

		this.filmUIType=filmUIType;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Null strings and structs are left out of the stream while ints are always written; for
		// the three-argument example, tags 0, 1, 2, 3, 6 and 7 are emitted and tags 4 and 5 are
		// skipped, since updateTitle still holds its empty-string default.
		if (null != this.title) {
			_os.write(this.title, 0);
		}
		if (null != this.subTitle) {
			_os.write(this.subTitle, 1);
		}
		_os.write(this.seriesCount, 2);
		_os.write(this.uiType, 3);
		if (null != this.countInfoReport) {
			_os.write(this.countInfoReport, 4);
		}
		if (null != this.videoDataList) {
			_os.write(this.videoDataList, 5);
		}
		if (null != this.updateTitle) {
			_os.write(this.updateTitle, 6);
		}
		_os.write(this.filmUIType, 7);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag is read as optional, so an encoding that lacks any of them still decodes; the
		// int reads pass the field's current value as the fallback for an absent tag.
		this.title = _is.readString(0, false);
		this.subTitle = _is.readString(1, false);
		this.seriesCount = _is.read(this.seriesCount, 2, false);
		this.uiType = _is.read(this.uiType, 3, false);
		this.countInfoReport = (ReportEvent) _is.read(cache_countInfoReport, 4, false);
		this.videoDataList = (VideoDataList) _is.read(cache_videoDataList, 5, false);
		this.updateTitle = _is.readString(6, false);
		this.filmUIType = _is.read(this.filmUIType, 7, false);
	}

	@Override
	public String toString() {

		return "SeriesList { "+
		 "title= " + this.title +
		",subTitle= " + this.subTitle +
		",seriesCount= " + this.seriesCount +
		",uiType= " + this.uiType +
		",countInfoReport= " + this.countInfoReport +
		",videoDataList= " + this.videoDataList +
		",updateTitle= " + this.updateTitle +
		",filmUIType= " + this.filmUIType +
		" }";

	}
}
