/*
 * Wraps one list of RankItem at tag 0 as a JCE struct; a null list is left out on write, and a
 * missing tag is accepted on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchRecommandGridView extends JceStruct {
    static ArrayList<RankItem> cache_posterList;
    public ArrayList<RankItem> posterList;

    public ONASearchRecommandGridView() {
        this.posterList = null;
    }

    public ONASearchRecommandGridView(ArrayList<RankItem> posterList) {
        this.posterList = null;
        this.posterList = posterList;
    }

    static {
        // The single RankItem in the static prototype tells the decoder the element type. It is
        // shared by all instances and used only as a template in readFrom.
        ArrayList<RankItem> items = new ArrayList<>();
        cache_posterList = items;
        items.add(new RankItem());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        ArrayList<RankItem> posterList = this.posterList;
        if (posterList != null) {
            _os.write(posterList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.posterList = (ArrayList) _is.read(cache_posterList, 0, false);
    }

    @Override
    public String toString() {
        return "ONASearchRecommandGridView { posterList= " + this.posterList + " }";
    }
}
