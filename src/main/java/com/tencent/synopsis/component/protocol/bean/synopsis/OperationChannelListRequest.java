/*
 * Carries a single optional string, dataKey, under JCE tag 0. writeTo skips the field when it is
 * null, so nothing is written, and readFrom reads the tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OperationChannelListRequest extends JceStruct {
    public String dataKey = "";

    public OperationChannelListRequest() {
    }

    public OperationChannelListRequest(String dataKey) {
        this.dataKey = dataKey;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 0);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional here, unlike dataKey in OperationChannelListItem, where it is the
        // required tag 1.
        this.dataKey = jceInputStream.readString(0, false);
    }

    public final String toString() {
        return "OperationChannelListRequest { " +
                "dataKey= " + this.dataKey + " " +
                "}";
    }
}
