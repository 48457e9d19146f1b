/*
 * Wraps a LEGOHeader, its CommonPadding and one ReportEvent into a JCE struct, writing them under
 * tags 0, 1 and 2. readFrom reads those tags back, using the static cache_ instances as templates
 * for the struct type to decode. These templates are shared by every instance and created once at
 * class load.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALEGOHeaderView extends JceStruct {
    static LEGOHeader cache_header = new LEGOHeader();
    static CommonPadding cache_padding = new CommonPadding();
    static ReportEvent cache_showReport = new ReportEvent();

    public LEGOHeader header = null;
    public CommonPadding padding = null;
    public ReportEvent showReport = null;

    public ONALEGOHeaderView() {
    }

    public ONALEGOHeaderView(LEGOHeader header) {
        this.header = header;
    }

    public ONALEGOHeaderView(LEGOHeader header, CommonPadding padding) {
        this.header = header;
        this.padding = padding;
    }

    public ONALEGOHeaderView(LEGOHeader header, CommonPadding padding, ReportEvent showReport) {
        this.header = header;
        this.padding = padding;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Each nested struct is written only when non-null, so an unset field leaves its tag out
        // of the stream.
        LEGOHeader header = this.header;
        if (header != null) {
            stream.write(header, 0);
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
        // The false flag makes the tag optional. The casts are needed because read returns the
        // template's general struct type.
        this.header = (LEGOHeader) stream.read(cache_header, 0, false);
        this.padding = (CommonPadding) stream.read(cache_padding, 1, false);
        this.showReport = (ReportEvent) stream.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "ONALEGOHeaderView { header= " + this.header + ",padding= " + this.padding + ",showReport= " + this.showReport + " }";
    }
}
