/*
 * Wraps a single list of mark labels as Jce tag 0. writeTo omits it when null, and readFrom reads
 * it as optional, guided by the static list prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailRecommendMarkLabel extends JceStruct {
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    public ArrayList<MarkLabel> markLabels = null;

    public ONADetailRecommendMarkLabel() {
    }

    public ONADetailRecommendMarkLabel(ArrayList<MarkLabel> markLabels) {
        this.markLabels = markLabels;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.markLabels != null) {
            _os.write(this.markLabels, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // An encoding without tag 0 does not throw, since the tag is read as optional.
        this.markLabels = (ArrayList) _is.read(cache_markLabels, 0, false);
    }

    public String toString() {
        return "ONADetailRecommendMarkLabel { markLabels= " + this.markLabels + " }";
    }

    static {
        // One sample element tells the reader the list holds mark labels.
        cache_markLabels.add(new MarkLabel());
    }
}
