/*
 * Describes a pushed message: an optional Poster at tag 0, a long time value at tag 1 and an int
 * type at tag 2. The Poster is written only when non-null, the two primitives are always written,
 * and all three are read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushMessage extends JceStruct {
    static Poster cache_poster;
    static int cache_type;
    public Poster poster = null;
    public long time = 0;
    public int type = 0;

    static {
        // The Poster template is created once at class load and shared by every decode of tag 0.
        cache_poster = new Poster();
    }

    public PushMessage() {

    }

    public PushMessage(Poster poster) {
        this.poster = poster;
    }

    public PushMessage(Poster poster, long time) {
        this.poster = poster;
        this.time = time;
    }

    public PushMessage(Poster poster, long time, int type) {
        this.poster = poster;
        this.time = time;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        // time and type are primitives, so they are sent even when left at 0.
        jceOutputStream.write(this.time, 1);
        jceOutputStream.write(this.type, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        // time and type fall back to their current values when their tags are absent, which is 0
        // for a new instance.
        this.time = jceInputStream.read(this.time, 1, false);
        this.type = jceInputStream.read(this.type, 2, false);
    }

    public String toString() {
        return "PushMessage { poster= " + this.poster + ",time= " + this.time + ",type= " + this.type + " }";
    }
}
