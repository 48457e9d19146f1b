/*
 * A header record holding a title, a data key, a ReportEvent and two Action values, mapped
 * one-to-one onto JCE tags 0 to 4. writeTo emits each field only when non-null, and readFrom reads
 * each tag as optional, so any subset of fields can be carried. Three static templates, created in
 * the static block at class load, tell the reader which struct type to decode for tags 2, 3 and 4.
 * The constructors take fields in tag order and first reset every field to its default.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HeaderAction extends JceStruct
{

    public String detailTitle;
    public String datakey;
    public ReportEvent report;
    public Action h5FullVideo;
    public Action appFullVideo;
    /**
     * These templates are null until the static block assigns them. Class initialization finishes
     * before any readFrom call, so they are set by the time they are used.
     */
    static ReportEvent cache_report;
    static Action cache_h5FullVideo;
    static Action cache_appFullVideo;


    /**
     * The strings default to empty and the three structs to null, so a fresh instance writes only
     * tags 0 and 1.
     */
    public HeaderAction()
    {
        this.detailTitle = "";
        this.datakey = "";
        this.report = null;
        this.h5FullVideo = null;
        this.appFullVideo = null;
    }

    /**
     * Every shorter constructor leaves the fields it does not take at the no-arg defaults.
     */
    public HeaderAction(String detailTitle)
    {
        this.detailTitle = "";
        this.datakey = "";
        this.report = null;
        this.h5FullVideo = null;
        this.appFullVideo = null;
        this.detailTitle = detailTitle;
    }

    public HeaderAction(String detailTitle, String datakey)
    {
        this.detailTitle = "";
        this.datakey = "";
        this.report = null;
        this.h5FullVideo = null;
        this.appFullVideo = null;
        this.detailTitle = detailTitle;
        this.datakey = datakey;
    }

    public HeaderAction(String detailTitle, String datakey, ReportEvent report)
    {
        this.detailTitle = "";
        this.datakey = "";
        this.report = null;
        this.h5FullVideo = null;
        this.appFullVideo = null;
        this.detailTitle = detailTitle;
        this.datakey = datakey;
        this.report = report;
    }

    public HeaderAction(String detailTitle, String datakey, ReportEvent report, Action h5FullVideo)
    {
        this.detailTitle = "";
        this.datakey = "";
        this.report = null;
        this.h5FullVideo = null;
        this.appFullVideo = null;
        this.detailTitle = detailTitle;
        this.datakey = datakey;
        this.report = report;
        this.h5FullVideo = h5FullVideo;
    }

    public HeaderAction(String detailTitle, String datakey, ReportEvent report, Action h5FullVideo, Action appFullVideo)
    {
        this.detailTitle = "";
        this.datakey = "";
        this.report = null;
        this.h5FullVideo = null;
        this.appFullVideo = null;
        this.detailTitle = detailTitle;
        this.datakey = datakey;
        this.report = report;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The writes follow tag numbers 0 to 4. When adding a field, keep the tags in readFrom in
        // step with the tags here.
        if(this.detailTitle != null)
        {
            jceoutputstream.write(this.detailTitle, 0);
        }

        if(this.datakey != null)
        {
            jceoutputstream.write(this.datakey, 1);
        }

        if(this.report != null)
        {
            jceoutputstream.write(this.report, 2);
        }

        if(this.h5FullVideo != null)
        {
            jceoutputstream.write(this.h5FullVideo, 3);
        }

        if(this.appFullVideo != null)
        {
            jceoutputstream.write(this.appFullVideo, 4);
        }

    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // All five reads are optional, so absent tags leave the strings or the structs null.
        this.detailTitle = jceinputstream.readString(0, false);
        this.datakey = jceinputstream.readString(1, false);
        ReportEvent reportCache = cache_report;
        this.report = (ReportEvent)jceinputstream.read(reportCache, 2, false);
        Action h5FullVideoCache = cache_h5FullVideo;
        this.h5FullVideo = (Action)jceinputstream.read(h5FullVideoCache, 3, false);
        Action appFullVideoCache = cache_appFullVideo;
        this.appFullVideo = (Action)jceinputstream.read(appFullVideoCache, 4, false);
    }

    public String toString()
    {
        return "HeaderAction { detailTitle= " + this.detailTitle + ",datakey= " + this.datakey + ",report= "
                + this.report + ",h5FullVideo= " + this.h5FullVideo + ",appFullVideo= " + this.appFullVideo + " }";
    }

    static
    {
        // Builds the templates once. Two distinct Action instances back tags 3 and 4.
        cache_report = new ReportEvent();
        cache_h5FullVideo = new Action();
        cache_appFullVideo = new Action();
    }
}
