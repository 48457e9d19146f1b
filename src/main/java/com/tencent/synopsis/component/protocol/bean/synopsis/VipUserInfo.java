/*
 * Defines the VIP-member record that the server fills and sends to the client, serialized in the
 * JCE tagged binary format with one numeric tag per field from 0 to 18. Constructors grow one
 * parameter at a time in tag order, and any field left out keeps its declared default. writeTo and
 * readFrom must use the same tag for the same field, because peers match fields by tag and not by
 * position. The nested visitor record is encoded as a sub-struct at tag 14, and a static prototype
 * tells the input stream what type to decode there.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 返回给客户端的VIP用户信息
 *
 */
public final class VipUserInfo extends JceStruct {

    /**
     * Shared by every instance and never assigned in this class; readFrom passes it to the stream
     * only as the type prototype for decoding tag 14, so it should not be used to hold per-user
     * data.
     */
    static VisitorUserInfo cache_visitorUserInfo = new VisitorUserInfo();

    /**
     * QQ号 uin;
     */
    public String uin = "";

    /**
     * 会员标识
     */
    public boolean isVip = true;

    /**
     * 会员生效开始时间
     */
    public long beginTime = 0L;

    /**
     * 会员生效结束时间
     */
    public long endTime = 0L;

    /**
     * 会员等级
     */
    public int level = 0;

    /**
     * 自动续费标志
     */
    public boolean isAnnualVip = true;

    /**
     * 导入logo url
     */
    public String logoUrl = "";

    /**
     * 导入 json 数据
     */
    public String jsonData = "";

    /**
     * 能否导入
     */
    public boolean canImport = true;

    /**
     * 过期后展示的文案
     */
    public String endMsg = "";

    /**
     * 服务类型
     */
    public String serviceType = "";

    /**
     * 连续包年开始时间
     */
    public long annualBeginTime = 0L;

    /**
     * 连续包年阶段的结束时间
     */
    public long annualEndTime = 0L;

    /**
     * 登陆态失效字段方便客户端处理
     */
    public int isLoginCheckFail = 0;

    /**
     * 游客会员信息
     */
    public VisitorUserInfo visitorUserInfo = null;

    /**
     * 是否能进行等级提升
     */
    public boolean isLevelUp = true;

    /**
     * 提升版本
     */
    public int levelUpVersion = 0;
    /**
     * Not set by any constructor short of the eighteen-parameter one; written at tag 17 only when
     * non-null and read back as optional.
     */
    public String longVipIconUrl = "";
    /**
     * Highest tag in use (18); a new field must take tag 19 or above in writeTo, readFrom and
     * toString alike so older data still decodes.
     */
    public String shortVipIconUrl = "";

    /**
     * Leaves every field at its declared default: strings empty, numbers zero, visitorUserInfo
     * null, and isVip, isAnnualVip, canImport and isLevelUp all true.
     */
    public VipUserInfo() {
    }

