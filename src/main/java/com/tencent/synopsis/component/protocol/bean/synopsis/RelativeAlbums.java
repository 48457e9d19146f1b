/*
 * Describes a related-albums block: title and album picture URL strings, an attention count, a
 * TitleAction, a list of PosterBanner entries, and two ReportEvent payloads for show and click.
 * Fields are encoded with JCE tags 0 to 6 in exactly the order the constructors take them,
 * although the field declarations are listed in a different order. writeTo skips any null
 * reference field and always writes the count. readFrom reads all seven tags as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RelativeAlbums extends JceStruct {
    public String albumPicUrl = "";
    public int attentionCount = 0;
    /**
     * Decode prototypes shared by all instances, one per struct or list tag; the show and click
     * reports get separate prototypes of the same ReportEvent type for tags 5 and 6.
     */
    static TitleAction cache_titleAction = new TitleAction();
    static ArrayList<PosterBanner> cache_posters = new ArrayList<>();
    static ReportEvent cache_showReport = new ReportEvent();
    static ReportEvent cache_clickReport = new ReportEvent();
    public String title = "";
    public TitleAction titleAction = null;
    public ArrayList<PosterBanner> posters = null;
    public ReportEvent showReport = null;
    public ReportEvent clickReport = null;

    static {
        // The single PosterBanner gives the decoder the element type for the posters list at tag
        // 4.
        cache_posters.add(new PosterBanner());
    }

    public RelativeAlbums() {
    }

    public RelativeAlbums(String title) {
        this.title = title;
    }

    public RelativeAlbums(String title, String albumPicUrl) {
        this.title = title;
        this.albumPicUrl = albumPicUrl;
    }

    public RelativeAlbums(String title, String albumPicUrl, int attentionCount) {
        this.title = title;
        this.albumPicUrl = albumPicUrl;
        this.attentionCount = attentionCount;
    }

    public RelativeAlbums(String title, String albumPicUrl, int attentionCount, TitleAction titleAction) {
        this.title = title;
        this.albumPicUrl = albumPicUrl;
        this.attentionCount = attentionCount;
        this.titleAction = titleAction;
    }

    /**
     * Each constructor adds the next tag's field to the previous one, so arguments follow tag
     * order, and any field left out keeps its declared default (empty string, 0 or null).
     */
    public RelativeAlbums(String title, String albumPicUrl, int attentionCount, TitleAction titleAction, ArrayList<PosterBanner> posters) {
        this.title = title;
        this.albumPicUrl = albumPicUrl;
        this.attentionCount = attentionCount;
        this.titleAction = titleAction;
        this.posters = posters;
    }

    public RelativeAlbums(String title, String albumPicUrl, int attentionCount, TitleAction titleAction, ArrayList<PosterBanner> posters, ReportEvent showReport) {
        this.title = title;
        this.albumPicUrl = albumPicUrl;
        this.attentionCount = attentionCount;
        this.titleAction = titleAction;
        this.posters = posters;
        this.showReport = showReport;
    }

    public RelativeAlbums(String title, String albumPicUrl, int attentionCount, TitleAction titleAction, ArrayList<PosterBanner> posters, ReportEvent showReport, ReportEvent clickReport) {
        this.title = title;
        this.albumPicUrl = albumPicUrl;
        this.attentionCount = attentionCount;
        this.titleAction = titleAction;
        this.posters = posters;
        this.showReport = showReport;
        this.clickReport = clickReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.albumPicUrl != null) {
            jceOutputStream.write(this.albumPicUrl, 1);
        }
        // attentionCount is a primitive int, so tag 2 is always present in the output, even when
        // the count is 0.
        jceOutputStream.write(this.attentionCount, 2);
        if (this.titleAction != null) {
            jceOutputStream.write(this.titleAction, 3);
        }
        if (this.posters != null) {
            jceOutputStream.write(this.posters, 4);
        }
        if (this.showReport != null) {
            jceOutputStream.write(this.showReport, 5);
        }
        if (this.clickReport != null) {
            jceOutputStream.write(this.clickReport, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.albumPicUrl = jceInputStream.readString(1, false);
        // The current count is the fallback, so it stays unchanged when tag 2 is absent; a new
        // instance stays at 0.
        this.attentionCount = jceInputStream.read(this.attentionCount, 2, false);
        this.titleAction = (TitleAction) jceInputStream.read(cache_titleAction, 3, false);
        this.posters = (ArrayList) jceInputStream.read(cache_posters, 4, false);
        // Tags 5 and 6 hold the same type but decode independently, so one report can be present
        // while the other is absent.
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 5, false);
        this.clickReport = (ReportEvent) jceInputStream.read(cache_clickReport, 6, false);
    }

    @Override
    public String toString() {
        return "RelativeAlbums { title= " + this.title + ",albumPicUrl= " + this.albumPicUrl + ",attentionCount= " + this.attentionCount + ",titleAction= " + this.titleAction + ",posters= " + this.posters + ",showReport= " + this.showReport + ",clickReport= " + this.clickReport + " }";
    }
}
