/*
 * Carries a video list query of channel, filter and page context, and encodes it to and decodes it
 * from the JCE tagged format at tags 0, 1 and 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoListRequest extends JceStruct {
    public String channelId = "";
    public String filterValue = "";
    public String pageContext = "";

    public VideoListRequest() {
    }

    public VideoListRequest(String channelId) {
        this.channelId = channelId;
    }

    public VideoListRequest(String channelId, String filterValue) {
        this.channelId = channelId;
        this.filterValue = filterValue;
    }

    public VideoListRequest(String channelId, String filterValue, String pageContext) {
        this.channelId = channelId;
        this.filterValue = filterValue;
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // channelId is written without a null check and read back as required, so it must be
        // non-null whenever writeTo runs.
        jceOutputStream.write(this.channelId, 0);
        // filterValue and pageContext are optional: writeTo skips them when null, and readFrom
        // reads them with the false flag.
        if (this.filterValue != null) {
            jceOutputStream.write(this.filterValue, 1);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag makes tag 0 mandatory, so decoding input that lacks it fails rather than
        // leaving channelId at its default.
        this.channelId = jceInputStream.readString(0, true);
        this.filterValue = jceInputStream.readString(1, false);
        this.pageContext = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "VideoListRequest { channelId= " + this.channelId + ",filterValue= " + this.filterValue + ",pageContext= " + this.pageContext + " }";
    }
}
