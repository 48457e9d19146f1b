/*
 * Holds a data key, a click ReportEvent and a number string as a JCE struct whose three fields,
 * under tags 0 to 2, are all optional. writeTo skips each null field, and readFrom reads each tag
 * as optional, using cache_clickReport as the template for decoding the event.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShareItem extends JceStruct{
	static ReportEvent cache_clickReport = new ReportEvent();

	public String dataKey="";
	public ReportEvent clickReport=null;
	public String number="";

	public ShareItem(){

	}

	public ShareItem(String dataKey){

		this.dataKey=dataKey;

	}

	public ShareItem(String dataKey,ReportEvent clickReport){

		this.dataKey=dataKey;

		this.clickReport=clickReport;

	}

	/**
	 * Each overload fills fields in tag order; omitted ones keep an empty string or, for
	 * clickReport, null, which writeTo then leaves out.
	 */
	public ShareItem(String dataKey,ReportEvent clickReport,String number){

		this.dataKey=dataKey;

		this.clickReport=clickReport;

		this.number=number;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.dataKey) {
			_os.write(this.dataKey, 0);
		}
		if (null != this.clickReport) {
			_os.write(this.clickReport, 1);
		}
		if (null != this.number) {
			_os.write(this.number, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.dataKey = _is.readString(0, false);
		this.clickReport = (ReportEvent) _is.read(cache_clickReport, 1, false);
		this.number = _is.readString(2, false);
	}

	@Override
	public String toString() {

		return "ShareItem { "+
		 "dataKey= " + this.dataKey +
		",clickReport= " + this.clickReport +
		",number= " + this.number +
		" }";

	}
}
