/*
 * Response struct with a single entryVisible flag at tag 0, written unconditionally and read as
 * optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishEntryResponse extends JceStruct {
    //入口
    public boolean entryVisible = false;

    public PublishEntryResponse() {

    }

    public PublishEntryResponse(boolean entryVisible) {
        this.entryVisible = entryVisible;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.entryVisible, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // If tag 0 is absent, the flag keeps its prior value, which for a newly built instance is
        // false.
        this.entryVisible = jceInputStream.read(this.entryVisible, 0, false);
    }

    public String toString() {
        return "PublishEntryResponse { entryVisible= " + this.entryVisible + " }";
    }
}
