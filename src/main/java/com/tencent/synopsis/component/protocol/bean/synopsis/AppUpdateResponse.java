/*
 * Holds the fields of an update-check reply and converts them to and from a tag-numbered JCE
 * stream. writeTo puts each of the twenty-four fields under a fixed tag from 0 to 23, and readFrom
 * reads the same tags back, in the same ascending order, into the public fields. The two methods
 * share nothing but these instance fields, so a field's tag must be the same in both. Tags 0, 1
 * and 2 are read as required and every later tag as optional, and toString prints all fields.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Every field starts at zero or the empty string. A default-constructed instance therefore writes
 * empty strings for its string tags rather than leaving them out.
 */
public final class AppUpdateResponse extends JceStruct {
    /**
     * errCode and iRetCode sit at tags 0 and 1, and both are required on read.
     */
    public int errCode = 0;
    public int iRetCode = 0;
    public String strErrMsg = "";
    public int iUpdateType = 0;
    public int iDownloadPolicy = 0;
    public String strPackageUri = "";
    public String strAppVersionName = "";
    public int iVersionCode = 0;
    public String strPackageHash = "";
    public int iNotificationInterval = 0;
    public String strAppVersionDesc = "";
    public int iDownloadSpeedLimit = 0;
    public int iInExperience = 0;
    /**
     * This is the only long field. It travels under tag 13, and readFrom passes it as a long
     * default so that the long overload of read is chosen.
     */
    public long llUnixTime = 0;
    public int iIsShow = 0;
    public int iIsUseYingYongBao = 0;
    public int iIsDownloadYingYongBao = 0;
    public int iIsActivateYingYongBao = 0;
    public int iIsShowRedDot = 0;
    public int iHasNewVersion = 0;
    public int iUpdateCount = 0;
    public String strGrayUpdateUrl = "";
    public String strJailbreakUpdateUrl = "";
    public String strH5VersionName = "";

    /**
     * Used before decoding: readFrom then assigns every field in turn.
     */
    public AppUpdateResponse() {

    }

    /**
     * Assigns all twenty-four values in tag order. A null string argument stays null, so writeTo
     * then skips that tag, except strErrMsg at tag 2, which writeTo writes without a check.
     */
    public AppUpdateResponse(int errCode, int iRetCode, String strErrMsg, int iUpdateType, int iDownloadPolicy, String strPackageUri, String strAppVersionName, int iVersionCode, String strPackageHash, int iNotificationInterval, String strAppVersionDesc, int iDownloadSpeedLimit, int iInExperience, long llUnixTime, int iIsShow, int iIsUseYingYongBao, int iIsDownloadYingYongBao, int iIsActivateYingYongBao, int iIsShowRedDot, int iHasNewVersion, int iUpdateCount, String strGrayUpdateUrl, String strJailbreakUpdateUrl, String strH5VersionName) {
        this.errCode = errCode;
        this.iRetCode = iRetCode;
        this.strErrMsg = strErrMsg;
        this.iUpdateType = iUpdateType;
        this.iDownloadPolicy = iDownloadPolicy;
        this.strPackageUri = strPackageUri;
        this.strAppVersionName = strAppVersionName;
        this.iVersionCode = iVersionCode;
        this.strPackageHash = strPackageHash;
        this.iNotificationInterval = iNotificationInterval;
        this.strAppVersionDesc = strAppVersionDesc;
        this.iDownloadSpeedLimit = iDownloadSpeedLimit;
        this.iInExperience = iInExperience;
        this.llUnixTime = llUnixTime;
        this.iIsShow = iIsShow;
        this.iIsUseYingYongBao = iIsUseYingYongBao;
        this.iIsDownloadYingYongBao = iIsDownloadYingYongBao;
        this.iIsActivateYingYongBao = iIsActivateYingYongBao;
        this.iIsShowRedDot = iIsShowRedDot;
        this.iHasNewVersion = iHasNewVersion;
        this.iUpdateCount = iUpdateCount;
        this.strGrayUpdateUrl = strGrayUpdateUrl;
        this.strJailbreakUpdateUrl = strJailbreakUpdateUrl;
        this.strH5VersionName = strH5VersionName;
    }