    /**
     * Each longer constructor sets one more field in tag order and leaves the rest at their
     * defaults. For example, new VipUserInfo("10001", false) yields isVip false while isAnnualVip,
     * canImport and isLevelUp stay true.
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level) {
        this.uin = uin;
        this.isVip = isVip;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.level = level;
    }

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip) {
        this.uin = uin;
        this.isVip = isVip;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.level = level;
        this.isAnnualVip = isAnnualVip;
    }

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl) {
        this.uin = uin;
        this.isVip = isVip;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.level = level;
        this.isAnnualVip = isAnnualVip;
        this.logoUrl = logoUrl;
    }

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData) {
        this.uin = uin;
        this.isVip = isVip;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.level = level;
        this.isAnnualVip = isAnnualVip;
        this.logoUrl = logoUrl;
        this.jsonData = jsonData;
    }

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime, int isLoginCheckFail) {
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

    /**
     * First constructor that takes the nested visitor record; it stores the given reference as is,
     * so later changes to that object show up when this one is written.
     */
    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime, int isLoginCheckFail, VisitorUserInfo visitorUserInfo) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime, int isLoginCheckFail, VisitorUserInfo visitorUserInfo, boolean isLevelUp) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime, int isLoginCheckFail, VisitorUserInfo visitorUserInfo, boolean isLevelUp, int levelUpVersion) {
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

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime, int isLoginCheckFail, VisitorUserInfo visitorUserInfo, boolean isLevelUp, int levelUpVersion, String longVipIconUrl) {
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
     * Only constructor that sets all nineteen fields; callers needing any field past isLevelUp
     * must also supply every field before it.
     */
    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl, String jsonData, boolean canImport, String endMsg, String serviceType, long annualBeginTime, long annualEndTime, int isLoginCheckFail, VisitorUserInfo visitorUserInfo, boolean isLevelUp, int levelUpVersion, String longVipIconUrl, String shortVipIconUrl) {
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

    /**
     * Writes fields in ascending tag order. Numeric and boolean fields are written every time, so
     * a zero or false value is still sent. String and struct fields are skipped when null, and the
     * reader then treats them as absent optional tags.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        // uin is written with no null check, unlike the other strings, since readFrom requires tag
        // 0 to be present.
        os.write(uin, 0);
        os.write(isVip, 1);
        os.write(beginTime, 2);
        os.write(endTime, 3);
        os.write(level, 4);
        os.write(isAnnualVip, 5);
        // A null here means tag 6 is simply left out; readFrom accepts that because tag 6 is
        // optional.
        if (null != logoUrl) {
            os.write(logoUrl, 6);
        }
        if (null != jsonData) {
            os.write(jsonData, 7);
        }
        os.write(canImport, 8);
        if (null != endMsg) {
            os.write(endMsg, 9);
        }
        if (null != serviceType) {
            os.write(serviceType, 10);
        }
        os.write(annualBeginTime, 11);
        os.write(annualEndTime, 12);
        os.write(isLoginCheckFail, 13);
        // The nested record is emitted as a sub-struct through its own writeTo; when null, tag 14
        // is omitted and a reader gets no visitor data.
        if (null != visitorUserInfo) {
            os.write(visitorUserInfo, 14);
        }
        os.write(isLevelUp, 15);
        os.write(levelUpVersion, 16);
        if (null != longVipIconUrl) {
            os.write(longVipIconUrl, 17);
        }
        if (null != shortVipIconUrl) {
            os.write(shortVipIconUrl, 18);
        }
    }

    /**
     * Tags 0 and 1 are read as required, so decoding fails when either is missing. Every later tag
     * is optional, which lets data that carries only the earlier fields still decode.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.uin = is.readString(0, true);
        // For the primitive reads, the field's current value is passed as the fallback, so a
        // missing tag leaves that field as it was before the call.
        this.isVip = is.read(isVip, 1, true);
        // Reading into a freshly built object, a stream without tag 2 leaves beginTime at 0;
        // reading into a reused object leaves whatever value it already held.
        this.beginTime = is.read(beginTime, 2, false);
        this.endTime = is.read(endTime, 3, false);
        this.level = is.read(level, 4, false);
        this.isAnnualVip = is.read(isAnnualVip, 5, false);
        // readString takes no fallback argument, so the field's empty-string initializer is not
        // passed in as a default the way the primitive reads pass theirs; writeTo's null checks
        // cover a null string on the next write.
        this.logoUrl = is.readString(6, false);
        this.jsonData = is.readString(7, false);
        this.canImport = is.read(canImport, 8, false);
        this.endMsg = is.readString(9, false);
        this.serviceType = is.readString(10, false);
        this.annualBeginTime = is.read(annualBeginTime, 11, false);
        this.annualEndTime = is.read(annualEndTime, 12, false);
        this.isLoginCheckFail = is.read(isLoginCheckFail, 13, false);
        // The static prototype only tells the stream what type to decode at tag 14; the result is
        // cast back to VisitorUserInfo and stored in this instance.
        this.visitorUserInfo = (VisitorUserInfo) is.read(cache_visitorUserInfo, 14, false);
        this.isLevelUp = is.read(isLevelUp, 15, false);
        this.levelUpVersion = is.read(levelUpVersion, 16, false);
        this.longVipIconUrl = is.readString(17, false);
        this.shortVipIconUrl = is.readString(18, false);
    }

    /**
     * Prints every field in tag order; the nested record appears through its own toString, or as
     * "null" when absent.
     */
    @Override
    public String toString() {
        StringBuilder display = new StringBuilder();
        display.append("VipUserInfo { ")
                .append("uin").append("= ").append(this.uin).append(",")
                .append("isVip").append("= ").append(this.isVip).append(",")
                .append("beginTime").append("= ").append(this.beginTime).append(",")
                .append("endTime").append("= ").append(this.endTime).append(",")
                .append("level").append("= ").append(this.level).append(",")
                .append("isAnnualVip").append("= ").append(this.isAnnualVip).append(",")
                .append("logoUrl").append("= ").append(this.logoUrl).append(",")
                .append("jsonData").append("= ").append(this.jsonData).append(",")
                .append("canImport").append("= ").append(this.canImport).append(",")
                .append("endMsg").append("= ").append(this.endMsg).append(",")
                .append("serviceType").append("= ").append(this.serviceType).append(",")
                .append("annualBeginTime").append("= ").append(this.annualBeginTime).append(",")
                .append("annualEndTime").append("= ").append(this.annualEndTime).append(",")
                .append("isLoginCheckFail").append("= ").append(this.isLoginCheckFail).append(",")
                .append("visitorUserInfo").append("= ").append(this.visitorUserInfo).append(",")
                .append("isLevelUp").append("= ").append(this.isLevelUp).append(",")
                .append("levelUpVersion").append("= ").append(this.levelUpVersion).append(",")
                .append("longVipIconUrl").append("= ").append(this.longVipIconUrl).append(",")
                .append("shortVipIconUrl").append("= ").append(this.shortVipIconUrl).append(" }");
        return display.toString();
    }
}
