/*
 * Holds one update offer parsed from the CGI reply: download URL, module name, version, MD5 and
 * the "ret" text. SaveJsonData fills it before passing it to UpdateRev.startSendAndRecv.
 */
package com.tencent.qqlive.moduleupdate;

/**
 * 各动态模块更新信息数据类
 */
public class UpdateMode {
	
	// 对应动态模块的下载链接地址
	private String updateUrl;
	
	// 对应动态模块的版本号
	private String moduleVersionString;
	
	// 对应动态模块的模块名
	private String moduleNameString;
	
	// 对应动态模块的MD5校验码
	private String moduleMD5String;
	
	// 是否有更新模块
	private String isNeedUpdateString;
	
	public String getUpdateUrl() {
		return updateUrl;
	}
	
	public void setUpdateUrl(String url) {
		this.updateUrl = url;
	}
	
	public String getModuleVersionString() {
		return moduleVersionString;
	}
	
	public void setModuleVersionString(String version) {
		this.moduleVersionString = version;
	}
	
	public String getModuleNameString() {
		return moduleNameString;
	}
	
	public void setModuleNameString(String name) {
		this.moduleNameString = name;
	}
	
	public String getModuleMD5String() {
		return moduleMD5String;
	}
	
	public void setModuleMD5String(String md5) {
		this.moduleMD5String = md5;
	}
	
	public String getIsNeedUpdateString() {
		return isNeedUpdateString;
	}
	
	/**
	 * Receives the CGI's "ret" value as a string; no conversion or check happens here.
	 */
	public void setIsNeedUpdateString(String IsNeedUpdate) {
		this.isNeedUpdateString = IsNeedUpdate;
	}
}
