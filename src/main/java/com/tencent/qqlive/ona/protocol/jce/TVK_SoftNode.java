package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One subtitle of a TVK_GetInfoResponse. Tags follow the field order from 0; every field is
 * optional.
 */
public final class TVK_SoftNode extends JceStruct {
    public String name = "";
    public String fileName = "";

    public TVK_SoftNode() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.name != null) {
            jceOutputStream.write(this.name, 0);
        }
        if (this.fileName != null) {
            jceOutputStream.write(this.fileName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, false);
        this.fileName = jceInputStream.readString(1, false);
    }
}
