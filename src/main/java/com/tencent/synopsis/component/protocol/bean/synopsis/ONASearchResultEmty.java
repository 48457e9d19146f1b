/*
 * Wraps a list of title strings at tag 0 as a JCE struct; writeTo omits a null list, and readFrom
 * reads the tag as optional. Its encoding has the same layout as ONASearchResultEmpty, whose field
 * and tag match.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchResultEmty extends JceStruct {
    static ArrayList<String> cache_titles;
    public ArrayList<String> titles;

    public ONASearchResultEmty() {
        this.titles = null;
    }

    public ONASearchResultEmty(ArrayList<String> titles) {
        this.titles = null;
        this.titles = titles;
    }

    static {
        // The empty string only marks String as the list's element type for decoding.
        ArrayList<String> texts = new ArrayList<>();
        cache_titles = texts;
        texts.add("");
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        ArrayList<String> titles = this.titles;
        if (titles != null) {
            _os.write(titles, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.titles = (ArrayList) _is.read(cache_titles, 0, false);
    }

    @Override
    public String toString() {
        return "ONASearchResultEmty { titles= " + this.titles + " }";
    }
}
