/*
 * Response to a like request holding a single optional message string at JCE tag 0; writeTo omits
 * it when null and readFrom does not require it.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MsgLikeResponse extends JceStruct {
    public String msg = "";

    public MsgLikeResponse() {
    }

    public MsgLikeResponse(String msg) {
        this.msg = msg;
    }

    
    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.msg != null) {
            stream.write(this.msg, 0);
        }
    }

    
    @Override
    public void readFrom(JceInputStream stream) {
        // A missing tag 0 still lets decoding succeed.
        this.msg = stream.readString(0, false);
    }

    @Override
    public String toString() {
        return "MsgLikeResponse { msg= " + msg + " }";
    }
}
