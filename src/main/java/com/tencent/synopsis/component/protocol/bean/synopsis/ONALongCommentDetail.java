/*
 * Wraps one content string as a JCE struct at tag 0; it is written only when non-null and read
 * back as an optional tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALongCommentDetail extends JceStruct {
    public String content = "";

    public ONALongCommentDetail() {
    }

    public ONALongCommentDetail(String content) {
        this.content = content;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String content = this.content;
        // The null check keeps writeTo from passing a null string to the stream. The empty default
        // is still written.
        if (content != null) {
            stream.write(content, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.content = stream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ONALongCommentDetail { content= " + this.content + " }";
    }
}
