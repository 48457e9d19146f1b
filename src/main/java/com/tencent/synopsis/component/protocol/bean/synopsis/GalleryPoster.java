/*
 * Wraps a single optional Poster and encodes it to and from JCE tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GalleryPoster extends JceStruct {
    /**
     * Static type template for decoding tag 0, shared across all instances.
     */
    static Poster cache_poster = new Poster();
    public Poster poster;

    public GalleryPoster() {
        this.poster = null;
    }

    public GalleryPoster(Poster poster2) {
        this.poster = null;
        this.poster = poster2;
    }

    /**
     * A null poster writes nothing, which leaves an empty struct body; on read, tag 0 is optional.
     */
    public void writeTo(JceOutputStream os) {
        if (this.poster != null) {
            os.write((JceStruct) this.poster, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        this.poster = (Poster) is.read((JceStruct) cache_poster, 0, false);
    }

    public String toString() {
        return "GalleryPoster { poster= " + this.poster + " }";
    }
}
