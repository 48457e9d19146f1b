/*
 * Carries a single integer status as a JCE struct, encoded under tag 0 by writeTo and decoded back
 * by readFrom.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushRegisterResponse extends JceStruct {
    public int status = 0;

    public PushRegisterResponse() {
    }

    public PushRegisterResponse(int status) {
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.status, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag marks tag 0 as required, unlike the optional reads in the other structs
        // here, so the status must be present in the input.
        this.status = jceInputStream.read(this.status, 0, true);
    }

    @Override
    public String toString() {
        return "PushRegisterResponse status= " + this.status;
    }
}
