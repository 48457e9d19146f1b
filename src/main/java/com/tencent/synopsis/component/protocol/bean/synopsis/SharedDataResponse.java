/*
 * Holds the text, links and result code returned for a share: five strings at tags 0 to 4, an int
 * ret at tag 5 and a share count string at tag 6. writeTo emits them in tag order, omitting any
 * null string but always writing ret. readFrom reads all seven tags as optional in the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SharedDataResponse extends JceStruct{

	public String h5Url="";
	public String mainText="";
	public String subText="";
	public String previewImgUrl="";
	public String videoUrl="";
	public int ret=0;
	public String shareNum="";

	public SharedDataResponse(){

	}

	public SharedDataResponse(String h5Url){

		this.h5Url=h5Url;

	}

	public SharedDataResponse(String h5Url,String mainText){

		this.h5Url=h5Url;

		this.mainText=mainText;

	}

	public SharedDataResponse(String h5Url,String mainText,String subText){

		this.h5Url=h5Url;

		this.mainText=mainText;

		this.subText=subText;

	}

	public SharedDataResponse(String h5Url,String mainText,String subText,String previewImgUrl){

		this.h5Url=h5Url;

		this.mainText=mainText;

		this.subText=subText;

		this.previewImgUrl=previewImgUrl;

	}

	public SharedDataResponse(String h5Url,String mainText,String subText,String previewImgUrl,String videoUrl){

		this.h5Url=h5Url;

		this.mainText=mainText;

		this.subText=subText;

		this.previewImgUrl=previewImgUrl;

		this.videoUrl=videoUrl;

	}

	/**
	 * Each overload adds one trailing field; this six-argument form sets ret but leaves shareNum
	 * as an empty string, which is still written at tag 6 because it is not null.
	 */
	public SharedDataResponse(String h5Url,String mainText,String subText,String previewImgUrl,String videoUrl,int ret){

		this.h5Url=h5Url;

		this.mainText=mainText;

		this.subText=subText;

		this.previewImgUrl=previewImgUrl;

		this.videoUrl=videoUrl;

		this.ret=ret;

	}

	public SharedDataResponse(String h5Url,String mainText,String subText,String previewImgUrl,String videoUrl,int ret,String shareNum){

		this.h5Url=h5Url;

		this.mainText=mainText;

		this.subText=subText;

		this.previewImgUrl=previewImgUrl;

		this.videoUrl=videoUrl;

		this.ret=ret;

		this.shareNum=shareNum;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Null strings are left out rather than written as empty, so on the reading side those
		// tags are simply missing.
		if (null != this.h5Url) {
			_os.write(this.h5Url, 0);
		}
		if (null != this.mainText) {
			_os.write(this.mainText, 1);
		}
		if (null != this.subText) {
			_os.write(this.subText, 2);
		}
		if (null != this.previewImgUrl) {
			_os.write(this.previewImgUrl, 3);
		}
		if (null != this.videoUrl) {
			_os.write(this.videoUrl, 4);
		}
		_os.write(this.ret, 5);
		if (null != this.shareNum) {
			_os.write(this.shareNum, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.h5Url = _is.readString(0, false);
		this.mainText = _is.readString(1, false);
		this.subText = _is.readString(2, false);
		this.previewImgUrl = _is.readString(3, false);
		this.videoUrl = _is.readString(4, false);
		// An absent tag 5 leaves ret at whatever value it held before the read, since the current
		// value is passed as the fallback; on a fresh instance that is 0.
		this.ret = _is.read(this.ret, 5, false);
		this.shareNum = _is.readString(6, false);
	}

	@Override
	public String toString() {

		return "SharedDataResponse { "+
		 "h5Url= " + this.h5Url +
		",mainText= " + this.mainText +
		",subText= " + this.subText +
		",previewImgUrl= " + this.previewImgUrl +
		",videoUrl= " + this.videoUrl +
		",ret= " + this.ret +
		",shareNum= " + this.shareNum +
		" }";

	}
}
