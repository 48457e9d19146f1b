/*
 * Bundles a LEGOText, its CommonPadding and one ReportEvent, and converts them to and from JCE
 * under tags 0, 1 and 2. All three are nested structs, so writeTo drops any that are null.
 * readFrom decodes each one from a static cache_ template shared across instances.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALEGOTextView extends JceStruct {
    /**
     * These templates are created once when the class loads. The reader uses them to learn which
     * struct type to build at each tag.
     */
    static LEGOText cache_legoText = new LEGOText();
    static CommonPadding cache_padding = new CommonPadding();
    static ReportEvent cache_showReport = new ReportEvent();

    public LEGOText legoText = null;
    public CommonPadding padding = null;
    public ReportEvent showReport = null;

    public ONALEGOTextView() {
    }

    public ONALEGOTextView(LEGOText legoText) {
        this.legoText = legoText;
    }

    public ONALEGOTextView(LEGOText legoText, CommonPadding padding) {
        this.legoText = legoText;
        this.padding = padding;
    }

    public ONALEGOTextView(LEGOText legoText, CommonPadding padding, ReportEvent showReport) {
        this.legoText = legoText;
        this.padding = padding;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        LEGOText legoText = this.legoText;
        if (legoText != null) {
            stream.write(legoText, 0);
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
        // Each tag is optional, so a stream from a sender that left out, say, showReport still
        // decodes the other two fields.
        this.legoText = (LEGOText) stream.read(cache_legoText, 0, false);
        this.padding = (CommonPadding) stream.read(cache_padding, 1, false);
        this.showReport = (ReportEvent) stream.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "ONALEGOTextView { legoText= " + this.legoText + ",padding= " + this.padding + ",showReport= " + this.showReport + " }";
    }
}
