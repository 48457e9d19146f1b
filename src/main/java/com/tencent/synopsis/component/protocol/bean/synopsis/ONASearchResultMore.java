/*
 * Holds a title, an Action and a ReportEvent at tags 0, 1 and 2 as a JCE struct. writeTo writes
 * each non-null field in tag order, and readFrom reads the same tags back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONASearchResultMore extends JceStruct {
    /**
     * Unlike the sibling classes, these prototypes are built in their field initializers rather
     * than a static block. Either way they exist once per class and act only as decoding
     * templates.
     */
    static Action cache_moreAction = new Action();
    static ReportEvent cache_showReport = new ReportEvent();
    public Action moreAction;
    public ReportEvent showReport;
    public String title;

    /**
     * The title starts empty, so a default instance still encodes tag 0, while both references
     * start null and are omitted.
     */
    public ONASearchResultMore() {
        this.title = "";
        this.moreAction = null;
        this.showReport = null;
    }

    public ONASearchResultMore(String title) {
        this.title = "";
        this.moreAction = null;
        this.showReport = null;
        this.title = title;
    }

    public ONASearchResultMore(String title, Action moreAction) {
        this.title = "";
        this.moreAction = null;
        this.showReport = null;
        this.title = title;
        this.moreAction = moreAction;
    }

    public ONASearchResultMore(String title, Action moreAction, ReportEvent showReport) {
        this.title = "";
        this.moreAction = null;
        this.showReport = null;
        this.title = title;
        this.moreAction = moreAction;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        String title = this.title;
        if (title != null) {
            _os.write(title, 0);
        }
        Action action = this.moreAction;
        if (action != null) {
            _os.write(action, 1);
        }
        ReportEvent reportEvent = this.showReport;
        if (reportEvent != null) {
            _os.write(reportEvent, 2);
        }
    }

    /**
     * The casts rely on the prototype types: tag 1 is decoded as an Action and tag 2 as a
     * ReportEvent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.moreAction = (Action) _is.read(cache_moreAction, 1, false);
        this.showReport = (ReportEvent) _is.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "ONASearchResultMore { title= " + this.title + ",moreAction= " + this.moreAction + ",showReport= " + this.showReport + " }";
    }
}
