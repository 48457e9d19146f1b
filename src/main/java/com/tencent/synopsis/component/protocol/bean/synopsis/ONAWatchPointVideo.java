/*
 * Stores a watch-point video entry made of a poster, a list of subtitle strings and a mark label.
 * It encodes and decodes them as JCE tags 0, 1 and 2, with the static cache_ values acting as
 * decode prototypes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAWatchPointVideo extends JceStruct {
    /**
     * Shared prototypes for readFrom. cache_subTitles must hold one String, which the static block
     * adds.
     */
    static Poster cache_poster = new Poster();
    static ArrayList<String> cache_subTitles = new ArrayList<>();
    static MarkLabel cache_markLabel;
    public Poster poster = null;
    public ArrayList<String> subTitles = null;
    public MarkLabel markLabel = null;

    static {
        // sample element so the decoder knows the list's element type
        cache_subTitles.add("");
        cache_markLabel = new MarkLabel();
    }

    public ONAWatchPointVideo() {
    }

    public ONAWatchPointVideo(Poster poster) {
        this.poster = poster;
    }

    public ONAWatchPointVideo(Poster poster, ArrayList<String> subTitles) {
        this.poster = poster;
        this.subTitles = subTitles;
    }

    public ONAWatchPointVideo(Poster poster, ArrayList<String> subTitles, MarkLabel markLabel) {
        this.poster = poster;
        this.subTitles = subTitles;
        this.markLabel = markLabel;
    }

    /**
     * Null fields are skipped, and all three fields start null. A default-constructed object
     * therefore writes nothing at all.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        Poster poster = this.poster;
        if (poster != null) {
            stream.write(poster, 0);
        }
        ArrayList<String> subTitles = this.subTitles;
        if (subTitles != null) {
            stream.write(subTitles, 1);
        }
        MarkLabel markLabel = this.markLabel;
        if (markLabel != null) {
            stream.write(markLabel, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.poster = (Poster) stream.read(cache_poster, 0, false);
        // The decoded list comes back as a raw ArrayList and is cast unchecked. Its String element
        // type rests on the sample element in cache_subTitles.
        this.subTitles = (ArrayList) stream.read(cache_subTitles, 1, false);
        this.markLabel = (MarkLabel) stream.read(cache_markLabel, 2, false);
    }

    @Override
    public String toString() {
        return "ONAWatchPointVideo { poster= " + this.poster + ",subTitles= " + this.subTitles + ",markLabel= " + this.markLabel + " }";
    }
}
