/*
 * Couples a Poster with its CommonPadding and encodes both as nested JCE structs at tags 0 and 1.
 * writeTo drops either one when null. readFrom decodes them in the same order, using static cache_
 * instances created at class load as type templates shared by all objects.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAMediaHistoryView extends JceStruct {
    static Poster cache_historyPoster = new Poster();
    static CommonPadding cache_padding = new CommonPadding();

    public Poster historyPoster = null;
    public CommonPadding padding = null;

    public ONAMediaHistoryView() {
    }

    public ONAMediaHistoryView(Poster historyPoster) {
        this.historyPoster = historyPoster;
    }

    public ONAMediaHistoryView(Poster historyPoster, CommonPadding padding) {
        this.historyPoster = historyPoster;
        this.padding = padding;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        Poster historyPoster = this.historyPoster;
        if (historyPoster != null) {
            stream.write(historyPoster, 0);
        }
        CommonPadding padding = this.padding;
        if (padding != null) {
            stream.write(padding, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The false flag makes both tags optional, so a stream that holds only the poster still
        // decodes.
        this.historyPoster = (Poster) stream.read(cache_historyPoster, 0, false);
        this.padding = (CommonPadding) stream.read(cache_padding, 1, false);
    }

    @Override
    public String toString() {
        return "ONAMediaHistoryView { historyPoster= " + this.historyPoster + ",padding= " + this.padding + " }";
    }
}
