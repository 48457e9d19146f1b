/*
 * Holds device and app details for an update request as a JCE struct. writeTo serializes each
 * field under a fixed tag from 0 to 25, and readFrom reads the same tags back, all as optional.
 * The tag numbers, not the field names, therefore define the wire format. Numeric fields are
 * always written, while null strings are left out, and toString prints every field in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppUpdateRequest extends JceStruct {
    /**
     * The 26 fields are declared alphabetically, and all have non-null defaults, so a request
     * built with the no-argument constructor writes every tag; the wire order comes from the tags
     * in writeTo and readFrom.
     */
    public int iAppPlatform = 0;
    public int iAppVerionBuild = 0;
    public int iAppVersionCode = 0;
    public int iCgiVersion = 0;
    public int iDebug = 0;
    public int iH5Version = 0;
    public int iInnerReq = 0;
    public int iIsJailBreakDevice = 0;
    public int iOs = 0;
    public int iPlatform = 0;
    public int iType = 0;
    public int iUpdaterVersion = 0;
    public long ldH5Version = 0;
    public long lUnixTime = 0;
    public String strAppId = "";
    public String strAppVersionName = "";
    public String strCpu = "";
    public String strDeviceId = "";
    public String strDeviceType = "";
    public String strGuid = "";
    public String strIp = "";
    public String strMarketId = "";
    public String strMemorySize = "";
    public String strOriIp = "";
    public String strOsVersion = "";
    public String strQq = "";

    /**
     * Leaves every field at its default; a later readFrom overwrites the fields from a stream.
     */
    public AppUpdateRequest() {
    }

    /**
     * Parameters follow tag order 0 to 25 rather than declaration order, so swapping neighbouring
     * arguments of the same type still compiles. Strings are stored exactly as passed, including
     * null, and a null string makes writeTo skip that tag.
     */
    public AppUpdateRequest(int iType, int iOs, String strOsVersion, int iPlatform, String strCpu, int iAppPlatform,
            String strAppVersionName, int iAppVersionCode, int iUpdaterVersion, String strMemorySize,
            String strDeviceId, String strQq, String strDeviceType, int iCgiVersion, String strMarketId, String strGuid,
            int iAppVerionBuild, long lUnixTime, String strAppId, String strIp, int iH5Version, int iIsJailBreakDevice,
            int iDebug, int iInnerReq, String strOriIp, long ldH5Version) {
        this.iType = iType;
        this.iOs = iOs;
        this.strOsVersion = strOsVersion;
        this.iPlatform = iPlatform;
        this.strCpu = strCpu;
        this.iAppPlatform = iAppPlatform;
        this.strAppVersionName = strAppVersionName;
        this.iAppVersionCode = iAppVersionCode;
        this.iUpdaterVersion = iUpdaterVersion;
        this.strMemorySize = strMemorySize;
        this.strDeviceId = strDeviceId;
        this.strQq = strQq;
        this.strDeviceType = strDeviceType;
        this.iCgiVersion = iCgiVersion;
        this.strMarketId = strMarketId;
        this.strGuid = strGuid;
        this.iAppVerionBuild = iAppVerionBuild;
        this.lUnixTime = lUnixTime;
        this.strAppId = strAppId;
        this.strIp = strIp;
        this.iH5Version = iH5Version;
        this.iIsJailBreakDevice = iIsJailBreakDevice;
        this.iDebug = iDebug;
        this.iInnerReq = iInnerReq;
        this.strOriIp = strOriIp;
        this.ldH5Version = ldH5Version;
    }

    /**
     * Tags are written in ascending order, matching the order in readFrom; a new field needs the
     * next free tag, 26, added at the end of both methods together.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iType, 0);
        jceOutputStream.write(this.iOs, 1);
        // A null string is omitted rather than written, so its tag is simply absent from the
        // output; the numeric fields have no such check.
        if (this.strOsVersion != null) {
            jceOutputStream.write(this.strOsVersion, 2);
        }
        jceOutputStream.write(this.iPlatform, 3);
        if (this.strCpu != null) {
            jceOutputStream.write(this.strCpu, 4);
        }
        jceOutputStream.write(this.iAppPlatform, 5);
        if (this.strAppVersionName != null) {
            jceOutputStream.write(this.strAppVersionName, 6);
        }
        jceOutputStream.write(this.iAppVersionCode, 7);
        jceOutputStream.write(this.iUpdaterVersion, 8);
        if (this.strMemorySize != null) {
            jceOutputStream.write(this.strMemorySize, 9);
        }
        if (this.strDeviceId != null) {
            jceOutputStream.write(this.strDeviceId, 10);
        }
        if (this.strQq != null) {
            jceOutputStream.write(this.strQq, 11);
        }
        if (this.strDeviceType != null) {
            jceOutputStream.write(this.strDeviceType, 12);
        }
        jceOutputStream.write(this.iCgiVersion, 13);
        if (this.strMarketId != null) {
            jceOutputStream.write(this.strMarketId, 14);
        }
        if (this.strGuid != null) {
            jceOutputStream.write(this.strGuid, 15);
        }
        jceOutputStream.write(this.iAppVerionBuild, 16);
        // The long fields go through the long overload of write, which is selected by the field's
        // Java type.
        jceOutputStream.write(this.lUnixTime, 17);
        if (this.strAppId != null) {
            jceOutputStream.write(this.strAppId, 18);
        }
        if (this.strIp != null) {
            jceOutputStream.write(this.strIp, 19);
        }
        jceOutputStream.write(this.iH5Version, 20);
        jceOutputStream.write(this.iIsJailBreakDevice, 21);
        jceOutputStream.write(this.iDebug, 22);
        jceOutputStream.write(this.iInnerReq, 23);
        if (this.strOriIp != null) {
            jceOutputStream.write(this.strOriIp, 24);
        }
        jceOutputStream.write(this.ldH5Version, 25);
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Every read passes false for required, so a missing tag does not fail the read. Numeric
        // reads pass the current value as the default for an absent tag, so an absent number keeps
        // its old value.
        this.iType = jceInputStream.read(this.iType, 0, false);
        this.iOs = jceInputStream.read(this.iOs, 1, false);
        // String reads pass no current value, so each string field is replaced by whatever
        // readString returns for its tag, even when the tag is absent, unlike the numeric fields.
        this.strOsVersion = jceInputStream.readString(2, false);
        this.iPlatform = jceInputStream.read(this.iPlatform, 3, false);
        this.strCpu = jceInputStream.readString(4, false);
        this.iAppPlatform = jceInputStream.read(this.iAppPlatform, 5, false);
        this.strAppVersionName = jceInputStream.readString(6, false);
        this.iAppVersionCode = jceInputStream.read(this.iAppVersionCode, 7, false);
        this.iUpdaterVersion = jceInputStream.read(this.iUpdaterVersion, 8, false);
        this.strMemorySize = jceInputStream.readString(9, false);
        this.strDeviceId = jceInputStream.readString(10, false);
        this.strQq = jceInputStream.readString(11, false);
        this.strDeviceType = jceInputStream.readString(12, false);
        this.iCgiVersion = jceInputStream.read(this.iCgiVersion, 13, false);
        this.strMarketId = jceInputStream.readString(14, false);
        this.strGuid = jceInputStream.readString(15, false);
        this.iAppVerionBuild = jceInputStream.read(this.iAppVerionBuild, 16, false);
        this.lUnixTime = jceInputStream.read(this.lUnixTime, 17, false);
        this.strAppId = jceInputStream.readString(18, false);
        this.strIp = jceInputStream.readString(19, false);
        this.iH5Version = jceInputStream.read(this.iH5Version, 20, false);
        this.iIsJailBreakDevice = jceInputStream.read(this.iIsJailBreakDevice, 21, false);
        this.iDebug = jceInputStream.read(this.iDebug, 22, false);
        this.iInnerReq = jceInputStream.read(this.iInnerReq, 23, false);
        this.strOriIp = jceInputStream.readString(24, false);
        this.ldH5Version = jceInputStream.read(this.ldH5Version, 25, false);
    }

    @Override
    public final String toString() {
        // String values are wrapped in single quotes, and a null string prints as null; fields
        // appear in tag order, not declaration order.
        return "AppUpdateRequest{iType=" + this.iType + ", iOs=" + this.iOs + ", strOsVersion='" + this.strOsVersion + "', iPlatform=" + this.iPlatform + ", strCpu='" + this.strCpu + "', iAppPlatform=" + this.iAppPlatform + ", strAppVersionName='" + this.strAppVersionName + "', iAppVersionCode=" + this.iAppVersionCode + ", iUpdaterVersion=" + this.iUpdaterVersion + ", strMemorySize='" + this.strMemorySize + "', strDeviceId='" + this.strDeviceId + "', strQq='" + this.strQq + "', strDeviceType='" + this.strDeviceType + "', iCgiVersion=" + this.iCgiVersion + ", strMarketId='" + this.strMarketId + "', strGuid='" + this.strGuid + "', iAppVerionBuild=" + this.iAppVerionBuild + ", lUnixTime=" + this.lUnixTime + ", strAppId='" + this.strAppId + "', strIp='" + this.strIp + "', iH5Version=" + this.iH5Version + ", iIsJailBreakDevice=" + this.iIsJailBreakDevice + ", iDebug=" + this.iDebug + ", iInnerReq=" + this.iInnerReq + ", strOriIp='" + this.strOriIp + "', ldH5Version=" + this.ldH5Version + '}';
    }
}
