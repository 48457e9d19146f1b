/*
 * Represents one production in an actor's list as a Poster plus a list of MarkLabel entries, under
 * JCE tags 0 and 1. ActorDetailInfo holds a list of these at its tag 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActorProductionItem extends JceStruct {
    static Poster cache_poster = new Poster();
    /**
     * It is given one blank MarkLabel in the static block so the decoder knows tag 1 is a list of
     * MarkLabel.
     */
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    public Poster poster = null;
    public ArrayList<MarkLabel> markLabels = null;

    static {
        cache_markLabels.add(new MarkLabel());
    }

    public ActorProductionItem() {
    }

    public ActorProductionItem(Poster poster) {
        this.poster = poster;
    }

    public ActorProductionItem(Poster poster, ArrayList<MarkLabel> markLabels) {
        this.poster = poster;
        this.markLabels = markLabels;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        // A null list is skipped, but an empty list is still written as tag 1.
        ArrayList<MarkLabel> markLabels = this.markLabels;
        if (markLabels != null) {
            jceOutputStream.write(markLabels, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        // Both tags are optional. The untyped ArrayList cast holds because the list is decoded
        // from the MarkLabel template.
        this.markLabels = (ArrayList) jceInputStream.read(cache_markLabels, 1, false);
    }

    @Override
    public String toString() {
        return "ActorProductionItem { poster= " + this.poster + ",markLabels= " + this.markLabels + " }";
    }
}
