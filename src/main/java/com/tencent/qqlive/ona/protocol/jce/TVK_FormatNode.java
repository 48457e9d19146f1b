package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One definition of the video in a TVK_GetInfoResponse; selected is 1 on the one the answer's
 * urls play. Tags follow the field order from 0; every field is optional.
 */
public final class TVK_FormatNode extends JceStruct {
    static TVK_FormatDetail cache_detail = new TVK_FormatDetail();
    public int formatID = 0;
    public String name = "";
    public String cname = "";
    public long fileSize = 0L;
    public int tag = 0;
    public int selected = 0;
    public int vFormat = 0;
    public int aFormat = 0;
    public int encrypt = 0;
    public int convType = 0;
    public int profile = 0;
    public TVK_FormatDetail detail = null;

    public TVK_FormatNode() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.formatID, 0);
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.cname != null) {
            jceOutputStream.write(this.cname, 2);
        }
        jceOutputStream.write(this.fileSize, 3);
        jceOutputStream.write(this.tag, 4);
        jceOutputStream.write(this.selected, 5);
        jceOutputStream.write(this.vFormat, 6);
        jceOutputStream.write(this.aFormat, 7);
        jceOutputStream.write(this.encrypt, 8);
        jceOutputStream.write(this.convType, 9);
        jceOutputStream.write(this.profile, 10);
        if (this.detail != null) {
            jceOutputStream.write(this.detail, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.formatID = jceInputStream.read(this.formatID, 0, false);
        this.name = jceInputStream.readString(1, false);
        this.cname = jceInputStream.readString(2, false);
        this.fileSize = jceInputStream.read(this.fileSize, 3, false);
        this.tag = jceInputStream.read(this.tag, 4, false);
        this.selected = jceInputStream.read(this.selected, 5, false);
        this.vFormat = jceInputStream.read(this.vFormat, 6, false);
        this.aFormat = jceInputStream.read(this.aFormat, 7, false);
        this.encrypt = jceInputStream.read(this.encrypt, 8, false);
        this.convType = jceInputStream.read(this.convType, 9, false);
        this.profile = jceInputStream.read(this.profile, 10, false);
        this.detail = (TVK_FormatDetail) jceInputStream.read(cache_detail, 11, false);
    }
}
