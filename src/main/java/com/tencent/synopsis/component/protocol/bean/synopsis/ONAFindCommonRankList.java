/*
 * Wraps a single list of RankItem entries as a JCE struct under tag 0, written only when non-null
 * and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAFindCommonRankList extends JceStruct {
    /**
     * Template list that gets one RankItem in the static block, so read can decode tag 0 as a list
     * of RankItem; it is shared across instances.
     */
    static ArrayList<RankItem> cache_videos = new ArrayList<>();
    public ArrayList<RankItem> videos = null;

    public ONAFindCommonRankList() {
    }

    public ONAFindCommonRankList(ArrayList<RankItem> videos) {
        this.videos = videos;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.videos != null) {
            _os.write(this.videos, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.videos = (ArrayList) _is.read(cache_videos, 0, false);
    }

    public String toString() {
        return "ONAFindCommonRankList videos= " + this.videos;
    }

    static {
        RankItem item = new RankItem();
        cache_videos.add(item);
    }
}
