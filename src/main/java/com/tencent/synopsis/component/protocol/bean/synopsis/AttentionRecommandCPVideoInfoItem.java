/*
 * Combines a Poster with two MarkLabel fields, markLabel and rightBottomLabel, as JCE tags 0, 1
 * and 2. All three are objects, so writeTo skips any that is null and readFrom treats every tag as
 * optional. The static block sits above the stream methods, but it runs once when the class is
 * initialised, before any instance exists.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AttentionRecommandCPVideoInfoItem extends JceStruct {
    static MarkLabel cache_markLabel;
    static Poster cache_poster;
    /**
     * markLabel and rightBottomLabel each have their own prototype of the same MarkLabel type, one
     * per tag.
     */
    static MarkLabel cache_rightBottomLabel;
    public MarkLabel markLabel = null;
    public Poster poster = null;
    public MarkLabel rightBottomLabel = null;

    public AttentionRecommandCPVideoInfoItem() {
    }

    public AttentionRecommandCPVideoInfoItem(Poster poster) {
        this.poster = poster;
    }

    public AttentionRecommandCPVideoInfoItem(Poster poster, MarkLabel markLabel) {
        this.poster = poster;
        this.markLabel = markLabel;
    }

    public AttentionRecommandCPVideoInfoItem(Poster poster, MarkLabel markLabel, MarkLabel rightBottomLabel) {
        this.poster = poster;
        this.markLabel = markLabel;
        this.rightBottomLabel = rightBottomLabel;
    }

    public String toString() {
        return "AttentionRecommandCPVideoInfoItem { poster= " + this.poster + ",markLabel= " + this.markLabel + ",rightBottomLabel= " + this.rightBottomLabel + " }";
    }

    static {
        cache_poster = new Poster();
        cache_markLabel = new MarkLabel();
        cache_rightBottomLabel = new MarkLabel();
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.poster) {
            stream.write(this.poster, 0);
        }

        if (null != this.markLabel) {
            stream.write(this.markLabel, 1);
        }

        if (null != this.rightBottomLabel) {
            stream.write(this.rightBottomLabel, 2);
        }

    }

    /**
     * Tags are read in the same 0, 1, 2 order that writeTo uses, and each result is cast back to
     * its prototype's type.
     */
    public void readFrom(JceInputStream stream) {
        this.poster = (Poster)stream.read(cache_poster, 0, false);
        this.markLabel = (MarkLabel)stream.read(cache_markLabel, 1, false);
        this.rightBottomLabel = (MarkLabel)stream.read(cache_rightBottomLabel, 2, false);
    }
}
