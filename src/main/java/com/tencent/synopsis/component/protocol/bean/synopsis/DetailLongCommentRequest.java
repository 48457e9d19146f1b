/*
 * Request struct with a single optional data key at tag 0, skipped on write when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DetailLongCommentRequest extends JceStruct {

    /**
     * Defaults to empty, so it is written unless explicitly set to null.
     */
    public String dataKey = "";

    public DetailLongCommentRequest() {
    }

    public DetailLongCommentRequest(String dataKey) {
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // An optional read, so a stream without tag 0 does not fail the decode.
        this.dataKey = jceInputStream.readString(0, false);
    }

    public String toString() {
        return "DetailLongCommentRequest { dataKey= " + this.dataKey + " }";
    }
}
