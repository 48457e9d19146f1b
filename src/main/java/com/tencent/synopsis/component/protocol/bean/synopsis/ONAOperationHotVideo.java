/*
 * Holds one hot-video entry as a JCE struct and converts it to and from the tagged JCE wire form.
 * writeTo emits each field under a fixed tag from 0 to 7. readFrom reads the same tags back, using
 * the shared static prototypes to learn which nested struct or list element to build. The tag
 * numbers are the contract between the two methods and with whatever peer produces or consumes the
 * bytes, so renumbering one side alone breaks decoding. The constructors only assign fields.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAOperationHotVideo extends JceStruct {
    /**
     * Static prototypes handed to readFrom so the stream knows which type to build for tags 0, 2
     * and 3. They are shared by every instance, so changing one affects all readers.
     */
    static Poster cache_poster = new Poster();
    static ImageAction cache_imageAction = new ImageAction();
    /**
     * Seeded with one VideoSort in the static block at the end. That element only tells the reader
     * the list's element type, and the shown code passes it to read and nowhere else.
     */
    static ArrayList<VideoSort> cache_videoSorts = new ArrayList<>();

    public Poster poster = null;
    public String synType = "";
    public ImageAction imageAction = null;
    public ArrayList<VideoSort> videoSorts = null;
    public long releaseTime = 0;
    public String score = "";
    /**
     * Defaults to true, so an instance built by any constructor with fewer than seven arguments
     * keeps the timeline on. A fresh instance read from data without tag 6 also keeps it on.
     */
    public boolean showTimeLine = true;
    public String groupKey = "";

    public ONAOperationHotVideo() {
    }

    /**
     * Each constructor takes a leading run of the fields in tag order, and the rest keep their
     * declared defaults. For example, new ONAOperationHotVideo(p, "a") leaves releaseTime 0, score
     * "" and showTimeLine true. Arguments are stored as given, including null.
     */
    public ONAOperationHotVideo(Poster poster) {
        this.poster = poster;
    }

    public ONAOperationHotVideo(Poster poster, String synType) {
        this.poster = poster;
        this.synType = synType;
    }

    public ONAOperationHotVideo(Poster poster, String synType, ImageAction imageAction) {
        this.poster = poster;
        this.synType = synType;
        this.imageAction = imageAction;
    }

    public ONAOperationHotVideo(Poster poster, String synType, ImageAction imageAction, ArrayList<VideoSort> videoSorts) {
        this.poster = poster;
        this.synType = synType;
        this.imageAction = imageAction;
        this.videoSorts = videoSorts;
    }

    public ONAOperationHotVideo(Poster poster, String synType, ImageAction imageAction, ArrayList<VideoSort> videoSorts, long releaseTime) {
        this.poster = poster;
        this.synType = synType;
        this.imageAction = imageAction;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
    }

    public ONAOperationHotVideo(Poster poster, String synType, ImageAction imageAction, ArrayList<VideoSort> videoSorts, long releaseTime, String score) {
        this.poster = poster;
        this.synType = synType;
        this.imageAction = imageAction;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
        this.score = score;
    }

    public ONAOperationHotVideo(Poster poster, String synType, ImageAction imageAction, ArrayList<VideoSort> videoSorts, long releaseTime, String score, boolean showTimeLine) {
        this.poster = poster;
        this.synType = synType;
        this.imageAction = imageAction;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
        this.score = score;
        this.showTimeLine = showTimeLine;
    }

    public ONAOperationHotVideo(Poster poster, String synType, ImageAction imageAction, ArrayList<VideoSort> videoSorts, long releaseTime, String score, boolean showTimeLine, String groupKey) {
        this.poster = poster;
        this.synType = synType;
        this.imageAction = imageAction;
        this.videoSorts = videoSorts;
        this.releaseTime = releaseTime;
        this.score = score;
        this.showTimeLine = showTimeLine;
        this.groupKey = groupKey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String synType = this.synType;
        if (synType != null) {
            jceOutputStream.write(synType, 1);
        }
        ImageAction imageAction = this.imageAction;
        if (imageAction != null) {
            jceOutputStream.write(imageAction, 2);
        }
        ArrayList<VideoSort> videoSorts = this.videoSorts;
        if (videoSorts != null) {
            jceOutputStream.write(videoSorts, 3);
        }
        jceOutputStream.write(this.releaseTime, 4);
        String score = this.score;
        if (score != null) {
            jceOutputStream.write(score, 5);
        }
        jceOutputStream.write(this.showTimeLine, 6);
        String groupKey = this.groupKey;
        if (groupKey != null) {
            jceOutputStream.write(groupKey, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes isRequire false, so a missing tag does not throw. The long and boolean
        // reads pass the current field value as the fallback, so a missing tag keeps it. The
        // string and struct reads replace the field with whatever the stream returns.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.synType = jceInputStream.readString(1, false);
        this.imageAction = (ImageAction) jceInputStream.read(cache_imageAction, 2, false);
        // The element type of the decoded list comes from the VideoSort inside cache_videoSorts,
        // not from the generic declaration.
        this.videoSorts = (ArrayList) jceInputStream.read(cache_videoSorts, 3, false);
        this.releaseTime = jceInputStream.read(this.releaseTime, 4, false);
        this.score = jceInputStream.readString(5, false);
        this.showTimeLine = jceInputStream.read(this.showTimeLine, 6, false);
        this.groupKey = jceInputStream.readString(7, false);
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and nested structs and the list contribute their own
        // toString output.
        return "ONAOperationHotVideo { poster= " + this.poster + ",synType= " + this.synType + ",imageAction= " + this.imageAction + ",videoSorts= " + this.videoSorts + ",releaseTime= " + this.releaseTime + ",score= " + this.score + ",showTimeLine= " + this.showTimeLine + ",groupKey= " + this.groupKey + " }";
    }

    static {
        // Runs once at class load, before any instance can call readFrom, so the list prototype is
        // never empty when used.
        cache_videoSorts.add(new VideoSort());
    }
}
