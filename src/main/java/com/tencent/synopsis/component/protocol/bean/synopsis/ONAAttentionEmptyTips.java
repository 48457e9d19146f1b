/*
 * Holds the tips text, an Action and a ReportEvent, encoded as JCE tags 0, 1 and 2. Constructors
 * fill these in order, leaving later ones at "" or null. writeTo skips null fields. readFrom
 * decodes all three as optional, using static Action and ReportEvent templates for tags 1 and 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAAttentionEmptyTips extends JceStruct {
    /**
     * Type templates for tags 1 and 2, shared by every instance and created in the static block.
     */
    static Action cache_tipsAction;
    static ReportEvent cache_showReport;
    public ReportEvent showReport;
    public Action tipsAction;
    public String tipsText;

    public ONAAttentionEmptyTips() {
        this.tipsText = "";
        this.tipsAction = null;
        this.showReport = null;
    }

    public ONAAttentionEmptyTips(String tipsText) {
        this.tipsText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsText = tipsText;
    }

    public ONAAttentionEmptyTips(String tipsText, Action tipsAction) {
        this.tipsText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsText = tipsText;
        this.tipsAction = tipsAction;
    }

    /**
     * Example: new ONAAttentionEmptyTips("t", act, null) encodes tags 0 and 1 only, since
     * showReport stays null.
     */
    public ONAAttentionEmptyTips(String tipsText, Action tipsAction, ReportEvent showReport) {
        this.tipsText = "";
        this.tipsAction = null;
        this.showReport = null;
        this.tipsText = tipsText;
        this.tipsAction = tipsAction;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String tipsText = this.tipsText;
        if (tipsText != null) {
            jceOutputStream.write(tipsText, 0);
        }
        Action tipsAction = this.tipsAction;
        if (tipsAction != null) {
            // A null tipsAction is not written, so a reader finds no tag 1.
            jceOutputStream.write(tipsAction, 1);
        }
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            jceOutputStream.write(showReport, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.tipsText = jceInputStream.readString(0, false);
        // Tags 1 and 2 are decoded with their own template types. Swapping the two templates would
        // make each tag decode as the wrong class.
        this.tipsAction = (Action) jceInputStream.read(cache_tipsAction, 1, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "ONAAttentionEmptyTips { tipsText= " + this.tipsText + ",tipsAction= " + this.tipsAction + ",showReport= " + this.showReport + " }";
    }

    static {
        // Builds both templates at class load, before readFrom can run.
        cache_tipsAction = new Action();
        cache_showReport = new ReportEvent();
    }
}
