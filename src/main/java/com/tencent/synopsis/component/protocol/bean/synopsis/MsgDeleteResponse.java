/*
 * Response to a delete request carrying one optional text message at JCE tag 0, written only when
 * non-null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MsgDeleteResponse extends JceStruct {
    public String msg = "";

    public MsgDeleteResponse() {
    }

    public MsgDeleteResponse(String msg) {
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
        // An absent tag 0 does not fail decoding, because the required flag is false.
        this.msg = stream.readString(0, false);
    }

    @Override
    public String toString() {
        return "MsgDeleteResponse { msg= " + msg + " }";
    }
}
