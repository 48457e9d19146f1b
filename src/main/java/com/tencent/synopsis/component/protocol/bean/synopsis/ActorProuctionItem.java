/*
 * Same shape as ActorProductionItem: a Poster at JCE tag 0 and a MarkLabel list at tag 1, with
 * identical write and read logic. Because of this, bytes written by one class decode into the
 * other.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActorProuctionItem extends JceStruct {
    static Poster cache_poster = new Poster();
    /**
     * The one blank MarkLabel added at class load tells the decoder the element type of the list
     * at tag 1.
     */
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    public Poster poster = null;
    public ArrayList<MarkLabel> markLabels = null;

    static {
        cache_markLabels.add(new MarkLabel());
    }

    public ActorProuctionItem() {
    }

    public ActorProuctionItem(Poster poster) {
        this.poster = poster;
    }

    public ActorProuctionItem(Poster poster, ArrayList<MarkLabel> markLabels) {
        this.poster = poster;
        this.markLabels = markLabels;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when non-null, and tag numbers stay fixed, so the reader
        // matches fields by tag.
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        ArrayList<MarkLabel> markLabels = this.markLabels;
        if (markLabels != null) {
            jceOutputStream.write(markLabels, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional. The untyped ArrayList cast holds because the list is decoded
        // from the MarkLabel template.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.markLabels = (ArrayList) jceInputStream.read(cache_markLabels, 1, false);
    }

    @Override
    public String toString() {
        return "ActorProuctionItem { poster= " + this.poster + ",markLabels= " + this.markLabels + " }";
    }
}
