/*
 * Describes a feature link with a title, an action, a show report and two integer kinds, encoded
 * as JCE tags 0 to 4. Constructors set a prefix of the fields in tag order. writeTo skips the
 * title, action and report when null and always writes both integers. readFrom reads every tag as
 * optional, building the two structs from static prototypes and keeping the current integer values
 * when their tags are missing.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LocalIconFeatureLink extends JceStruct {
    /**
     * Prototypes for tags 1 and 2, created in the static block before any instance can decode.
     */
    static Action cache_action;
    static ReportEvent cache_showReport;
    static int cache_themeType;
    static int cache_locationType;
    public String featureTitle = "";
    public Action action = null;
    public ReportEvent showReport = null;
    public int themeType = 0;
    public int locationType = 0;

    public LocalIconFeatureLink() {
    }

    public LocalIconFeatureLink(String featureTitle) {
        this.featureTitle = featureTitle;
    }

    public LocalIconFeatureLink(String featureTitle, Action action) {
        this.featureTitle = featureTitle;
        this.action = action;
    }

    public LocalIconFeatureLink(String featureTitle, Action action, ReportEvent showReport) {
        this.featureTitle = featureTitle;
        this.action = action;
        this.showReport = showReport;
    }

    public LocalIconFeatureLink(String featureTitle, Action action, ReportEvent showReport, int themeType) {
        this.featureTitle = featureTitle;
        this.action = action;
        this.showReport = showReport;
        this.themeType = themeType;
    }

    public LocalIconFeatureLink(String featureTitle, Action action, ReportEvent showReport, int themeType, int locationType) {
        this.featureTitle = featureTitle;
        this.action = action;
        this.showReport = showReport;
        this.themeType = themeType;
        this.locationType = locationType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String featureTitle = this.featureTitle;
        if (featureTitle != null) {
            jceOutputStream.write(featureTitle, 0);
        }
        Action action = this.action;
        if (action != null) {
            jceOutputStream.write((JceStruct) action, 1);
        }
        ReportEvent reportEvent = this.showReport;
        if (reportEvent != null) {
            jceOutputStream.write((JceStruct) reportEvent, 2);
        }
        // Both integers are always present in the output, even at 0, so a decoder of this data
        // always sees tags 3 and 4.
        jceOutputStream.write(this.themeType, 3);
        jceOutputStream.write(this.locationType, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.featureTitle = jceInputStream.readString(0, false);
        // These reads take the static prototypes, not the current fields, so prior values of
        // action and showReport play no part in the decode.
        this.action = (Action) jceInputStream.read((JceStruct) cache_action, 1, false);
        this.showReport = (ReportEvent) jceInputStream.read((JceStruct) cache_showReport, 2, false);
        // Passing the current value means a missing tag 3 or 4 keeps what the instance held, which
        // is 0 for a fresh one.
        this.themeType = jceInputStream.read(this.themeType, 3, false);
        this.locationType = jceInputStream.read(this.locationType, 4, false);
    }

    public String toString() {
        return "LocalIconFeatureLink { featureTitle= " + this.featureTitle + ",action= " + this.action + ",showReport= " + this.showReport + ",themeType= " + this.themeType + ",locationType= " + this.locationType + " }";
    }

    static {
        Action action = new Action();
        cache_action = action;
        cache_showReport = new ReportEvent();
        cache_themeType = 0;
        cache_locationType = 0;
    }
}
