/*
 * Single-field reply whose msg string travels as optional JCE tag 0. writeTo skips the tag when
 * msg is null, and toString prints the field as it is.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoPlayReportResponse extends JceStruct {
    public String msg = "";

    public VideoPlayReportResponse() {
    }

    public VideoPlayReportResponse(String msg) {
        this.msg = msg;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Decoding a message with no tag 0 still succeeds, because the false flag marks the field
        // optional.
        this.msg = jceInputStream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 0);
        }
    }

    @Override
    public String toString() {
        return "VideoPlayReportResponse { msg= " + this.msg + " }";
    }
}
