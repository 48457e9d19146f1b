package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header carried in ResponseCommand tag 0: the request it answers and the server's error code
 * (0 for success). All three tags are required on read.
 */
public final class ResponseHead extends JceStruct {
    public int requestId = 0;
    public int cmdId = 0;
    public int errCode = 0;

    public ResponseHead() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.requestId, 0);
        jceOutputStream.write(this.cmdId, 1);
        jceOutputStream.write(this.errCode, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.requestId = jceInputStream.read(this.requestId, 0, true);
        this.cmdId = jceInputStream.read(this.cmdId, 1, true);
        this.errCode = jceInputStream.read(this.errCode, 2, true);
    }

    @Override
    public String toString() {
        return "ResponseHead { requestId= " + this.requestId + ",cmdId= " + this.cmdId + ",errCode= "
                + this.errCode + " }";
    }
}
