/*
 * Encodes a request to publish a first-level comment on an item, keyed by dataKey at tag 0, with
 * content and seq as optional strings at tags 1 and 2. Only dataKey is required in both
 * directions; the other two are written only when non-null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 发布一级评论
 */
public final class PubMsgRequest extends JceStruct {
    //看点物料标示
    public String dataKey = "";
    //一级评论内容
    public String content = "";
    //输入框种type值
    public String seq = "";

    public PubMsgRequest() {
    }

    /**
     * Constructors fill a leading subset of dataKey, content and seq. Omitted fields stay as empty
     * strings rather than null, so writeTo still emits them.
     */
    public PubMsgRequest(String dataKey) {
        this.dataKey = dataKey;
    }

    public PubMsgRequest(String dataKey, String content) {
        this.dataKey = dataKey;
        this.content = content;
    }

    public PubMsgRequest(String dataKey, String content, String seq) {
        this.dataKey = dataKey;
        this.content = content;
        this.seq = seq;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // dataKey is written without a null check because readFrom treats tag 0 as required.
        jceOutputStream.write(this.dataKey, 0);
        String content = this.content;
        if (content != null) {
            jceOutputStream.write(content, 1);
        }
        String seq = this.seq;
        if (seq != null) {
            jceOutputStream.write(seq, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The tag numbers and required flags here must stay in step with writeTo above.
        this.dataKey = jceInputStream.readString(0, true);
        this.content = jceInputStream.readString(1, false);
        this.seq = jceInputStream.readString(2, false);
    }

    public String toString() {
        return "PubMsgRequest { dataKey= " + this.dataKey + ",content= " + this.content + ",seq= " + this.seq + " }";
    }
}
