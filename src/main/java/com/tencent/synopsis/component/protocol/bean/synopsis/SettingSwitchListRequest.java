/*
 * Wraps a string-to-string settings map as a one-field JCE struct at tag 0; writeTo omits the map
 * when it is null, and readFrom reads it as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SettingSwitchListRequest extends JceStruct{
	static Map<String , String> cache_switchMap = new HashMap<String, String>();

	public Map<String, String> switchMap=null;		//设置项map

	public SettingSwitchListRequest(){

	}

	public SettingSwitchListRequest(Map<String, String> switchMap){

		this.switchMap=switchMap;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.switchMap) {
			_os.write(this.switchMap, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.switchMap = (Map<String, String>) _is.read(cache_switchMap, 0, false);
	}

	@Override
	public String toString() {

		return "SettingSwitchListRequest { "+
		 "switchMap= " + this.switchMap +
		" }";

	}
	static {
		// The single sample entry gives the reader the key and value types it needs to decode tag
		// 0 as a map of strings.
		cache_switchMap.put("",
				"");
	}
}
