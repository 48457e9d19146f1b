/*
 * Holds one user's VIP membership record and converts it to and from JCE tagged binary form.
 * Fields are public and are filled in one of two ways: by the telescoping constructors, or by
 * readFrom, which decodes tags 0 to 18. writeTo emits the same tag numbers, so a written record
 * reads back into the same fields. The static cache_visitorUserInfo is shared by every record and
 * only tells the stream which struct type to decode at tag 14. toString renders all 19 fields on
 * one line for logging.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * VIP用户信息
 */
public final class VipUserInfo extends JceStruct {
	/**
	 * Shared by every VipUserInfo and never assigned by this class; it is passed to the stream
	 * only as the struct type to decode for tag 14.
	 */
	static VisitorUserInfo cache_visitorUserInfo = new VisitorUserInfo();

	/**
	 * Tag 0, and one of only two fields, with isVip, that readFrom requires to be present.
	 */
	public String uin = "";

	/**
	 * Tag 1, required on read; starts as true, so a record made with the no-argument or uin-only
	 * constructor reports VIP until set otherwise.
	 */
	public boolean isVip = true;

	/**
	 * Tags 2 and 3 hold the membership period; readFrom keeps the current value, 0 on a fresh
	 * instance, when either tag is absent.
	 */
	public long beginTime = 0;

	public long endTime = 0;

	/**
	 * Tag 4, optional on read.
	 */
	public int level = 0;

	/**
	 * Tag 5; like isVip it defaults to true rather than false.
	 */
	public boolean isAnnualVip = true;

	/**
	 * vip会员的图标
	 */
	public String logoUrl = "";

	/**
	 * 接口返回原始数据,是个jsonObject
	 */
	public String jsonData = "";

	/**
	 * 是否可以导入
	 */
	public boolean canImport = true;

	/**
	 * vip <br>
	 * 到期提示说明
	 */
	public String endMsg = "";

	/**
	 * Tag 10; writeTo skips it while null.
	 */
	public String serviceType = "";

	/**
	 * Tags 11 and 12 hold a separate annual period, independent of beginTime and endTime.
	 */
	public long annualBeginTime = 0;

	public long annualEndTime = 0;

	/**
	 * An int flag at tag 13, not a boolean, so any non-zero value can arrive from the stream; 0 by
	 * default.
	 */
	public int isLoginCheckFail = 0;

	/**
	 * Nested struct at tag 14; null by default, and writeTo leaves tag 14 out while it is null.
	 */
	public VisitorUserInfo visitorUserInfo = null;

	/**
	 * 是否显示vip等级，默认值true
	 * */
	public boolean isLevelUp = true;

	/**
	 * Tag 16, optional on read.
	 */
	public int levelUpVersion = 0;

	/**
	 * Tags 17 and 18 carry the two icon URLs; each is skipped on write when null.
	 */
	public String longVipIconUrl = "";

	public String shortVipIconUrl = "";

	/**
	 * Leaves every field at its declared default; when readFrom is later called on such an
	 * instance, absent optional primitive tags keep these defaults.
	 */
	public VipUserInfo() {
	}

	/**
	 * Each following constructor takes one more field in declaration order; fields not taken keep
	 * their defaults, e.g. new VipUserInfo("1", false) still has isAnnualVip, canImport and
	 * isLevelUp true and visitorUserInfo null.
	 */
	public VipUserInfo(String uin) {
		this.uin = uin;
	}

