/*
 * Carries the request id, command id, error code and user id of a response under JCE tags 0 to 3,
 * all written unconditionally and all read as required, so a head missing any of the four tags
 * fails to decode. ResponseCommand decodes it as its required tag 0.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseHead extends JceStruct {
    public int cmdId;
    public int errCode;
    public int requestId;
    public String sUserid;

    public ResponseHead() {
        this.requestId = 0;
        this.cmdId = 0;
        this.errCode = 0;
        this.sUserid = "";
    }

    public ResponseHead(int requestId, int cmdId, int errCode, String sUserid) {
        this.requestId = 0;
        this.cmdId = 0;
        this.errCode = 0;
        this.sUserid = "";
        this.requestId = requestId;
        this.cmdId = cmdId;
        this.errCode = errCode;
        this.sUserid = sUserid;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.requestId, 0);
        _os.write(this.cmdId, 1);
        _os.write(this.errCode, 2);
        _os.write(this.sUserid, 3);
    }

    /**
     * The current field values passed in act only as type hints here, since every tag is required.
     */
    public final void readFrom(JceInputStream _is) {
        this.requestId = _is.read(this.requestId, 0, true);
        this.cmdId = _is.read(this.cmdId, 1, true);
        this.errCode = _is.read(this.errCode, 2, true);
        this.sUserid = _is.readString(3, true);
    }
}
