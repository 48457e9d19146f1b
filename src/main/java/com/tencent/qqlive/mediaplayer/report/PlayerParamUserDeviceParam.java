package com.tencent.qqlive.mediaplayer.report;

// 存储用户设备信息
class PlayerParamUserDeviceParam
{
	int mSeq = 0; // 序号
	String mGuid = ""; // GUID
	String mUip = ""; // 用户IP
	int mDownloadkit = -1; // 下载工具
	int mFreeType = -1; // 联通沃流量 流量免费/使用运营商免费网络，其他
	int mNetwork = -1; // 网络类型
	String mDeviceName = ""; // 机型
	String mResolution = ""; // 分辨率
	String mOsVer = ""; // 平台版本信息，例如android5
	String mAppVer = ""; // APP版本
	String mPlayerVer = ""; // 播放器版本号
	int mPlayType = -1; // 播放类型
	/**
	 * Has no initializer, so it is 0 until initHeaderParam sets it; reset sets -1.
	 */
	int mConfid; // 设备流水号confid
	int mPlatform = 0; // 平台
	String mVid = ""; // vid
	int mType = 0; // 视频类型
};
