package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One clip of the video in a TVK_GetInfoResponse, with its CDN urls (first the main one, then
 * backups). Tags follow the field order from 0; every field is optional.
 */
public final class TVK_URLNode extends JceStruct {
    static ArrayList<TVK_URLItem> cache_urlList = new ArrayList<>();
    public String keyID = "";
    public String md5 = "";
    public double duration = 0.0;
    public long fileSize = 0L;
    public ArrayList<TVK_URLItem> urlList = null;

    static {
        // One sample element tells the reader which struct each list holds.
        cache_urlList.add(new TVK_URLItem());
    }

    public TVK_URLNode() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.keyID != null) {
            jceOutputStream.write(this.keyID, 0);
        }
        if (this.md5 != null) {
            jceOutputStream.write(this.md5, 1);
        }
        jceOutputStream.write(this.duration, 2);
        jceOutputStream.write(this.fileSize, 3);
        if (this.urlList != null) {
            jceOutputStream.write(this.urlList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.keyID = jceInputStream.readString(0, false);
        this.md5 = jceInputStream.readString(1, false);
        this.duration = jceInputStream.read(this.duration, 2, false);
        this.fileSize = jceInputStream.read(this.fileSize, 3, false);
        this.urlList = (ArrayList<TVK_URLItem>) jceInputStream.read(cache_urlList, 4, false);
    }
}
