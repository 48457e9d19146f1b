/*
 * Carries a video id string plus optional padding and a report event, encoded as JCE tags 0, 1 and
 * 2. writeTo skips null fields. readFrom reads the same tags in the same order and decodes the two
 * nested structs from static templates shared by all instances.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALEGOVideoView extends JceStruct {
    static CommonPadding cache_padding = new CommonPadding();
    static ReportEvent cache_showReport = new ReportEvent();

    public String vid = "";
    public CommonPadding padding = null;
    public ReportEvent showReport = null;

    public ONALEGOVideoView() {
    }

    public ONALEGOVideoView(String vid) {
        this.vid = vid;
    }

    public ONALEGOVideoView(String vid, CommonPadding padding) {
        this.vid = vid;
        this.padding = padding;
    }

    public ONALEGOVideoView(String vid, CommonPadding padding, ReportEvent showReport) {
        this.vid = vid;
        this.padding = padding;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String vid = this.vid;
        // Only non-null values reach the stream. Setting vid to null removes tag 0 from the
        // output, while the empty default still writes it.
        if (vid != null) {
            stream.write(vid, 0);
        }
        CommonPadding padding = this.padding;
        if (padding != null) {
            stream.write(padding, 1);
        }
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            stream.write(showReport, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.vid = stream.readString(0, false);
        // The cast is needed because the reader returns the general struct type of its template.
        this.padding = (CommonPadding) stream.read(cache_padding, 1, false);
        this.showReport = (ReportEvent) stream.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "ONALEGOVideoView { vid= " + this.vid + ",padding= " + this.padding + ",showReport= " + this.showReport + " }";
    }
}
