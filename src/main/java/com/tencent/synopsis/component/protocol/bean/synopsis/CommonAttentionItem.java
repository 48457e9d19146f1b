/*
 * Pairs a poster with two integer type codes and a list of show report events, serialized as a JCE
 * struct under tags 0 to 3 in both writeTo and readFrom. The poster and the list are written only
 * when non-null, and the two ints are always written. Decoding uses a static Poster template and a
 * static one-element sample list for the event type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class CommonAttentionItem extends com.qq.taf.jce.JceStruct {

    public Poster poster = null;
    public int themeType = 0;
    public int attentType = 0;
    /**
     * Null by default, not empty; a null list is omitted on write and needs a null check before
     * iteration.
     */
    public ArrayList<ReportEvent> showReport = null;

    public CommonAttentionItem() {
    }

    public CommonAttentionItem(Poster poster) {
        this.poster = poster;
    }

    public CommonAttentionItem(Poster poster, int themeType) {
        this.poster = poster;
        this.themeType = themeType;
    }

    public CommonAttentionItem(Poster poster, int themeType, int attentType) {
        this.poster = poster;
        this.themeType = themeType;
        this.attentType = attentType;
    }

    public CommonAttentionItem(Poster poster, int themeType, int attentType, ArrayList<ReportEvent> showReport) {
        this.poster = poster;
        this.themeType = themeType;
        this.attentType = attentType;
        this.showReport = showReport;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.poster) {
            _os.write(this.poster, 0);
        }
        // themeType and attentType are always written, even when they are 0.
        _os.write(this.themeType, 1);
        _os.write(this.attentType, 2);
        if (null != this.showReport) {
            _os.write(this.showReport, 3);
        }
    }

    static Poster cache_poster = new Poster();
    static int cache_themeType = 0;
    static int cache_attentType = 0;
    /**
     * Filled in the static block below with one empty ReportEvent. Because the list's generic type
     * is erased at runtime, this element is what tells the reader to decode each tag 3 entry as a
     * ReportEvent.
     */
    static ArrayList<ReportEvent> cache_showReport = new ArrayList<ReportEvent>();

    static {
        ReportEvent event = new ReportEvent();
        cache_showReport.add(event);
    }

    public void readFrom(JceInputStream _is) {
        this.poster = (Poster) _is.read(cache_poster, 0, false);
        // If tag 1 or 2 is missing, themeType and attentType keep their current values rather than
        // being reset.
        this.themeType = _is.read(this.themeType, 1, false);
        this.attentType = _is.read(this.attentType, 2, false);
        this.showReport = (ArrayList<ReportEvent>) _is.read(cache_showReport, 3, false);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("CommonAttentionItem { ");
        r.append("poster= ");
        r.append(this.poster);
        r.append(",themeType= ");
        r.append(this.themeType);
        r.append(",attentType= ");
        r.append(this.attentType);
        r.append(",showReport= ");
        r.append(this.showReport);
        r.append(" }");
        return r.toString();
    }

}
