/*
 * Carries a request to publish a second-level comment under a parent topic as a JCE struct, with
 * four strings under tags 0 to 3. writeTo and readFrom must agree on every tag. parentId and
 * content are always written and read as required, while seq and dataKey are written only when
 * non-null and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 发布二级评论
 */
public final class PubCommentMsgRequest extends JceStruct {
    // 所属主题id
    public String parentId = "";
    // 二级评论内容
    public String content = "";
    //输入框种type值
    public String seq = "";
    //概念看点物料标示
    public String dataKey = "";

    public PubCommentMsgRequest() {
    }

    /**
     * Each shorter constructor sets a leading subset of the four fields in tag order. The others
     * keep their empty-string defaults, so they are still non-null and still get written.
     */
    public PubCommentMsgRequest(String parentId) {
        this.parentId = parentId;
    }

    public PubCommentMsgRequest(String parentId, String content) {
        this.parentId = parentId;
        this.content = content;
    }

    public PubCommentMsgRequest(String parentId, String content, String seq) {
        this.parentId = parentId;
        this.content = content;
        this.seq = seq;
    }

    public PubCommentMsgRequest(String parentId, String content, String seq, String dataKey) {
        this.parentId = parentId;
        this.content = content;
        this.seq = seq;
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // parentId and content have no null check because readFrom requires tags 0 and 1.
        jceOutputStream.write(this.parentId, 0);
        jceOutputStream.write(this.content, 1);
        String seq = this.seq;
        // A null seq or dataKey is simply left out of the stream, which the optional reads at tags
        // 2 and 3 allow.
        if (seq != null) {
            jceOutputStream.write(seq, 2);
        }
        String dataKey = this.dataKey;
        if (dataKey != null) {
            jceOutputStream.write(dataKey, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // These tags must mirror writeTo. Renumbering only one side would decode values into the
        // wrong members.
        this.parentId = jceInputStream.readString(0, true);
        this.content = jceInputStream.readString(1, true);
        this.seq = jceInputStream.readString(2, false);
        this.dataKey = jceInputStream.readString(3, false);
    }

    public String toString() {
        return "PubCommentMsgRequest { parentId= " + this.parentId + ",content= " + this.content + ",seq= " + this.seq + ",dataKey= " + this.dataKey + " }";
    }
}
