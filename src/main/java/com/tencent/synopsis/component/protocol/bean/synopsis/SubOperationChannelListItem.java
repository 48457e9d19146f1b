/*
 * Carries one sub-channel entry (title, data key, two icon URLs, show and click report events,
 * list style) and converts it to and from the JCE tagged binary format. writeTo emits the fields
 * under tags 0 to 6 and readFrom reads the same tags back, so the tag numbers in the two methods
 * must stay paired. Tags 0 and 1 are written on every call and read as required. The icon URLs and
 * report events are optional and written only when non-null. The static ReportEvent instances are
 * shared templates that tell the reader which struct type to decode at tags 4 and 5.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SubOperationChannelListItem extends JceStruct {
    /**
     * Class-wide template passed to readFrom for tag 4; it is shared by every instance rather than
     * owned by one.
     */
    static ReportEvent cache_showReport = new ReportEvent();
    static ReportEvent cache_clickReport = new ReportEvent();
    public String title = "";
    public String dataKey = "";
    public String iconNormalURL = "";
    public String iconSelectedURL = "";
    /**
     * Null by default, which makes writeTo leave tag 4 out of the output entirely.
     */
    public ReportEvent showReport = null;
    public ReportEvent clickReport = null;
    /**
     * Written on every writeTo call, so even the default of 0 goes on the wire under tag 6.
     */
    public int listStyle = 0;

    /**
     * Each longer constructor below sets one more field, in tag order; fields a constructor leaves
     * out keep their declared defaults, such as empty strings, null reports and a listStyle of 0.
     */
    public SubOperationChannelListItem() {
    }

    public SubOperationChannelListItem(String title) {
        this.title = title;
    }

    public SubOperationChannelListItem(String title, String dataKey) {
        this.title = title;
        this.dataKey = dataKey;
    }

    public SubOperationChannelListItem(String title, String dataKey, String iconNormalURL) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
    }

    public SubOperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
    }

    public SubOperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ReportEvent showReport) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.showReport = showReport;
    }

    public SubOperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ReportEvent showReport, ReportEvent clickReport) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.showReport = showReport;
        this.clickReport = clickReport;
    }

    public SubOperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ReportEvent showReport, ReportEvent clickReport, int listStyle) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.showReport = showReport;
        this.clickReport = clickReport;
        this.listStyle = listStyle;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 1 are written without the null checks used for tags 2 to 5, and readFrom
        // reads them as required.
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.dataKey, 1);
        String iconNormalURL = this.iconNormalURL;
        if (iconNormalURL != null) {
            jceOutputStream.write(iconNormalURL, 2);
        }
        String iconSelectedURL = this.iconSelectedURL;
        if (iconSelectedURL != null) {
            jceOutputStream.write(iconSelectedURL, 3);
        }
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            jceOutputStream.write(showReport, 4);
        }
        ReportEvent clickReport = this.clickReport;
        if (clickReport != null) {
            jceOutputStream.write(clickReport, 5);
        }
        jceOutputStream.write(this.listStyle, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Required read: if tag 0 or 1 is absent the stream raises a decode error instead of
        // supplying a default, so a sender must always include both.
        this.title = jceInputStream.readString(0, true);
        this.dataKey = jceInputStream.readString(1, true);
        this.iconNormalURL = jceInputStream.readString(2, false);
        this.iconSelectedURL = jceInputStream.readString(3, false);
        // The cached instance only tells the reader to decode a ReportEvent struct at this tag.
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 4, false);
        this.clickReport = (ReportEvent) jceInputStream.read(cache_clickReport, 5, false);
        // The current listStyle is passed as the fallback, so a message without tag 6 keeps
        // whatever the field held, which is 0 on a freshly built object.
        this.listStyle = jceInputStream.read(this.listStyle, 6, false);
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and nested report events
        // through their own toString.
        return "SubOperationChannelListItem { title= " + this.title + ",dataKey= " + this.dataKey + ",iconNormalURL= " + this.iconNormalURL + ",iconSelectedURL= " + this.iconSelectedURL + ",showReport= " + this.showReport + ",clickReport= " + this.clickReport + ",listStyle= " + this.listStyle + " }";
    }
}
