/*
 * Wraps a list of short comments and an optional click report for JCE encoding; the list at tag 0
 * is required on read, while the report at tag 1 is optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BestShortComments extends JceStruct {
    
    public ArrayList<ShortComment> shortComments = null;
    public ReportEvent clickReport = null;

    public BestShortComments() {
    }

    /**
     * Template list whose single element, added in the static block, tells the reader the element
     * type to decode.
     */
    static ArrayList<ShortComment> cache_shortComments = new ArrayList();
    static ReportEvent cache_clickReport;

    public BestShortComments(ArrayList<ShortComment> shortComments) {
        this.shortComments = shortComments;
    }

    public BestShortComments(ArrayList<ShortComment> shortComments, ReportEvent clickReport) {
        this.shortComments = shortComments;
        this.clickReport = clickReport;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Written without a null check, unlike clickReport, because the reader expects tag 0 to be
        // present.
        stream.write(this.shortComments, 0);
        if (null != this.clickReport) {
            stream.write(this.clickReport, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        // true marks tag 0 as required, so a stream lacking it fails to decode instead of leaving
        // the list unset.
        this.shortComments = (ArrayList) stream.read(cache_shortComments, 0, true);
        this.clickReport = (ReportEvent) stream.read(cache_clickReport, 1, false);
    }

    @Override
    public String toString() {
        return "BestShortComments { shortComments= " + this.shortComments + ",clickReport= " + this.clickReport + " }";
    }

    static {
        cache_shortComments.add(new ShortComment());
        cache_clickReport = new ReportEvent();
    }
}
