/*
 * Pairs a text string with a colour string and moves them through JCE: originText on tag 0 and
 * originColor on tag 1, both optional. writeTo omits a tag when its string is null, and readFrom
 * fills both fields from whatever tags are present.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoOriginTag extends JceStruct {
    public String originColor = "";
    public String originText = "";

    public VideoOriginTag() {
    }

    public VideoOriginTag(String originText) {
        this.originText = originText;
    }

    /**
     * The arguments follow tag order, text first, not the order in which the fields are declared.
     */
    public VideoOriginTag(String originText, String originColor) {
        this.originText = originText;
        this.originColor = originColor;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.originText = jceInputStream.readString(0, false);
        this.originColor = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.originText != null) {
            jceOutputStream.write(this.originText, 0);
        }
        if (this.originColor != null) {
            jceOutputStream.write(this.originColor, 1);
        }
    }

    @Override
    public String toString() {
        return "VideoOriginTag { originText= " + this.originText + ",originColor= " + this.originColor + " }";
    }
}
