/*
 * Describes a poster and converts it to and from Jce tags 0 to 5. The fields are a title, image
 * URL, action, ID, subtitle and show report. Every field is an object, so writeTo skips any that
 * are null, and a poster whose fields are all null writes nothing. readFrom reads the same tags in
 * the same order, with static Action and ReportEvent instances as type templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Poster extends JceStruct {
    public String title = "";
    public String imageUrl = "";
    public Action action = null;
    public String id = "";
    public String subTitle = "";
    public ReportEvent showReport = null;

    /**
     * Templates for decoding tags 2 and 5, shared by all instances.
     */
    static Action cache_action = new Action();
    static ReportEvent cache_showReport = new ReportEvent();

    public Poster() {
    }

    public Poster(String title) {
        this.title = title;
    }

    public Poster(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public Poster(String title, String imageUrl, Action action) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.action = action;
    }

    public Poster(String title, String imageUrl, Action action, String id) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.action = action;
        this.id = id;
    }

    public Poster(String title, String imageUrl, Action action, String id, String subTitle) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.action = action;
        this.id = id;
        this.subTitle = subTitle;
    }

    public Poster(String title, String imageUrl, Action action, String id, String subTitle, ReportEvent showReport) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.action = action;
        this.id = id;
        this.subTitle = subTitle;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The string fields start as empty strings rather than null, so a new poster writes them
        // unless a caller sets them to null.
        if (null != this.title) {
            _os.write(this.title, 0);
        }
        if (null != this.imageUrl) {
            _os.write(this.imageUrl, 1);
        }
        if (null != this.action) {
            _os.write(this.action, 2);
        }
        if (null != this.id) {
            _os.write(this.id, 3);
        }
        if (null != this.subTitle) {
            _os.write(this.subTitle, 4);
        }
        if (null != this.showReport) {
            _os.write(this.showReport, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false, so a tag missing from the stream does not raise an error.
        this.title = _is.readString(0, false);
        this.imageUrl = _is.readString(1, false);
        this.action = (Action) _is.read(cache_action, 2, false);
        this.id = _is.readString(3, false);
        this.subTitle = _is.readString(4, false);
        this.showReport = (ReportEvent) _is.read(cache_showReport, 5, false);
    }

    @Override
    public String toString() {
        return "Poster { title= " + this.title + ",imageUrl= " + this.imageUrl + ",action= " + this.action + ",id= " + this.id + ",subTitle= " + this.subTitle + ",showReport= " + this.showReport + " }";
    }
}
