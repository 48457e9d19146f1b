/*
 * Request body carrying one data key, serialized as the optional JCE string tag 0. When the key is
 * null, nothing is written at all.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActorInfoRequest extends JceStruct {
    public String dataKey = "";

    public ActorInfoRequest() {
    }

    public ActorInfoRequest(String dataKey) {
        this.dataKey = dataKey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String dataKey = this.dataKey;
        if (dataKey != null) {
            jceOutputStream.write(dataKey, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The tag is read as optional, so a stream without tag 0 is still accepted.
        this.dataKey = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ActorInfoRequest { dataKey= " + this.dataKey + " }";
    }
}
