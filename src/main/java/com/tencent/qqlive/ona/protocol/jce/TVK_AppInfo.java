package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's platform, version and the playback features it supports, in a TVK_GetInfoRequest.
 * Tags follow the field order from 0; every field is optional.
 */
public final class TVK_AppInfo extends JceStruct {
    public long platform = 0L;
    public String appVersion = "";
    public int incVersion = 0;
    public int hevcLevel = 0;
    public int spAudio = 0;
    public int spWM = 0;
    public int downloadVersion = 0;
    public int deviceLevel = 0;
    public int spDefn = 0;
    public int spDRM = 0;
    public int spHTTPs = 0;
    public int spDirect = 0;
    public int spP2P = 0;
    public int spHLS = 0;
    public int spMP4 = 0;
    public int spClip = 0;
    public int spSrt = 0;

    public TVK_AppInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.platform, 0);
        if (this.appVersion != null) {
            jceOutputStream.write(this.appVersion, 1);
        }
        jceOutputStream.write(this.incVersion, 2);
        jceOutputStream.write(this.hevcLevel, 3);
        jceOutputStream.write(this.spAudio, 4);
        jceOutputStream.write(this.spWM, 5);
        jceOutputStream.write(this.downloadVersion, 6);
        jceOutputStream.write(this.deviceLevel, 7);
        jceOutputStream.write(this.spDefn, 8);
        jceOutputStream.write(this.spDRM, 9);
        jceOutputStream.write(this.spHTTPs, 10);
        jceOutputStream.write(this.spDirect, 11);
        jceOutputStream.write(this.spP2P, 12);
        jceOutputStream.write(this.spHLS, 13);
        jceOutputStream.write(this.spMP4, 14);
        jceOutputStream.write(this.spClip, 15);
        jceOutputStream.write(this.spSrt, 16);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.platform = jceInputStream.read(this.platform, 0, false);
        this.appVersion = jceInputStream.readString(1, false);
        this.incVersion = jceInputStream.read(this.incVersion, 2, false);
        this.hevcLevel = jceInputStream.read(this.hevcLevel, 3, false);
        this.spAudio = jceInputStream.read(this.spAudio, 4, false);
        this.spWM = jceInputStream.read(this.spWM, 5, false);
        this.downloadVersion = jceInputStream.read(this.downloadVersion, 6, false);
        this.deviceLevel = jceInputStream.read(this.deviceLevel, 7, false);
        this.spDefn = jceInputStream.read(this.spDefn, 8, false);
        this.spDRM = jceInputStream.read(this.spDRM, 9, false);
        this.spHTTPs = jceInputStream.read(this.spHTTPs, 10, false);
        this.spDirect = jceInputStream.read(this.spDirect, 11, false);
        this.spP2P = jceInputStream.read(this.spP2P, 12, false);
        this.spHLS = jceInputStream.read(this.spHLS, 13, false);
        this.spMP4 = jceInputStream.read(this.spMP4, 14, false);
        this.spClip = jceInputStream.read(this.spClip, 15, false);
        this.spSrt = jceInputStream.read(this.spSrt, 16, false);
    }
}
