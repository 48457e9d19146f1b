/*
 * Pairs a header tag string (Jce tag 0) with a list of actor records (tag 1). writeTo skips nulls,
 * and readFrom reads both tags as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailEPActor extends JceStruct {
    static ArrayList<ActorInfo> cache_Actors = new ArrayList<>();
    public ArrayList<ActorInfo> Actors = null;
    public String headerTag = "";

    public ONADetailEPActor() {
    }

    public ONADetailEPActor(String headerTag) {
        this.headerTag = headerTag;
    }

    public ONADetailEPActor(String headerTag, ArrayList<ActorInfo> Actors) {
        this.headerTag = headerTag;
        this.Actors = Actors;
    }

    public void writeTo(JceOutputStream _os) {
        // A fresh instance writes an empty header string, because the field defaults to "" rather
        // than null.
        if (this.headerTag != null) {
            _os.write(this.headerTag, 0);
        }
        if (this.Actors != null) {
            _os.write(this.Actors, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.headerTag = _is.readString(0, false);
        this.Actors = (ArrayList) _is.read(cache_Actors, 1, false);
    }

    public String toString() {
        return "ONADetailEPActor { headerTag= " + this.headerTag + "," + "Actors= " + this.Actors + " }";
    }

    static {
        // Gives the list prototype one element so the reader can tell it holds actor records;
        // without it, the element type of tag 1 would be unknown.
        cache_Actors.add(new ActorInfo());
    }
}
