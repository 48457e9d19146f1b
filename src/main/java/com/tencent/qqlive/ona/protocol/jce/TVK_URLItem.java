package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One CDN url of a TVK_URLNode. Tags follow the field order from 0; every field is optional.
 */
public final class TVK_URLItem extends JceStruct {
    public String url = "";
    public int vt = 0;
    public String m3u8 = "";

    public TVK_URLItem() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.url != null) {
            jceOutputStream.write(this.url, 0);
        }
        jceOutputStream.write(this.vt, 1);
        if (this.m3u8 != null) {
            jceOutputStream.write(this.m3u8, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.url = jceInputStream.readString(0, false);
        this.vt = jceInputStream.read(this.vt, 1, false);
        this.m3u8 = jceInputStream.readString(2, false);
    }
}
