/*
 * Groups a Poster, a MarkLabel and a RankLabel as nested JCE structs under tags 0, 1 and 2.
 * writeTo writes only the parts that are non-null. readFrom decodes each optional tag using a
 * static prototype of the matching type and stores the cast result.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RankItem extends JceStruct {
    /**
     * These static prototypes are shared by every RankItem and are built once when the class
     * loads; in this class they are only passed to read to name the type to decode.
     */
    static MarkLabel cache_markLabel = new MarkLabel();
    static Poster cache_poster = new Poster();
    static RankLabel cache_rankLabel = new RankLabel();
    public MarkLabel markLabel;
    public Poster poster;
    public RankLabel rankLabel;

    /**
     * Unlike the string structs, parts default to null, so a default-built item writes no tags
     * until parts are set.
     */
    public RankItem() {
        this.poster = null;
        this.markLabel = null;
        this.rankLabel = null;
    }

    public RankItem(Poster poster) {
        this.poster = null;
        this.markLabel = null;
        this.rankLabel = null;
        this.poster = poster;
    }

    public RankItem(Poster poster, MarkLabel markLabel) {
        this.poster = null;
        this.markLabel = null;
        this.rankLabel = null;
        this.poster = poster;
        this.markLabel = markLabel;
    }

    public RankItem(Poster poster, MarkLabel markLabel, RankLabel rankLabel) {
        this.poster = null;
        this.markLabel = null;
        this.rankLabel = null;
        this.poster = poster;
        this.markLabel = markLabel;
        this.rankLabel = rankLabel;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster currentPoster = this.poster;
        if (currentPoster != null) {
            jceOutputStream.write(currentPoster, 0);
        }
        MarkLabel currentMarkLabel = this.markLabel;
        if (currentMarkLabel != null) {
            jceOutputStream.write(currentMarkLabel, 1);
        }
        RankLabel currentRankLabel = this.rankLabel;
        if (currentRankLabel != null) {
            jceOutputStream.write(currentRankLabel, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each cast relies on read returning an object of the same type as the prototype passed
        // in; a different type would throw ClassCastException.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.markLabel = (MarkLabel) jceInputStream.read(cache_markLabel, 1, false);
        this.rankLabel = (RankLabel) jceInputStream.read(cache_rankLabel, 2, false);
    }

    @Override
    public String toString() {
        return "RankItem { poster= " + this.poster + ",markLabel= " + this.markLabel + ",rankLabel= " + this.rankLabel + " }";
    }
}
