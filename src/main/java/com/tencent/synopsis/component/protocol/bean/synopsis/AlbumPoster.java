/*
 * Pairs a Poster with a prefix string as a JCE struct, with poster at tag 0 and prefix at tag 1.
 * Null fields are omitted on write, and both tags are optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AlbumPoster extends JceStruct {
    static Poster cache_poster;
    public String prefix = "";
    public Poster poster = null;

    public AlbumPoster() {
    }

    public AlbumPoster(Poster poster) {
        this.poster = poster;
    }

    public AlbumPoster(Poster poster, String prefix) {
        this.poster = poster;
        this.prefix = prefix;
    }

    public String toString() {
        return "AlbumPoster { poster= " + this.poster + ",prefix= " + this.prefix + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.poster) {
            stream.write(this.poster, 0);
        }

        if (null != this.prefix) {
            stream.write(this.prefix, 1);
        }
    }

    /**
     * cache_poster only supplies the type; the object the reader returns is cast to Poster and
     * becomes this.poster.
     */
    public void readFrom(JceInputStream stream) {
        this.poster = (Poster)stream.read(cache_poster, 0, false);
        this.prefix = stream.readString(1, false);
    }

    static {
        cache_poster = new Poster();
    }
}