	public VipUserInfo(String uin, boolean isVip) {
		this.uin = uin;
		this.isVip = isVip;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime, int isLoginCheckFail) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
		this.isLoginCheckFail = isLoginCheckFail;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime, int isLoginCheckFail,
			VisitorUserInfo visitorUserInfo) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
		this.isLoginCheckFail = isLoginCheckFail;
		this.visitorUserInfo = visitorUserInfo;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime, int isLoginCheckFail,
			VisitorUserInfo visitorUserInfo, boolean isLevelUp) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
		this.isLoginCheckFail = isLoginCheckFail;
		this.visitorUserInfo = visitorUserInfo;
		this.isLevelUp = isLevelUp;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime, int isLoginCheckFail,
			VisitorUserInfo visitorUserInfo, boolean isLevelUp,
			int levelUpVersion) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
		this.isLoginCheckFail = isLoginCheckFail;
		this.visitorUserInfo = visitorUserInfo;
		this.isLevelUp = isLevelUp;
		this.levelUpVersion = levelUpVersion;
	}

	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime, int isLoginCheckFail,
			VisitorUserInfo visitorUserInfo, boolean isLevelUp,
			int levelUpVersion, String longVipIconUrl) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
		this.isLoginCheckFail = isLoginCheckFail;
		this.visitorUserInfo = visitorUserInfo;
		this.isLevelUp = isLevelUp;
		this.levelUpVersion = levelUpVersion;
		this.longVipIconUrl = longVipIconUrl;
	}

	/**
	 * Sets all 19 fields; every other constructor with arguments takes a leading prefix of this
	 * parameter list.
	 */
	public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime,
			int level, boolean isAnnualVip, String logoUrl, String jsonData,
			boolean canImport, String endMsg, String serviceType,
			long annualBeginTime, long annualEndTime, int isLoginCheckFail,
			VisitorUserInfo visitorUserInfo, boolean isLevelUp,
			int levelUpVersion, String longVipIconUrl, String shortVipIconUrl) {
		this.uin = uin;
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.level = level;
		this.isAnnualVip = isAnnualVip;
		this.logoUrl = logoUrl;
		this.jsonData = jsonData;
		this.canImport = canImport;
		this.endMsg = endMsg;
		this.serviceType = serviceType;
		this.annualBeginTime = annualBeginTime;
		this.annualEndTime = annualEndTime;
		this.isLoginCheckFail = isLoginCheckFail;
		this.visitorUserInfo = visitorUserInfo;
		this.isLevelUp = isLevelUp;
		this.levelUpVersion = levelUpVersion;
		this.longVipIconUrl = longVipIconUrl;
		this.shortVipIconUrl = shortVipIconUrl;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
		_os.write(this.isVip, 1);
		_os.write(this.beginTime, 2);
		_os.write(this.endTime, 3);
		_os.write(this.level, 4);
		_os.write(this.isAnnualVip, 5);
		if (null != this.logoUrl) {
			_os.write(this.logoUrl, 6);
		}
		if (null != this.jsonData) {
			_os.write(this.jsonData, 7);
		}
		_os.write(this.canImport, 8);
		if (null != this.endMsg) {
			_os.write(this.endMsg, 9);
		}
		if (null != this.serviceType) {
			_os.write(this.serviceType, 10);
		}
		_os.write(this.annualBeginTime, 11);
		_os.write(this.annualEndTime, 12);
		_os.write(this.isLoginCheckFail, 13);
		// The nested struct is written under tag 14 through its own writeTo, so its tags 0 to 2
		// live inside this field.
		if (null != this.visitorUserInfo) {
			_os.write(this.visitorUserInfo, 14);
		}
		_os.write(this.isLevelUp, 15);
		_os.write(this.levelUpVersion, 16);
		if (null != this.longVipIconUrl) {
			_os.write(this.longVipIconUrl, 17);
		}
		if (null != this.shortVipIconUrl) {
			_os.write(this.shortVipIconUrl, 18);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are read as required, so a stream lacking either cannot be decoded into
		// this record.
		this.uin = _is.readString(0, true);
		this.isVip = _is.read(this.isVip, 1, true);
		// Optional primitive reads pass the current field value as the fallback, so an absent tag
		// leaves the field unchanged; for example isAnnualVip stays true on a fresh instance when
		// tag 5 is missing.
		this.beginTime = _is.read(this.beginTime, 2, false);
		this.endTime = _is.read(this.endTime, 3, false);
		this.level = _is.read(this.level, 4, false);
		this.isAnnualVip = _is.read(this.isAnnualVip, 5, false);
		// String reads take no fallback, so the field is always reassigned from the stream's
		// result, even when the tag is absent, instead of keeping its "" default.
		this.logoUrl = _is.readString(6, false);
		this.jsonData = _is.readString(7, false);
		this.canImport = _is.read(this.canImport, 8, false);
		this.endMsg = _is.readString(9, false);
		this.serviceType = _is.readString(10, false);
		this.annualBeginTime = _is.read(this.annualBeginTime, 11, false);
		this.annualEndTime = _is.read(this.annualEndTime, 12, false);
		this.isLoginCheckFail = _is.read(this.isLoginCheckFail, 13, false);
		// cache_visitorUserInfo tells the stream which struct type tag 14 holds; the cast narrows
		// the JceStruct that the read returns back to VisitorUserInfo.
		this.visitorUserInfo = (VisitorUserInfo) _is.read(
				cache_visitorUserInfo, 14, false);
		this.isLevelUp = _is.read(this.isLevelUp, 15, false);
		this.levelUpVersion = _is.read(this.levelUpVersion, 16, false);
		this.longVipIconUrl = _is.readString(17, false);
		this.shortVipIconUrl = _is.readString(18, false);
	}

	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer("VipUserInfo{");
		buffer.append("uin='").append(this.uin).append('\'');
		buffer.append(", isVip=").append(this.isVip);
		buffer.append(", beginTime=").append(this.beginTime);
		buffer.append(", endTime=").append(this.endTime);
		buffer.append(", level=").append(this.level);
		buffer.append(", isAnnualVip=").append(this.isAnnualVip);
		buffer.append(", logoUrl='").append(this.logoUrl).append('\'');
		buffer.append(", jsonData='").append(this.jsonData).append('\'');
		buffer.append(", canImport=").append(this.canImport);
		buffer.append(", endMsg='").append(this.endMsg).append('\'');
		buffer.append(", serviceType='").append(this.serviceType).append('\'');
		buffer.append(", annualBeginTime=").append(this.annualBeginTime);
		buffer.append(", annualEndTime=").append(this.annualEndTime);
		buffer.append(", isLoginCheckFail=").append(this.isLoginCheckFail);
		buffer.append(", visitorUserInfo=").append(this.visitorUserInfo);
		buffer.append(", isLevelUp=").append(this.isLevelUp);
		buffer.append(", levelUpVersion=").append(this.levelUpVersion);
		buffer.append(", longVipIconUrl='").append(this.longVipIconUrl)
				.append('\'');
		buffer.append(", shortVipIconUrl='").append(this.shortVipIconUrl)
				.append('\'');
		buffer.append('}');
		return buffer.toString();
	}
}
