/*
 * Groups a poster, a list of video sort entries and a title action into one JCE struct under tags
 * 0, 1 and 2. writeTo skips null references, and readFrom reads each tag as optional, decoding
 * against static prototypes built when the class loads.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ImmersionCidInfo extends JceStruct {
    static Poster cache_poster = new Poster();
    /**
     * Prototype list for tag 1; the static block gives it one VideoSort so the decoder knows the
     * element type.
     */
    static ArrayList<VideoSort> cache_videoSort = new ArrayList<>();
    static TitleAction cache_filmAction;
    public Poster poster = null;
    public ArrayList<VideoSort> videoSort = null;
    public TitleAction filmAction = null;

    static {
        // One default VideoSort is enough to describe the element type; cache_filmAction is also
        // created here rather than at its declaration.
        VideoSort sort = new VideoSort();
        cache_videoSort.add(sort);
        cache_filmAction = new TitleAction();
    }

    public ImmersionCidInfo() {
    }

    public ImmersionCidInfo(Poster poster) {
        this.poster = poster;
    }

    public ImmersionCidInfo(Poster poster, ArrayList<VideoSort> videoSort) {
        this.poster = poster;
        this.videoSort = videoSort;
    }

    public ImmersionCidInfo(Poster poster, ArrayList<VideoSort> videoSort, TitleAction filmAction) {
        this.poster = poster;
        this.videoSort = videoSort;
        this.filmAction = filmAction;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        ArrayList<VideoSort> videoSort = this.videoSort;
        if (videoSort != null) {
            jceOutputStream.write(videoSort, 1);
        }
        TitleAction filmAction = this.filmAction;
        if (filmAction != null) {
            jceOutputStream.write(filmAction, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        // The raw ArrayList result is cast without a check, relying on the prototype's VideoSort
        // element for the actual type.
        this.videoSort = (ArrayList) jceInputStream.read(cache_videoSort, 1, false);
        this.filmAction = (TitleAction) jceInputStream.read(cache_filmAction, 2, false);
    }

    public String toString() {
        return "ImmersionCidInfo { poster= " + this.poster + ",videoSort= " + this.videoSort + ",filmAction= " + this.filmAction + " }";
    }
}
