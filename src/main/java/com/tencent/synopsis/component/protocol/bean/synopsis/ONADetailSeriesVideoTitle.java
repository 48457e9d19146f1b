/*
 * Wraps a single title string as a JCE struct, encoded under tag 0 when non-null and read back
 * from the same optional tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailSeriesVideoTitle extends JceStruct {
    public String title = "";

    public ONADetailSeriesVideoTitle() {
    }

    public ONADetailSeriesVideoTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String title = this.title;
        // With a null title nothing is written, so the encoded struct is empty.
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ONADetailSeriesVideoTitle { title= " + this.title + " }";
    }
}
