/*
 * Carries an address string and a network mode number as a JCE struct, with the address under tag
 * 0 and the mode under tag 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerInfo extends JceStruct{

	public String ip="";			//IP地址
	public int netMode=0;

	public ServerInfo(){

	}

	public ServerInfo(String ip){

		this.ip=ip;

	}

	public ServerInfo(String ip,int netMode){

		this.ip=ip;

		this.netMode=netMode;

	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ip, 0);
		_os.write(this.netMode, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// ip is written without a null check and read here as required; netMode falls back to its
		// current value when tag 1 is absent.
		this.ip = _is.readString(0, true);
		this.netMode = _is.read(this.netMode, 1, false);
	}

	@Override
	public String toString() {

		return "ServerInfo { "+
		 "ip= " + this.ip +
		",netMode= " + this.netMode +
		" }";

	}
}
