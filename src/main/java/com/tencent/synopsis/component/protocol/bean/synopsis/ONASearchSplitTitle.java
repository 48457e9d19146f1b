/*
 * Wraps one title string as a JCE struct at tag 0, with the same layout as ONASearchModuleTilte.
 * The title starts empty, writeTo omits it when null, and readFrom reads it as an optional tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONASearchSplitTitle extends JceStruct {
    public String title;

    public ONASearchSplitTitle() {
        this.title = "";
    }

    /**
     * The empty default is overwritten by the argument, which may be null.
     */
    public ONASearchSplitTitle(String title) {
        this.title = "";
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        String title = this.title;
        if (title != null) {
            _os.write(title, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
    }

    @Override
    public String toString() {
        return "ONASearchSplitTitle { title= " + this.title + " }";
    }
}
