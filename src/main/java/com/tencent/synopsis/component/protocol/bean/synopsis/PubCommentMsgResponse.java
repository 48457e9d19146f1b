/*
 * Holds the answer to a second-level comment publish: a message string at tag 0 and a
 * CircleCommentFeed at tag 1, both optional on the wire. writeTo skips either one when it is null,
 * and readFrom decodes the feed against the shared static cache_comment template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 发布二级评论
 */
public final class PubCommentMsgResponse extends JceStruct {
    //发布成功后，成功信息
    public String msg = "";
    //发布成功后，本地生成的评论 feed 对象
    public CircleCommentFeed comment = null;

    public PubCommentMsgResponse() {
    }

    public PubCommentMsgResponse(String msg) {
        this.msg = msg;
    }

    public PubCommentMsgResponse(String msg, CircleCommentFeed comment) {
        this.msg = msg;
        this.comment = comment;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String msg = this.msg;
        if (msg != null) {
            jceOutputStream.write(msg, 0);
        }
        CircleCommentFeed circleCommentFeed = this.comment;
        if (circleCommentFeed != null) {
            jceOutputStream.write(circleCommentFeed, 1);
        }
    }

    /**
     * This one instance is created when the class loads and is shared by every readFrom call. It
     * tells the decoder which struct type to build for tag 1.
     */
    static CircleCommentFeed cache_comment = new CircleCommentFeed();

    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are optional, matching the null checks in writeTo.
        this.msg = jceInputStream.readString(0, false);
        this.comment = (CircleCommentFeed) jceInputStream.read(cache_comment, 1, false);
    }

    public String toString() {
        return "PubCommentMsgResponse { msg= " + this.msg + ",comment= " + this.comment + " }";
    }
}
