/*
 * Groups several external play sources with an image address and two report events, one for
 * display and one for click, encoded as JCE tags 0 to 3. Decoding a list needs a sample element,
 * so the class keeps static templates for the list and for each report event and passes them to
 * the stream in readFrom. Writing skips any null field, so a receiver sees only the tags that were
 * set.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 外部播放源列表
 */
public final class ExternalPlaySourceList extends JceStruct
{
    /**
     * Template list for tag 0: the reader takes the element type from its contents, which is why
     * the static block below puts one empty ExternalPlaySource in it.
     */
    static ArrayList<ExternalPlaySource> playSourcesCache = new ArrayList<ExternalPlaySource>();

    static
    {
        ExternalPlaySource source = new ExternalPlaySource();
        // Without this element the template would be empty and would carry no element type for
        // decoding.
        playSourcesCache.add(source);
    }

    /**
     * 播放源列表
     */
    public ArrayList<ExternalPlaySource> playSources = null;

    /**
     * 图片url地址
     */
    public String imageURL = "";

    /**
     * Template for tag 2; clickReportCache plays the same role for tag 3.
     */
    static ReportEvent showReportCache = new ReportEvent();

    /**
     * 显示上报事件
     */
    public ReportEvent showReport = null;

    static ReportEvent clickReportCache = new ReportEvent();

    /**
     * 点击上报事件
     */
    public ReportEvent clickReport = null;

    public ExternalPlaySourceList()
    {
    }

    public ExternalPlaySourceList(ArrayList<ExternalPlaySource> playSources)
    {
        this.playSources = playSources;
    }

    public ExternalPlaySourceList(ArrayList<ExternalPlaySource> playSources, String imageURL)
    {
        this.playSources = playSources;
        this.imageURL = imageURL;
    }

    public ExternalPlaySourceList(ArrayList<ExternalPlaySource> playSources, String imageURL, ReportEvent showReport)
    {
        this.playSources = playSources;
        this.imageURL = imageURL;
        this.showReport = showReport;
    }

    public ExternalPlaySourceList(ArrayList<ExternalPlaySource> playSources, String imageURL, ReportEvent showReport, ReportEvent clickReport)
    {
        this.playSources = playSources;
        this.imageURL = imageURL;
        this.showReport = showReport;
        this.clickReport = clickReport;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.playSources)
        {
            _os.write(this.playSources, 0);
        }

        if (null != this.imageURL)
        {
            _os.write(this.imageURL, 1);
        }

        if (null != this.showReport)
        {
            _os.write(this.showReport, 2);
        }

        if (null != this.clickReport)
        {
            _os.write(this.clickReport, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The unchecked cast depends on the template above, so the decoded list holds
        // ExternalPlaySource entries.
        this.playSources = (ArrayList<ExternalPlaySource>) _is.read(playSourcesCache, 0, false);

        this.imageURL = _is.readString(1, false);

        this.showReport = (ReportEvent) _is.read(showReportCache, 2, false);

        this.clickReport = (ReportEvent) _is.read(clickReportCache, 3, false);
    }

    public String toString()
    {
        return "ExternalPlaySourceList { " 
                + "playSources" + "= " + this.playSources 
                + ","+ "imageURL" + "= " + this.imageURL 
                + ","+ "showReport" + "= " + this.showReport 
                + ","+ "clickReport" + "= " + this.clickReport 
                + " }";
    }

}
