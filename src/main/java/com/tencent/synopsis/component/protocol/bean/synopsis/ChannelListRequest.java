/*
 * Carries a single dataKey at tag 0 of a JCE request; writeTo omits the tag when dataKey is null,
 * and readFrom reads it as optional, so an encoded request may be empty.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelListRequest extends JceStruct {
    public String dataKey = "";

    public ChannelListRequest() {
    }

    public ChannelListRequest(String dataKey) {
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.dataKey != null) {
            _os.write(this.dataKey, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.dataKey = _is.readString(0, false);
    }

    public String toString() {
        return "ChannelListRequest { dataKey= " + this.dataKey + " }";
    }
}
