package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Picture size, bitrate, file name and hash of a TVK_FormatNode. Tags follow the field order from
 * 0; every field is optional.
 */
public final class TVK_FormatDetail extends JceStruct {
    public int width = 0;
    public int height = 0;
    public int bitrate = 0;
    public String sha = "";
    public String name = "";

    public TVK_FormatDetail() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.width, 0);
        jceOutputStream.write(this.height, 1);
        jceOutputStream.write(this.bitrate, 2);
        if (this.sha != null) {
            jceOutputStream.write(this.sha, 3);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.width = jceInputStream.read(this.width, 0, false);
        this.height = jceInputStream.read(this.height, 1, false);
        this.bitrate = jceInputStream.read(this.bitrate, 2, false);
        this.sha = jceInputStream.readString(3, false);
        this.name = jceInputStream.readString(4, false);
    }
}
