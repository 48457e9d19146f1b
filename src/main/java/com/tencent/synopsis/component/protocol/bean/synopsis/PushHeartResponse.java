/*
 * Response to a heartbeat, holding one int status at tag 0 that is always written and read as
 * required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushHeartResponse extends JceStruct {
    //注册状态
    public int status = 0;

    public PushHeartResponse() {

    }

    public PushHeartResponse(int status) {
        this.status = status;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.status, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current status is passed only to select the int read; a missing tag is not accepted
        // here.
        this.status = jceInputStream.read(this.status, 0, true);
    }

    public String toString() {
        return "PushHeartResponse status= " + this.status;
    }
}
