/*
 * Pairs an ErrorInfo struct at tag 0 with an optional string-to-string map at tag 1 for JCE
 * encoding. The error is written without a null check and is required on read. The map is skipped
 * when null and optional on read. Both static caches serve as type templates for decoding.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SettingSwitchListResponse extends JceStruct{
	static ErrorInfo cache_error = new ErrorInfo();
	static Map<String , String> cache_switchMap = new HashMap<String, String>();

	public ErrorInfo error=null;

	public Map<String, String> switchMap=null;

	public SettingSwitchListResponse(){

	}

	public SettingSwitchListResponse(ErrorInfo error){

		this.error=error;

	}

	public SettingSwitchListResponse(ErrorInfo error,Map<String, String> switchMap){

		this.error=error;

		this.switchMap=switchMap;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.error, 0);
		if (null != this.switchMap) {
			_os.write(this.switchMap, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tag 0 is read as required, so an encoding without the error struct is not accepted; tag
		// 1 may be missing.
		this.error = (ErrorInfo) _is.read(cache_error, 0, true);
		this.switchMap = (Map<String, String>) _is.read(cache_switchMap, 1, false);
	}

	@Override
	public String toString() {

		return "SettingSwitchListResponse { "+
		 "error= " + this.error +
		",switchMap= " + this.switchMap +
		" }";

	}
	static {
		cache_switchMap.put("",
				"");
	}
}
