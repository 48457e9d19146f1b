/*
 * Bundles an action, an image URL, a title and a show report into one JCE struct, written and read
 * under tags 0 to 3 in the same order. Each constructor fills a longer prefix of those fields and
 * leaves the rest at their defaults: empty strings for the text, null for the action and the
 * report.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ImageAction extends JceStruct {
    /**
     * Static prototypes that tell readFrom which struct types to decode for tags 0 and 3; all
     * instances share them.
     */
    static Action cache_action = new Action();
    static ReportEvent cache_showReport = new ReportEvent();
    public Action action = null;
    public String imageUrl = "";
    public String title = "";
    public ReportEvent showReport = null;

    public ImageAction() {
    }

    public ImageAction(Action action) {
        this.action = action;
    }

    public ImageAction(Action action, String imageUrl) {
        this.action = action;
        this.imageUrl = imageUrl;
    }

    public ImageAction(Action action, String imageUrl, String title) {
        this.action = action;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public ImageAction(Action action, String imageUrl, String title, ReportEvent showReport) {
        this.action = action;
        this.imageUrl = imageUrl;
        this.title = title;
        this.showReport = showReport;
    }

    /**
     * Each reference field is written only when it is non-null, so any of the four tags may be
     * missing from the stream, and readFrom reads all of them as optional.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        Action action = this.action;
        if (action != null) {
            jceOutputStream.write(action, 0);
        }
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            jceOutputStream.write(imageUrl, 1);
        }
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 2);
        }
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            jceOutputStream.write(showReport, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.action = (Action) jceInputStream.read(cache_action, 0, false);
        this.imageUrl = jceInputStream.readString(1, false);
        this.title = jceInputStream.readString(2, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 3, false);
    }

    public String toString() {
        return "ImageAction { action= " + this.action + ",imageUrl= " + this.imageUrl + ",title= " + this.title + ",showReport= " + this.showReport + " }";
    }
}
