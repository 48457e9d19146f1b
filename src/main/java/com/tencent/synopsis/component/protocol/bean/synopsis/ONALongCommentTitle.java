/*
 * Wraps a single title string as a JCE struct at tag 0; writeTo omits it when null and readFrom
 * treats the tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALongCommentTitle extends JceStruct {
    public String title = "";

    public ONALongCommentTitle() {
    }

    public ONALongCommentTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String title = this.title;
        if (title != null) {
            stream.write(title, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Reading with false means a missing tag 0 raises no error.
        this.title = stream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ONALongCommentTitle { title= " + this.title + " }";
    }
}
