/*
 * Request struct naming a comment id and an optional data key. The id at tag 0 is always written
 * and is required on read; the key at tag 1 is skipped when null. readFrom mirrors writeTo's tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteCommentRequest extends JceStruct {

    public String commentID = "";
    public String datakey = "";

    public DeleteCommentRequest() {
    }

    public DeleteCommentRequest(String commentID) {
        this.commentID = commentID;
    }

    public DeleteCommentRequest(String commentID, String datakey) {
        this.commentID = commentID;
        this.datakey = datakey;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.commentID, 0);
        if (this.datakey != null) {
            jceOutputStream.write(this.datakey, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The required flag makes a stream without tag 0 fail the decode, rather than leaving the
        // default empty id in place.
        this.commentID = jceInputStream.readString(0, true);
        this.datakey = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "DeleteCommentRequest { commentID= " + this.commentID + ",datakey= " + this.datakey + " }";
    }
}
