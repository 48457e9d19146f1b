/*
 * Holds the reply to a first-level comment publish: an optional message at tag 0 and the created
 * CirclePrimaryFeed at tag 1. Null members are skipped on write, and the feed is decoded against a
 * static template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 发布一级评论
 */
public final class PubMsgResponse extends JceStruct {
    //发布成功后，成功信息
    public String msg = "";
    //发布成功后，本地生成的评论 feed 对象
    public CirclePrimaryFeed feed = null;

    public PubMsgResponse() {
    }

    public PubMsgResponse(String msg) {
        this.msg = msg;
    }

    public PubMsgResponse(String msg, CirclePrimaryFeed feed) {
        this.msg = msg;
        this.feed = feed;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String msg = this.msg;
        if (msg != null) {
            jceOutputStream.write(msg, 0);
        }
        CirclePrimaryFeed circlePrimaryFeed = this.feed;
        if (circlePrimaryFeed != null) {
            jceOutputStream.write(circlePrimaryFeed, 1);
        }
    }

    /**
     * Shared template, built once at class load, that gives the decoder the struct type for tag 1.
     */
    static CirclePrimaryFeed cache_feed = new CirclePrimaryFeed();

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional, matching the null-guarded writes.
        this.msg = jceInputStream.readString(0, false);
        this.feed = (CirclePrimaryFeed) jceInputStream.read(cache_feed, 1, false);
    }

    public String toString() {
        return "PubMsgResponse { msg= " + this.msg + ",feed= " + this.feed + " }";
    }
}
