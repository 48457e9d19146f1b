/*
 * Holds an int and four strings as one JCE struct. writeTo puts them on the stream under tags 1 to
 * 5, and readFrom pulls them back from the same tags, so the tag numbers in the two methods must
 * stay in step. Only the int at tag 1 is required when reading; the four strings are optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STDevInfo extends JceStruct {
    /**
     * Written unconditionally under tag 1. readFrom passes the current value as the fallback and
     * marks the tag required.
     */
    public int wDevPlatType = 0;
    public String pushToken = "";
    public String guid = "";
    public String devid = "";
    public String strFromInfo = "";

    /**
     * Leaves every field at its default: zero for the int and empty strings for the rest.
     */
    public STDevInfo() {
    }

    /**
     * Each constructor sets one more field than the last, in tag order. Fields that are not given
     * keep their defaults.
     */
    public STDevInfo(int iWDevPlatType) {
        this.wDevPlatType = iWDevPlatType;
    }

    public STDevInfo(int iWDevPlatType, String strPushToken) {
        this.wDevPlatType = iWDevPlatType;
        this.pushToken = strPushToken;
    }

    public STDevInfo(int iWDevPlatType, String strPushToken, String strGuid) {
        this.wDevPlatType = iWDevPlatType;
        this.pushToken = strPushToken;
        this.guid = strGuid;
    }

    public STDevInfo(int iWDevPlatType, String strPushToken, String strGuid, String strDevid) {
        this.wDevPlatType = iWDevPlatType;
        this.pushToken = strPushToken;
        this.guid = strGuid;
        this.devid = strDevid;
    }

    public STDevInfo(int iWDevPlatType, String strPushToken, String strGuid, String strDevid, String strStrFromInfo) {
        this.wDevPlatType = iWDevPlatType;
        this.pushToken = strPushToken;
        this.guid = strGuid;
        this.devid = strDevid;
        this.strFromInfo = strStrFromInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.wDevPlatType, 1);
        // A string set to null is skipped, so its tag is absent from the output and readFrom has
        // to treat it as optional.
        if (this.pushToken != null) {
            jceOutputStream.write(this.pushToken, 2);
        }
        if (this.guid != null) {
            jceOutputStream.write(this.guid, 3);
        }
        if (this.devid != null) {
            jceOutputStream.write(this.devid, 4);
        }
        if (this.strFromInfo != null) {
            jceOutputStream.write(this.strFromInfo, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.wDevPlatType = jceInputStream.read(this.wDevPlatType, 1, true);
        // The string reads pass no fallback, so each field is replaced by whatever readString
        // returns for its tag.
        this.pushToken = jceInputStream.readString(2, false);
        this.guid = jceInputStream.readString(3, false);
        this.devid = jceInputStream.readString(4, false);
        this.strFromInfo = jceInputStream.readString(5, false);
    }

    @Override
    public String toString() {
        return "STDevInfo { wDevPlatType= " + this.wDevPlatType + ",pushToken= " + this.pushToken + ",guid= " + this.guid + ",devid= " + this.devid + ",strFromInfo= " + this.strFromInfo + " }";
    }
}
