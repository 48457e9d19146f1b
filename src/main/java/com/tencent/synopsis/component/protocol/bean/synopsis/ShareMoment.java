/*
 * Encodes a moment type number at tag 0 and a moment id string at tag 1 as a JCE struct.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShareMoment extends JceStruct{
	static int cache_momentType = 0;

	public int momentType=0;
	public String momentId="";

	public ShareMoment(){

	}

	public ShareMoment(int momentType){

		this.momentType=momentType;

	}

	public ShareMoment(int momentType,String momentId){

		this.momentType=momentType;

		this.momentId=momentId;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The type int is always written, but a null momentId is omitted; on read both tags are
		// optional, and an absent type keeps the current value.
		_os.write(this.momentType, 0);
		if (null != this.momentId) {
			_os.write(this.momentId, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.momentType = _is.read(this.momentType, 0, false);
		this.momentId = _is.readString(1, false);
	}

	@Override
	public String toString() {

		return "ShareMoment { "+
		 "momentType= " + this.momentType +
		",momentId= " + this.momentId +
		" }";

	}
}
