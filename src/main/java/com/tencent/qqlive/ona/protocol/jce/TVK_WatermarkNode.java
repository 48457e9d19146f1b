package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One watermark logo of a TVK_GetInfoResponse: position, size, alpha and image. Tags follow the
 * field order from 0; every field is optional.
 */
public final class TVK_WatermarkNode extends JceStruct {
    public int x = 0;
    public int y = 0;
    public int w = 0;
    public int h = 0;
    public int a = 0;
    public String fileMD5 = "";
    public String url = "";

    public TVK_WatermarkNode() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.x, 0);
        jceOutputStream.write(this.y, 1);
        jceOutputStream.write(this.w, 2);
        jceOutputStream.write(this.h, 3);
        jceOutputStream.write(this.a, 4);
        if (this.fileMD5 != null) {
            jceOutputStream.write(this.fileMD5, 5);
        }
        if (this.url != null) {
            jceOutputStream.write(this.url, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.x = jceInputStream.read(this.x, 0, false);
        this.y = jceInputStream.read(this.y, 1, false);
        this.w = jceInputStream.read(this.w, 2, false);
        this.h = jceInputStream.read(this.h, 3, false);
        this.a = jceInputStream.read(this.a, 4, false);
        this.fileMD5 = jceInputStream.readString(5, false);
        this.url = jceInputStream.readString(6, false);
    }
}
