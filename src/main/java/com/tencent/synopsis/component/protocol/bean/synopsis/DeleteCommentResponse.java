/*
 * Response struct with a message string at tag 0 and an int error code at tag 1. A null message is
 * not written, and both tags are optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteCommentResponse extends JceStruct {

    public int errcode = 0;
    public String msg = "";

    public DeleteCommentResponse() {
    }

    public DeleteCommentResponse(String msg) {
        this.msg = msg;
    }

    /**
     * Parameters come in message-then-code order, matching tag order rather than the order in
     * which the fields are declared.
     */
    public DeleteCommentResponse(String msg, int errcode) {
        this.msg = msg;
        this.errcode = errcode;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 0);
        }
        jceOutputStream.write(this.errcode, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.msg = jceInputStream.readString(0, false);
        // An absent tag 1 keeps the current errcode, which is 0 for a freshly built object.
        this.errcode = jceInputStream.read(this.errcode, 1, false);
    }

    public String toString() {
        return "DeleteCommentResponse { msg= " + this.msg + ",errcode= " + this.errcode + " }";
    }
}
