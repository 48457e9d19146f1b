/*
 * Carries the result of publishing a comment reply as two optional nested structs: an ErrorInfo at
 * tag 0 and the created CommentReply at tag 1. Null members are skipped on write, and readFrom
 * decodes each one against a static template instance shared by the class.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishCommentReplyResponse extends JceStruct {
    //错误
    public ErrorInfo error = null;
    //评论回复
    public CommentReply reply = null;

    public PublishCommentReplyResponse() {

    }

    public PublishCommentReplyResponse(ErrorInfo error) {
        this.error = error;
    }

    public PublishCommentReplyResponse(ErrorInfo error, CommentReply reply) {
        this.error = error;
        this.reply = reply;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ErrorInfo errorInfo = this.error;
        if (errorInfo != null) {
            jceOutputStream.write(errorInfo, 0);
        }
        CommentReply commentReply = this.reply;
        if (commentReply != null) {
            jceOutputStream.write(commentReply, 1);
        }
    }

    /**
     * Both templates are created once when the class loads. They tell the decoder which struct
     * types to build for tags 0 and 1.
     */
    static ErrorInfo cache_error = new ErrorInfo();
    static CommentReply cache_reply = new CommentReply();

    public void readFrom(JceInputStream jceInputStream) {
        // Optional reads mirror the null checks in writeTo, so a response may carry either part,
        // both, or neither.
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, false);
        this.reply = (CommentReply) jceInputStream.read(cache_reply, 1, false);
    }

    public String toString() {
        return "PublishCommentReplyResponse { error= " + this.error + ",reply= " + this.reply + " }";
    }
}
