/*
 * Couples a Poster (tag 0) with an int type code (tag 1) as a JCE struct.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecommendItem extends JceStruct {
    /**
     * Prototype telling the decoder that tag 0 holds a Poster; shared by all instances.
     */
    static Poster cache_poster = new Poster();
    static int cache_type = 0;
    public Poster poster = null;
    public int type = 0;

    public RecommendItem() {
    }

    public RecommendItem(Poster poster) {
        this.poster = poster;
    }

    public RecommendItem(Poster poster, int type) {
        this.poster = poster;
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.poster != null) {
            jceOutputStream.write(this.poster, 0);
        }
        // type is a primitive, so it is always written, even at its default of 0.
        jceOutputStream.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        // The current type is passed as the fallback, so it stays unchanged when tag 1 is absent;
        // a new instance keeps 0.
        this.type = jceInputStream.read(this.type, 1, false);
    }

    @Override
    public String toString() {
        return "RecommendItem { poster= " + this.poster + ",type= " + this.type + " }";
    }
}
