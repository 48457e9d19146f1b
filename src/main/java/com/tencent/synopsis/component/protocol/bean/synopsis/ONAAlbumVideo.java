/*
 * Holds an album video entry as JCE tags: poster 0, title prefix 1, movie title 2 and collect key
 * 3. Constructors accept a growing prefix of those four fields and leave the rest at null for the
 * poster and "" for the strings. writeTo skips null fields. readFrom decodes all four as optional,
 * using the shared Poster template for tag 0. toString prints the fields in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAAlbumVideo extends JceStruct {
    /**
     * Shared Poster template, created in the static block, that tells the stream what to build for
     * tag 0.
     */
    static Poster cache_poster;
    public String collectKey;
    public String movieTitle;
    public Poster poster;
    public String titlePrefix;

    public ONAAlbumVideo() {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
    }

    public ONAAlbumVideo(Poster poster) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
    }

    /**
     * Example: new ONAAlbumVideo(p, "EP1") leaves movieTitle and collectKey as "". Both are
     * non-null, so writeTo still writes tags 2 and 3 as empty strings.
     */
    public ONAAlbumVideo(Poster poster, String titlePrefix) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
        this.titlePrefix = titlePrefix;
    }

    public ONAAlbumVideo(Poster poster, String titlePrefix, String movieTitle) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
    }

    public ONAAlbumVideo(Poster poster, String titlePrefix, String movieTitle, String collectKey) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.collectKey = collectKey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        // A null poster is left out, so the encoded struct then starts at tag 1.
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String titlePrefix = this.titlePrefix;
        if (titlePrefix != null) {
            jceOutputStream.write(titlePrefix, 1);
        }
        String movieTitle = this.movieTitle;
        if (movieTitle != null) {
            jceOutputStream.write(movieTitle, 2);
        }
        String collectKey = this.collectKey;
        if (collectKey != null) {
            jceOutputStream.write(collectKey, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads in the same ascending tag order that writeTo uses, every tag optional.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.titlePrefix = jceInputStream.readString(1, false);
        this.movieTitle = jceInputStream.readString(2, false);
        // collectKey becomes whatever readString yields for tag 3; the constructor default is not
        // passed as a fallback.
        this.collectKey = jceInputStream.readString(3, false);
    }

    @Override
    public String toString() {
        return "ONAAlbumVideo { poster= " + this.poster + ",titlePrefix= " + this.titlePrefix + ",movieTitle= " + this.movieTitle + ",collectKey= " + this.collectKey + " }";
    }

    static {
        // Builds the poster template once, at class load.
        cache_poster = new Poster();
    }
}
