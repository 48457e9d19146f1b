/*
 * Describes one entry of an immersive video feed as a JCE struct with fifteen fields under tags 0
 * to 14: identifiers, nested feed and cid data, tag lists, display flags and full-video actions.
 * writeTo emits the fields in tag order, skipping null references but always writing the boolean,
 * float and int fields. readFrom reads the same tags, all as optional, using static prototypes
 * prepared when the class loads. Each constructor fills a longer prefix of the fields in tag
 * order, so a caller who wants to set a later field must supply every earlier one as well.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ImmersionFeedItem extends JceStruct {
    /**
     * Static decoding prototypes, one for each nested struct or list field. The ones for feedItem
     * and videoTags are built here, the rest in the static block, and all instances share them.
     */
    static FeedsItem cache_feedItem = new FeedsItem();
    static ArrayList<TitleAction> cache_videoTags = new ArrayList<>();
    static ArrayList<TitleAction> cache_topicTags;
    static ImmersionCidInfo cache_cidInfo;
    static ImmersionSourceCPInfo cache_sourceCPInfo;
    static ReportEvent cache_showEvent;
    static ArrayList<ThemeTagAction> cache_themeTags;
    static Action cache_appFullVideo;
    static Action cache_h5FullVideo;
    /**
     * These are the defaults when a constructor leaves a field unset: empty strings, null
     * references, false, 0.0f and 0.
     */
    public String vid = "";
    /**
     * feedItem, cidInfo, sourceCPInfo, showEvent and the two actions are nested JCE structs, each
     * encoded inside this struct under its own tag.
     */
    public FeedsItem feedItem = null;
    public ArrayList<TitleAction> videoTags = null;
    public ArrayList<TitleAction> topicTags = null;
    public ImmersionCidInfo cidInfo = null;
    public ImmersionSourceCPInfo sourceCPInfo = null;
    /**
     * isVerticalVideo, aspectRatio and payStatus are primitives, so unlike the other fields they
     * are never left out when written.
     */
    public boolean isVerticalVideo = false;
    public String coverImage = "";
    public ReportEvent showEvent = null;
    public float aspectRatio = 0.0f;
    public String playerReport = "";
    public ArrayList<ThemeTagAction> themeTags = null;
    public Action appFullVideo = null;
    public int payStatus = 0;
    public Action h5FullVideo = null;

    static {
        // Each list prototype gets a single default element so the decoder can tell the element
        // type: TitleAction for both tag lists, ThemeTagAction for themeTags.
        TitleAction videoTag = new TitleAction();
        cache_videoTags.add(videoTag);
        // topicTags gets a prototype list separate from videoTags, even though both hold
        // TitleAction.
        cache_topicTags = new ArrayList<>();
        TitleAction topicTag = new TitleAction();
        cache_topicTags.add(topicTag);
        cache_cidInfo = new ImmersionCidInfo();
        cache_sourceCPInfo = new ImmersionSourceCPInfo();
        cache_showEvent = new ReportEvent();
        cache_themeTags = new ArrayList<>();
        ThemeTagAction themeTag = new ThemeTagAction();
        cache_themeTags.add(themeTag);
        cache_appFullVideo = new Action();
        cache_h5FullVideo = new Action();
    }

    /**
     * The no-argument constructor leaves every field at its default, and readFrom can then fill it
     * from a stream.
     */
    public ImmersionFeedItem() {
    }

    /**
     * From here on, each constructor takes one more field in tag order, from vid alone up to all
     * fifteen; fields not passed keep their defaults.
     */
    public ImmersionFeedItem(String vid) {
        this.vid = vid;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem) {
        this.vid = vid;
        this.feedItem = feedItem;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
    }

    /**
     * cidInfo is stored as the reference given, so the caller and this item share the same object.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
    }

    /**
     * coverImage is set by this and the later overloads. An earlier overload leaves it as the
     * empty string, which writeTo still emits under tag 7.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
    }

    /**
     * aspectRatio is a float. Stopping at this overload leaves playerReport empty, themeTags and
     * both actions null, and payStatus 0.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent, float aspectRatio) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
        this.aspectRatio = aspectRatio;
    }

    /**
     * playerReport defaults to the empty string rather than null, so items built by the shorter
     * overloads still write tag 10.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent, float aspectRatio, String playerReport) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
        this.aspectRatio = aspectRatio;
        this.playerReport = playerReport;
    }

    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent, float aspectRatio, String playerReport, ArrayList<ThemeTagAction> themeTags) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
        this.aspectRatio = aspectRatio;
        this.playerReport = playerReport;
        this.themeTags = themeTags;
    }

    /**
     * appFullVideo and h5FullVideo are separate Action fields at tags 12 and 14, with payStatus
     * between them at tag 13.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent, float aspectRatio, String playerReport, ArrayList<ThemeTagAction> themeTags, Action appFullVideo) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
        this.aspectRatio = aspectRatio;
        this.playerReport = playerReport;
        this.themeTags = themeTags;
        this.appFullVideo = appFullVideo;
    }

    /**
     * payStatus is the last primitive argument; the only other primitives are isVerticalVideo and
     * aspectRatio.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent, float aspectRatio, String playerReport, ArrayList<ThemeTagAction> themeTags, Action appFullVideo, int payStatus) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
        this.aspectRatio = aspectRatio;
        this.playerReport = playerReport;
        this.themeTags = themeTags;
        this.appFullVideo = appFullVideo;
        this.payStatus = payStatus;
    }

    /**
     * The full constructor sets all fifteen fields, so none is left at its default.
     */
    public ImmersionFeedItem(String vid, FeedsItem feedItem, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo, boolean isVerticalVideo, String coverImage, ReportEvent showEvent, float aspectRatio, String playerReport, ArrayList<ThemeTagAction> themeTags, Action appFullVideo, int payStatus, Action h5FullVideo) {
        this.vid = vid;
        this.feedItem = feedItem;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
        this.isVerticalVideo = isVerticalVideo;
        this.coverImage = coverImage;
        this.showEvent = showEvent;
        this.aspectRatio = aspectRatio;
        this.playerReport = playerReport;
        this.themeTags = themeTags;
        this.appFullVideo = appFullVideo;
        this.payStatus = payStatus;
        this.h5FullVideo = h5FullVideo;
    }

    /**
     * The order here follows tags 0 to 14. Any tag changed here must be changed in readFrom too,
     * or that field will not round-trip.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String vid = this.vid;
        // Null strings, structs and lists are left out of the stream rather than written as empty
        // values.
        if (vid != null) {
            jceOutputStream.write(vid, 0);
        }
        FeedsItem feedItem = this.feedItem;
        if (feedItem != null) {
            jceOutputStream.write(feedItem, 1);
        }
        ArrayList<TitleAction> videoTags = this.videoTags;
        if (videoTags != null) {
            jceOutputStream.write(videoTags, 2);
        }
        ArrayList<TitleAction> topicTags = this.topicTags;
        if (topicTags != null) {
            jceOutputStream.write(topicTags, 3);
        }
        ImmersionCidInfo cidInfo = this.cidInfo;
        if (cidInfo != null) {
            jceOutputStream.write(cidInfo, 4);
        }
        ImmersionSourceCPInfo sourceCPInfo = this.sourceCPInfo;
        if (sourceCPInfo != null) {
            jceOutputStream.write(sourceCPInfo, 5);
        }
        // A primitive has no null state, so isVerticalVideo is always written, false included.
        jceOutputStream.write(this.isVerticalVideo, 6);
        String coverImage = this.coverImage;
        if (coverImage != null) {
            jceOutputStream.write(coverImage, 7);
        }
        ReportEvent showEvent = this.showEvent;
        if (showEvent != null) {
            jceOutputStream.write(showEvent, 8);
        }
        // aspectRatio is always written too, so a default item still carries 0.0f under tag 9.
        jceOutputStream.write(this.aspectRatio, 9);
        String playerReport = this.playerReport;
        if (playerReport != null) {
            jceOutputStream.write(playerReport, 10);
        }
        ArrayList<ThemeTagAction> themeTags = this.themeTags;
        if (themeTags != null) {
            jceOutputStream.write(themeTags, 11);
        }
        Action appFullVideo = this.appFullVideo;
        if (appFullVideo != null) {
            jceOutputStream.write(appFullVideo, 12);
        }
        // payStatus is likewise always written, so a value of 0 still appears under tag 13.
        jceOutputStream.write(this.payStatus, 13);
        Action h5FullVideo = this.h5FullVideo;
        if (h5FullVideo != null) {
            jceOutputStream.write(h5FullVideo, 14);
        }
    }

    /**
     * Every tag is read as optional, so a stream that lacks some tags still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        // Nested structs are decoded against the static prototypes, which only tell the stream
        // which type to build.
        this.feedItem = (FeedsItem) jceInputStream.read(cache_feedItem, 1, false);
        // The three list reads return raw ArrayLists cast without a check; element types come from
        // the single element in each prototype list.
        this.videoTags = (ArrayList) jceInputStream.read(cache_videoTags, 2, false);
        this.topicTags = (ArrayList) jceInputStream.read(cache_topicTags, 3, false);
        this.cidInfo = (ImmersionCidInfo) jceInputStream.read(cache_cidInfo, 4, false);
        this.sourceCPInfo = (ImmersionSourceCPInfo) jceInputStream.read(cache_sourceCPInfo, 5, false);
        // Primitive reads pass the current field value as the fallback if the tag is absent; after
        // the no-argument constructor that means false, 0.0f and 0.
        this.isVerticalVideo = jceInputStream.read(this.isVerticalVideo, 6, false);
        this.coverImage = jceInputStream.readString(7, false);
        // showEvent decodes against cache_showEvent. The two Action fields share the Action type
        // but each has its own prototype.
        this.showEvent = (ReportEvent) jceInputStream.read(cache_showEvent, 8, false);
        this.aspectRatio = jceInputStream.read(this.aspectRatio, 9, false);
        this.playerReport = jceInputStream.readString(10, false);
        this.themeTags = (ArrayList) jceInputStream.read(cache_themeTags, 11, false);
        this.appFullVideo = (Action) jceInputStream.read(cache_appFullVideo, 12, false);
        this.payStatus = jceInputStream.read(this.payStatus, 13, false);
        this.h5FullVideo = (Action) jceInputStream.read(cache_h5FullVideo, 14, false);
    }

    public String toString() {
        // Lists and nested structs print through their own toString, and null fields appear as the
        // text null.
        return "ImmersionFeedItem { vid= " + this.vid + ",feedItem= " + this.feedItem + ",videoTags= " + this.videoTags + ",topicTags= " + this.topicTags + ",cidInfo= " + this.cidInfo + ",sourceCPInfo= " + this.sourceCPInfo + ",isVerticalVideo= " + this.isVerticalVideo + ",coverImage= " + this.coverImage + ",showEvent= " + this.showEvent + ",aspectRatio= " + this.aspectRatio + ",playerReport= " + this.playerReport + ",themeTags= " + this.themeTags + ",appFullVideo= " + this.appFullVideo + ",payStatus= " + this.payStatus + ",h5FullVideo= " + this.h5FullVideo + " }";
    }
}
