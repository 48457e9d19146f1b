package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The asked-for video and definition in a TVK_GetInfoRequest. Tags follow the field order from 0;
 * every field is optional.
 */
public final class TVK_VideoInfo extends JceStruct {
    public String vid = "";
    public String link = "";
    public String preVid = "";
    public String pagePath = "";
    public String defn = "";
    public int defnSource = 0;
    public int defnSwitch = 0;
    public int format = 0;
    public int pTime = 0;

    public TVK_VideoInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 0);
        }
        if (this.link != null) {
            jceOutputStream.write(this.link, 1);
        }
        if (this.preVid != null) {
            jceOutputStream.write(this.preVid, 2);
        }
        if (this.pagePath != null) {
            jceOutputStream.write(this.pagePath, 3);
        }
        if (this.defn != null) {
            jceOutputStream.write(this.defn, 4);
        }
        jceOutputStream.write(this.defnSource, 5);
        jceOutputStream.write(this.defnSwitch, 6);
        jceOutputStream.write(this.format, 7);
        jceOutputStream.write(this.pTime, 8);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.link = jceInputStream.readString(1, false);
        this.preVid = jceInputStream.readString(2, false);
        this.pagePath = jceInputStream.readString(3, false);
        this.defn = jceInputStream.readString(4, false);
        this.defnSource = jceInputStream.read(this.defnSource, 5, false);
        this.defnSwitch = jceInputStream.read(this.defnSwitch, 6, false);
        this.format = jceInputStream.read(this.format, 7, false);
        this.pTime = jceInputStream.read(this.pTime, 8, false);
    }
}
