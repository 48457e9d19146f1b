/*
 * Wraps a single comment string as a JCE struct at tag 0, written without a null check and read
 * back as required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShortComment extends JceStruct{

	public String comment="";

	public ShortComment(){

	}

	public ShortComment(String comment){

		this.comment=comment;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.comment, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.comment = _is.readString(0, true);
	}

	@Override
	public String toString() {

		return "ShortComment { "+
		 "comment= " + this.comment +
		" }";

	}
}
