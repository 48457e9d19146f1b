/*
 * Wraps a single title string as a JCE struct, written under tag 0 only when non-null and read
 * back from that optional tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailTitle extends JceStruct {
    public String title = "";

    public ONADetailTitle() {
    }

    public ONADetailTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads the same tag 0 that writeTo uses, so the two must change together.
        this.title = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ONADetailTitle { title= " + this.title + " }";
    }
}
