/*
 * Encodes a video together with two counts kept as strings, as a JCE struct with tags 0 to 2.
 * writeTo writes only non-null fields. readFrom reads the same tags with isRequire false and
 * builds the nested VideoInfo from the shared static prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAProviderVideo extends JceStruct {
    /**
     * Shared across instances and passed only to read, as the template for the struct under tag 0.
     */
    static VideoInfo cache_videoInfo = new VideoInfo();

    public VideoInfo videoInfo = null;
    /**
     * The counts are strings rather than numbers, so whatever text the producer sends is kept
     * unparsed.
     */
    public String commentNum = "";
    public String likeNum = "";

    public ONAProviderVideo() {
    }

    public ONAProviderVideo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ONAProviderVideo(VideoInfo videoInfo, String commentNum) {
        this.videoInfo = videoInfo;
        this.commentNum = commentNum;
    }

    /**
     * Fields not passed to a shorter constructor keep their declared defaults: null for videoInfo
     * and "" for the counts.
     */
    public ONAProviderVideo(VideoInfo videoInfo, String commentNum, String likeNum) {
        this.videoInfo = videoInfo;
        this.commentNum = commentNum;
        this.likeNum = likeNum;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        VideoInfo videoInfo = this.videoInfo;
        if (videoInfo != null) {
            jceOutputStream.write(videoInfo, 0);
        }
        String commentNum = this.commentNum;
        if (commentNum != null) {
            jceOutputStream.write(commentNum, 1);
        }
        String likeNum = this.likeNum;
        if (likeNum != null) {
            jceOutputStream.write(likeNum, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read is optional and replaces its field with the stream's result rather than
        // keeping the constructor default.
        this.videoInfo = (VideoInfo) jceInputStream.read(cache_videoInfo, 0, false);
        this.commentNum = jceInputStream.readString(1, false);
        this.likeNum = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "ONAProviderVideo { videoInfo= " + this.videoInfo + ",commentNum= " + this.commentNum + ",likeNum= " + this.likeNum + " }";
    }
}
