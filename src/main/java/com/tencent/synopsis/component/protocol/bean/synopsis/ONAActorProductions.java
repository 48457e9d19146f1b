/*
 * Carries a poster, a list of video sorts, a release time, a list of mark labels and a group key,
 * encoded as JCE tags 0 through 4 in that order. Every constructor first sets the same defaults
 * (nulls, 0 and an empty group key) and then overwrites only the leading fields it is given, so
 * later fields keep their defaults. readFrom decodes the same tags, all as optional, and uses the
 * static cache objects as type templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAActorProductions extends JceStruct {
    /**
     * Static templates shared by all instances. Each list cache holds one element so the stream
     * knows which element type to build for tags 1 and 3.
     */
    static Poster cache_poster;
    static ArrayList<MarkLabel> cache_markLabels;
    static ArrayList<VideoSort> cache_videoSorts;
    public ArrayList<MarkLabel> markLabels;
    public Poster poster;
    public long releaseTime;
    public String groupKey;
    public ArrayList<VideoSort> videoSorts;

    public ONAActorProductions() {
        this.poster = null;
        this.videoSorts = null;
        this.releaseTime = 0;
        this.markLabels = null;
        this.groupKey = "";
    }

    public ONAActorProductions(Poster poster) {
        this.poster = null;
        this.videoSorts = null;
        this.releaseTime = 0;
        this.markLabels = null;
        this.groupKey = "";
        this.poster = poster;
    }

    public ONAActorProductions(Poster poster, ArrayList<VideoSort> videoSorts) {
        this.poster = null;
        this.videoSorts = null;
        this.releaseTime = 0;
        this.markLabels = null;
        this.groupKey = "";
        this.poster = poster;
        this.videoSorts = videoSorts;
    }

    /**
     * Example: new ONAActorProductions(p, sorts, 1000L) leaves markLabels null and groupKey "".
     * writeTo then emits tags 0, 1, 2 and 4, but not 3.
     */
    public ONAActorProductions(Poster poster, ArrayList<VideoSort> videoSorts, long releaseTime) {
        this.poster = null;
        this.videoSorts = null;
        this.releaseTime = 0;
        this.markLabels = null;
        this.groupKey = "";
        this.poster = poster;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
    }

    public ONAActorProductions(Poster poster, ArrayList<VideoSort> videoSorts, long releaseTime, ArrayList<MarkLabel> markLabels) {
        this.poster = null;
        this.videoSorts = null;
        this.releaseTime = 0;
        this.markLabels = null;
        this.groupKey = "";
        this.poster = poster;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
        this.markLabels = markLabels;
    }

    public ONAActorProductions(Poster poster, ArrayList<VideoSort> videoSorts, long releaseTime, ArrayList<MarkLabel> markLabels, String groupKey) {
        this.poster = null;
        this.videoSorts = null;
        this.releaseTime = 0;
        this.markLabels = null;
        this.groupKey = "";
        this.poster = poster;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
        this.markLabels = markLabels;
        this.groupKey = groupKey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag numbers, not field names, link writeTo to readFrom. Renumbering a tag on one side
        // only breaks round trips with the other side.
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        ArrayList<VideoSort> videoSorts = this.videoSorts;
        if (videoSorts != null) {
            jceOutputStream.write(videoSorts, 1);
        }
        // releaseTime is a primitive, so it is written every time, even when it is the default 0.
        // Only the object fields are guarded against null.
        jceOutputStream.write(this.releaseTime, 2);
        ArrayList<MarkLabel> markLabels = this.markLabels;
        // An empty list is not null, so it is still written under tag 3. Only a null list is left
        // out.
        if (markLabels != null) {
            jceOutputStream.write(markLabels, 3);
        }
        String groupKey = this.groupKey;
        if (groupKey != null) {
            jceOutputStream.write(groupKey, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.videoSorts = (ArrayList) jceInputStream.read(cache_videoSorts, 1, false);
        // The current releaseTime is passed in as the fallback, so a stream without tag 2 keeps
        // the value held before the call.
        this.releaseTime = jceInputStream.read(this.releaseTime, 2, false);
        this.markLabels = (ArrayList) jceInputStream.read(cache_markLabels, 3, false);
        // groupKey simply takes whatever readString returns. Unlike releaseTime, no current value
        // is passed as a fallback.
        this.groupKey = jceInputStream.readString(4, false);
    }

    @Override
    public String toString() {
        return "ONAActorProductions { poster= " + this.poster + ",videoSorts= " + this.videoSorts + ",releaseTime= " + this.releaseTime + ",markLabels= " + this.markLabels + ",groupKey= " + this.groupKey + " }";
    }

    static {
        // Fills the templates when the class loads, before any instance can be decoded. Each list
        // template gets exactly one element.
        cache_poster = new Poster();
        cache_videoSorts = new ArrayList<>();
        cache_videoSorts.add(new VideoSort());
        cache_markLabels = new ArrayList<>();
        cache_markLabels.add(new MarkLabel());
    }
}
