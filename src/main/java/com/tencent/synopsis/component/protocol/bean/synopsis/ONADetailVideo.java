/*
 * Describes one detail video entry: common video info, mark labels, scores, a full-video flag, a
 * single mark label, two Action targets, score and datakey strings, a report event and a detail
 * title. It is a JCE struct whose writeTo emits fields under tags 0 to 10 in declaration order,
 * leaving out null references. readFrom reads the same tags back as optional. Static cache_
 * templates, set at declaration or in the static block, tell the decoder which struct and list
 * element types to build. The shared tag numbers are the contract between the two methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailVideo extends JceStruct {
    /**
     * Template for tag 0, built at its declaration rather than in the static block.
     */
    static VideoCommonInfo cache_videoInfo = new VideoCommonInfo();
    public VideoCommonInfo videoInfo = null;
    /**
     * Receives one MarkLabel in the static block so the decoder can learn the element type for tag
     * 1. Static initializers run in text order, so this list exists before the static block adds
     * to it.
     */
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    public ArrayList<MarkLabel> markLabels = null;

    /**
     * Null at declaration. The static block fills it with a one-element list before any instance
     * method can use it.
     */
    static ArrayList<DetailVideoScore> cache_videoScore;
    public ArrayList<DetailVideoScore> videoScore = null;

    /**
     * Defaults to true, unlike the other fields. As a primitive it is always written under tag 3,
     * so a fresh instance encodes true there.
     */
    public boolean hasFullVideo = true;
    static MarkLabel cache_videoMarkLabel;
    public MarkLabel videoMarkLabel = null;
    /**
     * h5FullVideo and appFullVideo share the Action type but have separate templates and separate
     * tags, 5 and 6.
     */
    static Action cache_h5FullVideo;
    public Action h5FullVideo = null;
    static Action cache_appFullVideo;
    public Action appFullVideo = null;

    public String score = "";

    public String datakey = "";

    static ReportEvent cache_report;
    public ReportEvent report = null;

    public String detailTitle = "";

    static {
        MarkLabel markLabel = new MarkLabel();
        cache_markLabels.add(markLabel);
        // The list is created before its template element is added on the next lines; swapping the
        // order would throw a NullPointerException at class load.
        cache_videoScore = new ArrayList<>();
        DetailVideoScore detailVideoScore = new DetailVideoScore();
        cache_videoScore.add(detailVideoScore);
        cache_videoMarkLabel = new MarkLabel();
        cache_h5FullVideo = new Action();
        cache_appFullVideo = new Action();
        cache_report = new ReportEvent();
    }

    public ONADetailVideo() {
    }

    /**
     * Telescoping constructors of up to eleven arguments, each setting a prefix of the fields in
     * tag order. A constructor that does not take hasFullVideo leaves it true. Lists are stored by
     * reference.
     */
    public ONADetailVideo(VideoCommonInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel, Action h5FullVideo) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
        this.h5FullVideo = h5FullVideo;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel, Action h5FullVideo, Action appFullVideo) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel, Action h5FullVideo, Action appFullVideo, String score) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.score = score;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel, Action h5FullVideo, Action appFullVideo, String score, String datakey) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.score = score;
        this.datakey = datakey;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel, Action h5FullVideo, Action appFullVideo, String score, String datakey, ReportEvent report) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.score = score;
        this.datakey = datakey;
        this.report = report;
    }

    public ONADetailVideo(VideoCommonInfo videoInfo, ArrayList<MarkLabel> markLabels, ArrayList<DetailVideoScore> videoScore, boolean hasFullVideo, MarkLabel videoMarkLabel, Action h5FullVideo, Action appFullVideo, String score, String datakey, ReportEvent report, String detailTitle) {
        this.videoInfo = videoInfo;
        this.markLabels = markLabels;
        this.videoScore = videoScore;
        this.hasFullVideo = hasFullVideo;
        this.videoMarkLabel = videoMarkLabel;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.score = score;
        this.datakey = datakey;
        this.report = report;
        this.detailTitle = detailTitle;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each reference field is copied to a local, null-checked and written under its tag. A
        // default instance writes only tag 3 (true) and tags 7, 8 and 10 (empty strings).
        VideoCommonInfo videoInfo = this.videoInfo;
        if (videoInfo != null) {
            jceOutputStream.write(videoInfo, 0);
        }
        ArrayList<MarkLabel> markLabels = this.markLabels;
        if (markLabels != null) {
            jceOutputStream.write(markLabels, 1);
        }
        ArrayList<DetailVideoScore> videoScore = this.videoScore;
        if (videoScore != null) {
            jceOutputStream.write(videoScore, 2);
        }
        // No null check: the boolean is encoded on every call.
        jceOutputStream.write(this.hasFullVideo, 3);
        MarkLabel videoMarkLabel = this.videoMarkLabel;
        if (videoMarkLabel != null) {
            jceOutputStream.write(videoMarkLabel, 4);
        }
        Action h5FullVideo = this.h5FullVideo;
        if (h5FullVideo != null) {
            jceOutputStream.write(h5FullVideo, 5);
        }
        Action appFullVideo = this.appFullVideo;
        if (appFullVideo != null) {
            jceOutputStream.write(appFullVideo, 6);
        }
        String score = this.score;
        if (score != null) {
            jceOutputStream.write(score, 7);
        }
        String datakey = this.datakey;
        if (datakey != null) {
            jceOutputStream.write(datakey, 8);
        }
        ReportEvent report = this.report;
        if (report != null) {
            jceOutputStream.write(report, 9);
        }
        String detailTitle = this.detailTitle;
        if (detailTitle != null) {
            jceOutputStream.write(detailTitle, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each of the eleven reads passes false, so an absent tag is tolerated. The list casts are
        // raw and unchecked, so element types come from the templates.
        this.videoInfo = (VideoCommonInfo) jceInputStream.read(cache_videoInfo, 0, false);
        this.markLabels = (ArrayList) jceInputStream.read(cache_markLabels, 1, false);
        this.videoScore = (ArrayList) jceInputStream.read(cache_videoScore, 2, false);
        // The current hasFullVideo is the fallback, so a missing tag 3 keeps true on a newly built
        // object.
        this.hasFullVideo = jceInputStream.read(this.hasFullVideo, 3, false);
        this.videoMarkLabel = (MarkLabel) jceInputStream.read(cache_videoMarkLabel, 4, false);
        this.h5FullVideo = (Action) jceInputStream.read(cache_h5FullVideo, 5, false);
        this.appFullVideo = (Action) jceInputStream.read(cache_appFullVideo, 6, false);
        this.score = jceInputStream.readString(7, false);
        this.datakey = jceInputStream.readString(8, false);
        this.report = (ReportEvent) jceInputStream.read(cache_report, 9, false);
        this.detailTitle = jceInputStream.readString(10, false);
    }

    @Override
    public String toString() {
        // Null fields appear as the word null through string concatenation.
        return "ONADetailVideo { videoInfo= " + this.videoInfo + ",markLabels= " + this.markLabels + ",videoScore= " + this.videoScore + ",hasFullVideo= " + this.hasFullVideo + ",videoMarkLabel= " + this.videoMarkLabel + ",h5FullVideo= " + this.h5FullVideo + ",appFullVideo= " + this.appFullVideo + ",score= " + this.score + ",datakey= " + this.datakey + ",report= " + this.report + ",detailTitle= " + this.detailTitle + " }";
    }
}