    /**
     * Writes the fields in ascending tag order from 0 to 23. The ints at tags 0, 1, 3, 4, 7, 9,
     * 11, 12 and 14 to 20, the long at tag 13 and the string at tag 2 are always written. Each
     * other string is written only when non-null, so a null strPackageUri leaves tag 5 out of the
     * stream.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.iRetCode, 1);
        jceOutputStream.write(this.strErrMsg, 2);
        jceOutputStream.write(this.iUpdateType, 3);
        jceOutputStream.write(this.iDownloadPolicy, 4);
        if (this.strPackageUri != null) {
            jceOutputStream.write(this.strPackageUri, 5);
        }
        if (this.strAppVersionName != null) {
            jceOutputStream.write(this.strAppVersionName, 6);
        }
        jceOutputStream.write(this.iVersionCode, 7);
        if (this.strPackageHash != null) {
            jceOutputStream.write(this.strPackageHash, 8);
        }
        jceOutputStream.write(this.iNotificationInterval, 9);
        if (this.strAppVersionDesc != null) {
            jceOutputStream.write(this.strAppVersionDesc, 10);
        }
        jceOutputStream.write(this.iDownloadSpeedLimit, 11);
        jceOutputStream.write(this.iInExperience, 12);
        jceOutputStream.write(this.llUnixTime, 13);
        jceOutputStream.write(this.iIsShow, 14);
        jceOutputStream.write(this.iIsUseYingYongBao, 15);
        jceOutputStream.write(this.iIsDownloadYingYongBao, 16);
        jceOutputStream.write(this.iIsActivateYingYongBao, 17);
        jceOutputStream.write(this.iIsShowRedDot, 18);
        jceOutputStream.write(this.iHasNewVersion, 19);
        jceOutputStream.write(this.iUpdateCount, 20);
        if (this.strGrayUpdateUrl != null) {
            jceOutputStream.write(this.strGrayUpdateUrl, 21);
        }
        if (this.strJailbreakUpdateUrl != null) {
            jceOutputStream.write(this.strJailbreakUpdateUrl, 22);
        }
        if (this.strH5VersionName != null) {
            jceOutputStream.write(this.strH5VersionName, 23);
        }
    }

    /**
     * Reads tags in the same order that writeTo writes them. The first three reads pass the
     * required flag, and every later read passes it as false. For each optional number, the
     * current field value is passed as the default, so if tag 7 is absent, iVersionCode keeps what
     * it held, which is 0 on a fresh instance.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.iRetCode = jceInputStream.read(this.iRetCode, 1, true);
        this.strErrMsg = jceInputStream.readString(2, true);
        this.iUpdateType = jceInputStream.read(this.iUpdateType, 3, false);
        this.iDownloadPolicy = jceInputStream.read(this.iDownloadPolicy, 4, false);
        // Strings are read by tag alone, with no default passed. An absent optional string
        // therefore does not fall back to the field's previous value.
        this.strPackageUri = jceInputStream.readString(5, false);
        this.strAppVersionName = jceInputStream.readString(6, false);
        this.iVersionCode = jceInputStream.read(this.iVersionCode, 7, false);
        this.strPackageHash = jceInputStream.readString(8, false);
        this.iNotificationInterval = jceInputStream.read(this.iNotificationInterval, 9, false);
        this.strAppVersionDesc = jceInputStream.readString(10, false);
        this.iDownloadSpeedLimit = jceInputStream.read(this.iDownloadSpeedLimit, 11, false);
        this.iInExperience = jceInputStream.read(this.iInExperience, 12, false);
        this.llUnixTime = jceInputStream.read(this.llUnixTime, 13, false);
        this.iIsShow = jceInputStream.read(this.iIsShow, 14, false);
        this.iIsUseYingYongBao = jceInputStream.read(this.iIsUseYingYongBao, 15, false);
        this.iIsDownloadYingYongBao = jceInputStream.read(this.iIsDownloadYingYongBao, 16, false);
        this.iIsActivateYingYongBao = jceInputStream.read(this.iIsActivateYingYongBao, 17, false);
        this.iIsShowRedDot = jceInputStream.read(this.iIsShowRedDot, 18, false);
        this.iHasNewVersion = jceInputStream.read(this.iHasNewVersion, 19, false);
        this.iUpdateCount = jceInputStream.read(this.iUpdateCount, 20, false);
        this.strGrayUpdateUrl = jceInputStream.readString(21, false);
        this.strJailbreakUpdateUrl = jceInputStream.readString(22, false);
        this.strH5VersionName = jceInputStream.readString(23, false);
    }

    /**
     * Wraps each string in single quotes; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "AppUpdateResponse{errCode=" + this.errCode + ", iRetCode=" + this.iRetCode + ", strErrMsg='" + this.strErrMsg + "', iUpdateType=" + this.iUpdateType + ", iDownloadPolicy=" + this.iDownloadPolicy + ", strPackageUri='" + this.strPackageUri + "', strAppVersionName='" + this.strAppVersionName + "', iVersionCode=" + this.iVersionCode + ", strPackageHash='" + this.strPackageHash + "', iNotificationInterval=" + this.iNotificationInterval + ", strAppVersionDesc='" + this.strAppVersionDesc + "', iDownloadSpeedLimit=" + this.iDownloadSpeedLimit + ", iInExperience=" + this.iInExperience + ", llUnixTime=" + this.llUnixTime + ", iIsShow=" + this.iIsShow + ", iIsUseYingYongBao=" + this.iIsUseYingYongBao + ", iIsDownloadYingYongBao=" + this.iIsDownloadYingYongBao + ", iIsActivateYingYongBao=" + this.iIsActivateYingYongBao + ", iIsShowRedDot=" + this.iIsShowRedDot + ", iHasNewVersion=" + this.iHasNewVersion + ", iUpdateCount=" + this.iUpdateCount + ", strGrayUpdateUrl='" + this.strGrayUpdateUrl + "', strJailbreakUpdateUrl='" + this.strJailbreakUpdateUrl + "', strH5VersionName='" + this.strH5VersionName + '\'' + '}';
    }
}
