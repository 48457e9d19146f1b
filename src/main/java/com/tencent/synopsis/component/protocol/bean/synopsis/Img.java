/*
 * Pairs a byte type code with a content string as a JCE struct, with tag 0 for the type and tag 1
 * for the content.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Img extends JceStruct {
    public byte type = 0;
    public String content = "";

    public Img() {
    }

    public Img(byte type) {
        this.type = type;
    }

    public Img(byte type, String content) {
        this.type = type;
        this.content = content;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The primitive type byte is always written, even when it is 0, unlike content, which is
        // skipped when null.
        jceOutputStream.write(this.type, 0);
        String content = this.content;
        if (content != null) {
            jceOutputStream.write(content, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current type value is passed in as the fallback in case tag 0 is absent.
        this.type = jceInputStream.read(this.type, 0, false);
        this.content = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "Img { type= " + ((int) this.type) + ",content= " + this.content + " }";
    }
}
