/*
 * Holds the tips shown for an empty search as a JCE struct with five optional tagged fields: a
 * URL, a list of text lines, a handle text, an action and a report event. writeTo and readFrom use
 * the same tag numbers, 0 to 4, and the static cache_ objects give the decoder the nested types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchEmptyTips extends JceStruct {
    static Action cache_tipsAction;
    static ArrayList<String> cache_tipsTexts;
    static ReportEvent cache_showReport;
    public Action tipsAction;
    public String tipsHandleText;
    public String tipsUrl;
    public ArrayList<String> tipsTexts;
    public ReportEvent showReport;

    /**
     * The two strings default to empty and the three reference fields to null. Every other
     * constructor resets to these same defaults before applying its arguments in tag order.
     */
    public ONASearchEmptyTips() {
        this.tipsUrl = "";
        this.tipsTexts = null;
        this.tipsHandleText = "";
        this.tipsAction = null;
        this.showReport = null;
    }

    public ONASearchEmptyTips(String tipsUrl) {
        this.tipsUrl = "";
        this.tipsTexts = null;
        this.tipsHandleText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsUrl = tipsUrl;
    }

    public ONASearchEmptyTips(String tipsUrl, ArrayList<String> tipsTexts) {
        this.tipsUrl = "";
        this.tipsTexts = null;
        this.tipsHandleText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsUrl = tipsUrl;
        this.tipsTexts = tipsTexts;
    }

    public ONASearchEmptyTips(String tipsUrl, ArrayList<String> tipsTexts, String tipsHandleText) {
        this.tipsUrl = "";
        this.tipsTexts = null;
        this.tipsHandleText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsUrl = tipsUrl;
        this.tipsTexts = tipsTexts;
        this.tipsHandleText = tipsHandleText;
    }

    public ONASearchEmptyTips(String tipsUrl, ArrayList<String> tipsTexts, String tipsHandleText, Action tipsAction) {
        this.tipsUrl = "";
        this.tipsTexts = null;
        this.tipsHandleText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsUrl = tipsUrl;
        this.tipsTexts = tipsTexts;
        this.tipsHandleText = tipsHandleText;
        this.tipsAction = tipsAction;
    }

    public ONASearchEmptyTips(String tipsUrl, ArrayList<String> tipsTexts, String tipsHandleText, Action tipsAction, ReportEvent showReport) {
        this.tipsUrl = "";
        this.tipsTexts = null;
        this.tipsHandleText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsUrl = tipsUrl;
        this.tipsTexts = tipsTexts;
        this.tipsHandleText = tipsHandleText;
        this.tipsAction = tipsAction;
        this.showReport = showReport;
    }

    static {
        // The single empty string marks String as the list's element type for the decoder; this
        // class does not use its value as content.
        ArrayList<String> texts = new ArrayList<>();
        cache_tipsTexts = texts;
        texts.add("");
        cache_tipsAction = new Action();
        cache_showReport = new ReportEvent();
    }

    /**
     * Fields are written in ascending tag order, each only when non-null, so a default instance
     * emits just tags 0 and 2, both as empty strings.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        String tipsUrl = this.tipsUrl;
        if (tipsUrl != null) {
            _os.write(tipsUrl, 0);
        }
        ArrayList<String> tipsTexts = this.tipsTexts;
        if (tipsTexts != null) {
            _os.write(tipsTexts, 1);
        }
        String tipsHandleText = this.tipsHandleText;
        if (tipsHandleText != null) {
            _os.write(tipsHandleText, 2);
        }
        Action action = this.tipsAction;
        if (action != null) {
            _os.write(action, 3);
        }
        ReportEvent reportEvent = this.showReport;
        if (reportEvent != null) {
            _os.write(reportEvent, 4);
        }
    }

    /**
     * Every tag is read as optional, so an encoding missing any of the five fields still decodes.
     * The list and struct results are unchecked casts from the generic read.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.tipsUrl = _is.readString(0, false);
        this.tipsTexts = (ArrayList) _is.read(cache_tipsTexts, 1, false);
        this.tipsHandleText = _is.readString(2, false);
        this.tipsAction = (Action) _is.read(cache_tipsAction, 3, false);
        this.showReport = (ReportEvent) _is.read(cache_showReport, 4, false);
    }

    /**
     * Lists all five fields in tag order; null fields print as "null".
     */
    @Override
    public String toString() {
        return "ONASearchEmptyTips { tipsUrl= " + this.tipsUrl + ",tipsTexts= " + this.tipsTexts + ",tipsHandleText= " + this.tipsHandleText + ",tipsAction= " + this.tipsAction + ",showReport= " + this.showReport + " }";
    }
}
