/*
 * Holds a new-message-count request as a JCE struct with one message string, written by writeTo
 * under tag 0 when non-null and read back by readFrom as an optional tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewMessageCountRequest extends JceStruct {
    public String msg = "";

    public NewMessageCountRequest() {
    }

    public NewMessageCountRequest(String msg) {
        this.msg = msg;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.msg = jceInputStream.readString(0, false);
    }

    public String toString() {
        return "NewMessageCountRequest { msg= " + this.msg + " }";
    }
}
