/*
 * Sends a share key at tag 0 and a destination number at tag 1 as a JCE struct.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SharedDataRequest extends JceStruct{
	static int cache_destination = 0;

	public String shareKey="";			//分享key
	public int destination=0;			//分享到哪里去

	public SharedDataRequest(){

	}

	public SharedDataRequest(String shareKey){

		this.shareKey=shareKey;

	}

	public SharedDataRequest(String shareKey,int destination){

		this.shareKey=shareKey;

		this.destination=destination;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// shareKey is written without a null check and read back as required; destination is
		// always written but read as optional, keeping its current value if absent.
		_os.write(this.shareKey, 0);
		_os.write(this.destination, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.shareKey = _is.readString(0, true);
		this.destination = _is.read(this.destination, 1, false);
	}

	@Override
	public String toString() {

		return "SharedDataRequest { "+
		 "shareKey= " + this.shareKey +
		",destination= " + this.destination +
		" }";

	}
}
