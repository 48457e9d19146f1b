package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The video of a TVK_GetInfoResponse: ids, title, container and clip count, play limits, head and
 * tail times and DRM key. Tags follow the field order from 0; every field is optional.
 */
public final class TVK_VidNode extends JceStruct {
    public String vid = "";
    public String title = "";
    public int iFlag = 0;
    public String action = "";
    public int containerType = 0;
    public int clipNum = 0;
    public int cookieTime = 0;
    public int limit = 0;
    public int encID = 0;
    public int p2p = 0;
    public long head = 0L;
    public long tail = 0L;
    public int preview = 0;
    public String fileKey = "";
    public String link = "";
    public String drmKey = "";
    public int mediaStatus = 0;
    public int status = 0;
    public int mediaType = 0;
    public float totalTime = 0.0f;

    public TVK_VidNode() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        jceOutputStream.write(this.iFlag, 2);
        if (this.action != null) {
            jceOutputStream.write(this.action, 3);
        }
        jceOutputStream.write(this.containerType, 4);
        jceOutputStream.write(this.clipNum, 5);
        jceOutputStream.write(this.cookieTime, 6);
        jceOutputStream.write(this.limit, 7);
        jceOutputStream.write(this.encID, 8);
        jceOutputStream.write(this.p2p, 9);
        jceOutputStream.write(this.head, 10);
        jceOutputStream.write(this.tail, 11);
        jceOutputStream.write(this.preview, 12);
        if (this.fileKey != null) {
            jceOutputStream.write(this.fileKey, 13);
        }
        if (this.link != null) {
            jceOutputStream.write(this.link, 14);
        }
        if (this.drmKey != null) {
            jceOutputStream.write(this.drmKey, 15);
        }
        jceOutputStream.write(this.mediaStatus, 16);
        jceOutputStream.write(this.status, 17);
        jceOutputStream.write(this.mediaType, 18);
        jceOutputStream.write(this.totalTime, 19);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.iFlag = jceInputStream.read(this.iFlag, 2, false);
        this.action = jceInputStream.readString(3, false);
        this.containerType = jceInputStream.read(this.containerType, 4, false);
        this.clipNum = jceInputStream.read(this.clipNum, 5, false);
        this.cookieTime = jceInputStream.read(this.cookieTime, 6, false);
        this.limit = jceInputStream.read(this.limit, 7, false);
        this.encID = jceInputStream.read(this.encID, 8, false);
        this.p2p = jceInputStream.read(this.p2p, 9, false);
        this.head = jceInputStream.read(this.head, 10, false);
        this.tail = jceInputStream.read(this.tail, 11, false);
        this.preview = jceInputStream.read(this.preview, 12, false);
        this.fileKey = jceInputStream.readString(13, false);
        this.link = jceInputStream.readString(14, false);
        this.drmKey = jceInputStream.readString(15, false);
        this.mediaStatus = jceInputStream.read(this.mediaStatus, 16, false);
        this.status = jceInputStream.read(this.status, 17, false);
        this.mediaType = jceInputStream.read(this.mediaType, 18, false);
        this.totalTime = jceInputStream.read(this.totalTime, 19, false);
    }
}
