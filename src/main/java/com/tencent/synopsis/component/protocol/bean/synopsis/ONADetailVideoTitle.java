/*
 * Holds a title and a play count text as two optional JCE string tags, 0 and 1, written when
 * non-null and read back in the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoTitle extends JceStruct {

    public String title = "";
    /**
     * Kept as a string, so any number formatting is whatever the sender put into it.
     */
    public String playNum = "";

    public ONADetailVideoTitle() {
    }

    public ONADetailVideoTitle(String title) {
        this.title = title;
    }

    public ONADetailVideoTitle(String title, String playNum) {
        this.title = title;
        this.playNum = playNum;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.playNum != null) {
            _os.write(this.playNum, 1);
        }
    }

    /**
     * The tag numbers here must match writeTo; a mismatch would put the title into playNum or the
     * reverse.
     */
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.playNum = _is.readString(1, false);
    }

    public String toString() {
        return "ONADetailVideoTitle { title= " + this.title + ",playNum= " + this.playNum + " }";
    }

}
