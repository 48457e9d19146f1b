/*
 * Carries a poster and a mark label as a JCE struct. writeTo encodes them under tags 0 and 1, and
 * readFrom decodes the same tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HotMoviePoster extends JceStruct {
    /**
     * Static prototype passed to the stream so readFrom knows which struct type to build for tag
     * 0. Being static, one object is shared by every instance.
     */
    static Poster cache_poster = new Poster();
    public Poster poster = null;
    public String markLabel = "";

    public HotMoviePoster() {
    }

    public HotMoviePoster(Poster poster) {
        this.poster = poster;
    }

    public HotMoviePoster(Poster poster, String markLabel) {
        this.poster = poster;
        this.markLabel = markLabel;
    }

    /**
     * A null field writes nothing, so a reader must treat both tags as optional.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String markLabel = this.markLabel;
        if (markLabel != null) {
            jceOutputStream.write(markLabel, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.markLabel = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "HotMoviePoster { poster= " + this.poster + ",markLabel= " + this.markLabel + " }";
    }
}
