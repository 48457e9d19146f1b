/*
 * Holds a poster and optional left-bottom and right-bottom MarkLabels as tags 0, 1 and 2 of a JCE
 * struct. Each one is written only when non-null and read as optional. Static sample instances
 * tell the reader which struct type sits at each tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchUserWithFeedsItem extends JceStruct {
    /**
     * The two MarkLabel samples are separate static objects even though they share a type, one for
     * each tag.
     */
    static MarkLabel cache_leftBottomLabel = new MarkLabel();
    static Poster cache_poster = new Poster();
    static MarkLabel cache_rightBottomLabel = new MarkLabel();
    public MarkLabel leftBottomLabel = null;
    public Poster poster = null;
    public MarkLabel rightBottomLabel = null;

    public SearchUserWithFeedsItem() {
    }

    public SearchUserWithFeedsItem(Poster poster) {
        this.poster = poster;
    }

    public SearchUserWithFeedsItem(Poster poster, MarkLabel leftBottomLabel) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
    }

    public SearchUserWithFeedsItem(Poster poster, MarkLabel leftBottomLabel, MarkLabel rightBottomLabel) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.rightBottomLabel = rightBottomLabel;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // E.g. a poster with only leftBottomLabel set writes tags 0 and 1, and a reader of that
        // stream sees no tag 2.
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        MarkLabel leftBottomLabel = this.leftBottomLabel;
        if (leftBottomLabel != null) {
            jceOutputStream.write(leftBottomLabel, 1);
        }
        MarkLabel rightBottomLabel = this.rightBottomLabel;
        if (rightBottomLabel != null) {
            jceOutputStream.write(rightBottomLabel, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 2 in the same order writeTo uses, and every tag is optional, so partial
        // items still decode.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.leftBottomLabel = (MarkLabel) jceInputStream.read(cache_leftBottomLabel, 1, false);
        this.rightBottomLabel = (MarkLabel) jceInputStream.read(cache_rightBottomLabel, 2, false);
    }

    @Override
    public String toString() {
        return "SearchUserWithFeedsItem { poster= " + this.poster + ",leftBottomLabel= " + this.leftBottomLabel + ",rightBottomLabel= " + this.rightBottomLabel + " }";
    }
}
