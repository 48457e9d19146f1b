/*
 * Encodes and decodes an album video view in JCE form, with poster at tag 0, title prefix at 1,
 * movie title at 2 and collect key at 3. Each constructor resets all four fields before taking its
 * arguments in that order. writeTo omits null fields, and readFrom reads every tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAAlbumVideoView extends JceStruct {
    /**
     * Poster template shared across instances, used only to tell the stream what type tag 0 holds.
     */
    static Poster cache_poster;
    public String collectKey;
    public String movieTitle;
    public Poster poster;
    public String titlePrefix;

    public ONAAlbumVideoView() {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
    }

    public ONAAlbumVideoView(Poster poster) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
    }

    public ONAAlbumVideoView(Poster poster, String titlePrefix) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
        this.titlePrefix = titlePrefix;
    }

    public ONAAlbumVideoView(Poster poster, String titlePrefix, String movieTitle) {
        this.poster = null;
        this.titlePrefix = "";
        this.movieTitle = "";
        this.collectKey = "";
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
    }

    /**
     * Example: new ONAAlbumVideoView(null, "p", "m", "k") writes tags 1, 2 and 3 only, because the
     * null poster is skipped.
     */
    public ONAAlbumVideoView(Poster poster, String titlePrefix, String movieTitle, String collectKey) {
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
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String titlePrefix = this.titlePrefix;
        if (titlePrefix != null) {
            jceOutputStream.write(titlePrefix, 1);
        }
        String movieTitle = this.movieTitle;
        // Null checks apply to every field. Empty strings still count as present and are written.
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
        // The decoded Poster comes from the stream, not from the shared template, and is assigned
        // to poster.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.titlePrefix = jceInputStream.readString(1, false);
        this.movieTitle = jceInputStream.readString(2, false);
        this.collectKey = jceInputStream.readString(3, false);
    }

    static {
        // Creates the template once when the class loads.
        cache_poster = new Poster();
    }
}
