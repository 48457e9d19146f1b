/*
 * Holds a title string and its CommonPadding and serializes them as JCE tags 0 and 1. The static
 * cache_padding tells readFrom which struct type to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALEGOTitleHeader extends JceStruct {
    static CommonPadding cache_padding = new CommonPadding();

    public String title = "";
    public CommonPadding padding = null;

    public ONALEGOTitleHeader() {
    }

    public ONALEGOTitleHeader(String title) {
        this.title = title;
    }

    public ONALEGOTitleHeader(String title, CommonPadding padding) {
        this.title = title;
        this.padding = padding;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String title = this.title;
        // A null title is omitted from the stream, but the empty-string default is still written.
        if (title != null) {
            stream.write(title, 0);
        }
        CommonPadding padding = this.padding;
        if (padding != null) {
            stream.write(padding, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Both tags are read as optional, so a missing tag raises no error.
        this.title = stream.readString(0, false);
        this.padding = (CommonPadding) stream.read(cache_padding, 1, false);
    }

    @Override
    public String toString() {
        return "ONALEGOTitleHeader { title= " + this.title + ",padding= " + this.padding + " }";
    }
}
