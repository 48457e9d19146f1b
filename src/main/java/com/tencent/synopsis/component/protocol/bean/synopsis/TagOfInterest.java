/*
 * Holds a titled, keyed tag with an attachment flag, a UI level and three report events, and
 * serializes it in JCE tagged form under tags 0 to 6 in field order. writeTo skips the strings and
 * report events that are null but always writes isAttached and uiLevel. readFrom treats every tag
 * as optional. Three class-wide ReportEvent templates tell readFrom which struct type sits at tags
 * 4, 5 and 6.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TagOfInterest extends JceStruct {
    static ReportEvent cache_showReport = new ReportEvent();
    static ReportEvent cache_selectReport = new ReportEvent();
    static ReportEvent cache_deselectReport = new ReportEvent();
    public String title = "";
    public String tagKey = "";
    /**
     * Defaults to true, so a fresh object, or one decoded from a message without tag 2, reads as
     * attached.
     */
    public boolean isAttached = true;
    public int uiLevel = 0;
    public ReportEvent showReport = null;
    public ReportEvent selectReport = null;
    public ReportEvent deselectReport = null;

    /**
     * Each longer constructor below sets one more field in tag order; omitted fields keep their
     * declared defaults.
     */
    public TagOfInterest() {
    }

    public TagOfInterest(String title) {
        this.title = title;
    }

    public TagOfInterest(String title, String tagKey) {
        this.title = title;
        this.tagKey = tagKey;
    }

    public TagOfInterest(String title, String tagKey, boolean isAttached) {
        this.title = title;
        this.tagKey = tagKey;
        this.isAttached = isAttached;
    }

    public TagOfInterest(String title, String tagKey, boolean isAttached, int uiLevel) {
        this.title = title;
        this.tagKey = tagKey;
        this.isAttached = isAttached;
        this.uiLevel = uiLevel;
    }

    public TagOfInterest(String title, String tagKey, boolean isAttached, int uiLevel, ReportEvent showReport) {
        this.title = title;
        this.tagKey = tagKey;
        this.isAttached = isAttached;
        this.uiLevel = uiLevel;
        this.showReport = showReport;
    }

    public TagOfInterest(String title, String tagKey, boolean isAttached, int uiLevel, ReportEvent showReport, ReportEvent selectReport) {
        this.title = title;
        this.tagKey = tagKey;
        this.isAttached = isAttached;
        this.uiLevel = uiLevel;
        this.showReport = showReport;
        this.selectReport = selectReport;
    }

    public TagOfInterest(String title, String tagKey, boolean isAttached, int uiLevel, ReportEvent showReport, ReportEvent selectReport, ReportEvent deselectReport) {
        this.title = title;
        this.tagKey = tagKey;
        this.isAttached = isAttached;
        this.uiLevel = uiLevel;
        this.showReport = showReport;
        this.selectReport = selectReport;
        this.deselectReport = deselectReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null title is left out of the output instead of being written, and readFrom reads tag
        // 0 as optional to match.
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        String tagKey = this.tagKey;
        if (tagKey != null) {
            jceOutputStream.write(tagKey, 1);
        }
        // Primitive fields have no null state, so tags 2 and 3 are written on every call.
        jceOutputStream.write(this.isAttached, 2);
        jceOutputStream.write(this.uiLevel, 3);
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            jceOutputStream.write(showReport, 4);
        }
        ReportEvent selectReport = this.selectReport;
        if (selectReport != null) {
            jceOutputStream.write(selectReport, 5);
        }
        ReportEvent deselectReport = this.deselectReport;
        if (deselectReport != null) {
            jceOutputStream.write(deselectReport, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // All seven reads are optional, so a missing tag never makes decoding fail.
        this.title = jceInputStream.readString(0, false);
        this.tagKey = jceInputStream.readString(1, false);
        // The current field value is passed as the fallback, so with tag 2 absent isAttached keeps
        // its prior value, true on a freshly built object.
        this.isAttached = jceInputStream.read(this.isAttached, 2, false);
        this.uiLevel = jceInputStream.read(this.uiLevel, 3, false);
        // The three cached instances only name ReportEvent as the struct type expected at tags 4,
        // 5 and 6.
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 4, false);
        this.selectReport = (ReportEvent) jceInputStream.read(cache_selectReport, 5, false);
        this.deselectReport = (ReportEvent) jceInputStream.read(cache_deselectReport, 6, false);
    }

    @Override
    public String toString() {
        return "TagOfInterest { title= " + this.title + ",tagKey= " + this.tagKey + ",isAttached= " + this.isAttached + ",uiLevel= " + this.uiLevel + ",showReport= " + this.showReport + ",selectReport= " + this.selectReport + ",deselectReport= " + this.deselectReport + " }";
    }
}
