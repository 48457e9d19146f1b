/*
 * A group of hot-movie posters with a title, a click Action and two ReportEvent values, encoded as
 * JCE tags 0 to 4. writeTo skips any null field and readFrom treats every tag as optional, so a
 * partly filled group round-trips with the missing parts left null. Templates for the list element
 * and the three struct fields are set up at class load. They are passed to the reader to say which
 * types to decode. The constructors take the fields in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HotMovieGroup extends JceStruct
{

    public ArrayList<HotMoviePoster> posterList;
    public String title;
    public Action action;
    public ReportEvent showReport;
    public ReportEvent clickReport;
    /**
     * The list template is created here, empty, and gets its element from the static block. The
     * three struct templates stay null until that block assigns them.
     */
    static ArrayList<HotMoviePoster> cache_posterList = new ArrayList();
    static Action cache_action;
    static ReportEvent cache_showReport;
    static ReportEvent cache_clickReport;


    /**
     * title starts as an empty string; every other field starts as null.
     */
    public HotMovieGroup()
    {
        this.posterList = null;
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.clickReport = null;
    }

    /**
     * The shorter constructors first reset all fields to the no-arg defaults, then overwrite only
     * the leading ones they receive. For example, (list, "x") leaves action, showReport and
     * clickReport null.
     */
    public HotMovieGroup(ArrayList<HotMoviePoster> posterList)
    {
        this.posterList = null;
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.clickReport = null;
        this.posterList = posterList;
    }

    public HotMovieGroup(ArrayList<HotMoviePoster> posterList, String title)
    {
        this.posterList = null;
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.clickReport = null;
        this.posterList = posterList;
        this.title = title;
    }

    public HotMovieGroup(ArrayList<HotMoviePoster> posterList, String title, Action action)
    {
        this.posterList = null;
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.clickReport = null;
        this.posterList = posterList;
        this.title = title;
        this.action = action;
    }

    public HotMovieGroup(ArrayList<HotMoviePoster> posterList, String title, Action action, ReportEvent showReport)
    {
        this.posterList = null;
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.clickReport = null;
        this.posterList = posterList;
        this.title = title;
        this.action = action;
        this.showReport = showReport;
    }

    public HotMovieGroup(ArrayList<HotMoviePoster> posterList, String title, Action action, ReportEvent showReport, ReportEvent clickReport)
    {
        this.posterList = null;
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.clickReport = null;
        this.posterList = posterList;
        this.title = title;
        this.action = action;
        this.showReport = showReport;
        this.clickReport = clickReport;
    }

    /**
     * The null checks make every field optional in the encoding. A group built with the no-arg
     * constructor encodes only its empty title, at tag 1.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.posterList != null)
        {
            jceoutputstream.write(this.posterList, 0);
        }

        if(this.title != null)
        {
            jceoutputstream.write(this.title, 1);
        }

        if(this.action != null)
        {
            jceoutputstream.write(this.action, 2);
        }

        if(this.showReport != null)
        {
            jceoutputstream.write(this.showReport, 3);
        }

        if(this.clickReport != null)
        {
            jceoutputstream.write(this.clickReport, 4);
        }

    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // cache_posterList holds one HotMoviePoster, which tells the reader the list element type.
        // The raw cast below is not checked.
        ArrayList posterListCache = cache_posterList;
        this.posterList = (ArrayList)jceinputstream.read(posterListCache, 0, false);
        this.title = jceinputstream.readString(1, false);
        Action actionCache = cache_action;
        this.action = (Action)jceinputstream.read(actionCache, 2, false);
        ReportEvent showReportCache = cache_showReport;
        // showReport and clickReport share the ReportEvent type but use separate templates and
        // tags 3 and 4. Swapping the tags would swap the two reports.
        this.showReport = (ReportEvent)jceinputstream.read(showReportCache, 3, false);
        ReportEvent clickReportCache = cache_clickReport;
        this.clickReport = (ReportEvent)jceinputstream.read(clickReportCache, 4, false);
    }

    public String toString()
    {
        return "HotMovieGroup { posterList= " + this.posterList + ",title= " + this.title + ",action= " + this.action
                + ",showReport= " + this.showReport + ",clickReport= " + this.clickReport + " }";
    }

    static
    {
        // This block runs once at class load, after the static field initializers, so
        // cache_posterList already exists when the poster is added.
        HotMoviePoster poster = new HotMoviePoster();
        cache_posterList.add(poster);
        cache_action = new Action();
        cache_showReport = new ReportEvent();
        cache_clickReport = new ReportEvent();
    }
}
