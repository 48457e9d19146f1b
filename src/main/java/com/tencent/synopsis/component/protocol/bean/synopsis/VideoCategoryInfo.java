/*
 * Carries a category card and encodes it to, and decodes it from, JCE tags 0 to 4. The card has a
 * title, a subtitle, a list of image strings, an action and a show-report event. writeTo skips
 * null fields and readFrom reads every tag as optional, so partial data is tolerated in both
 * directions. Static prototype objects, shared by all instances, give readFrom the types for the
 * list and the two nested structs.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class VideoCategoryInfo extends JceStruct {
    /**
     * Prototypes for readFrom. cache_images holds one empty string so the list reader has an
     * element from which to take the element type.
     */
    static ArrayList<String> cache_images;
    static Action cache_action;
    static ReportEvent cache_showReport;
    public Action action;
    public ArrayList<String> images;
    public ReportEvent showReport;
    public String subtitle;
    public String title;

    static {
        cache_images = new ArrayList<>();
        cache_images.add("");
        cache_action = new Action();
        cache_showReport = new ReportEvent();
    }

    /**
     * Defaults are an empty title and subtitle and null images, action and report, so a default
     * instance encodes only tags 0 and 1.
     */
    public VideoCategoryInfo() {
        this.title = "";
        this.subtitle = "";
        this.images = null;
        this.action = null;
        this.showReport = null;
    }

    /**
     * Every longer constructor applies the same defaults before assigning its arguments, so
     * omitted trailing fields keep those defaults.
     */
    public VideoCategoryInfo(String title) {
        this.title = "";
        this.subtitle = "";
        this.images = null;
        this.action = null;
        this.showReport = null;
        this.title = title;
    }

    public VideoCategoryInfo(String title, String subtitle) {
        this.title = "";
        this.subtitle = "";
        this.images = null;
        this.action = null;
        this.showReport = null;
        this.title = title;
        this.subtitle = subtitle;
    }

    public VideoCategoryInfo(String title, String subtitle, ArrayList<String> images) {
        this.title = "";
        this.subtitle = "";
        this.images = null;
        this.action = null;
        this.showReport = null;
        this.title = title;
        this.subtitle = subtitle;
        this.images = images;
    }

    public VideoCategoryInfo(String title, String subtitle, ArrayList<String> images, Action action) {
        this.title = "";
        this.subtitle = "";
        this.images = null;
        this.action = null;
        this.showReport = null;
        this.title = title;
        this.subtitle = subtitle;
        this.images = images;
        this.action = action;
    }

    public VideoCategoryInfo(String title, String subtitle, ArrayList<String> images, Action action, ReportEvent showReport) {
        this.title = "";
        this.subtitle = "";
        this.images = null;
        this.action = null;
        this.showReport = null;
        this.title = title;
        this.subtitle = subtitle;
        this.images = images;
        this.action = action;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.subtitle != null) {
            jceOutputStream.write(this.subtitle, 1);
        }
        // The image list is written as one collection at tag 2. An empty but non-null list is
        // still written, while a null one is skipped.
        if (this.images != null) {
            jceOutputStream.write((Collection) this.images, 2);
        }
        if (this.action != null) {
            jceOutputStream.write((JceStruct) this.action, 3);
        }
        if (this.showReport != null) {
            jceOutputStream.write((JceStruct) this.showReport, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.subtitle = jceInputStream.readString(1, false);
        // The raw ArrayList cast relies on the reader building a list whose elements follow the
        // String prototype.
        this.images = (ArrayList) jceInputStream.read(cache_images, 2, false);
        this.action = (Action) jceInputStream.read((JceStruct) cache_action, 3, false);
        this.showReport = (ReportEvent) jceInputStream.read((JceStruct) cache_showReport, 4, false);
    }

    @Override
    public String toString() {
        return "VideoCategoryInfo { title= " + this.title + ",subtitle= " + this.subtitle + ",images= " + this.images + ",action= " + this.action + ",showReport= " + this.showReport + " }";
    }
}
