/*
 * Carries a comment data key, a tip and a title as a JCE struct under tags 0 to 2, and only the
 * data key is required when decoding.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONACommentWrite extends JceStruct {
    public String commentDataKey = "";
    public String commentTip = "";
    public String title = "";

    public ONACommentWrite() {
    }

    public ONACommentWrite(String commentDataKey, String commentTip, String title) {
        this.commentDataKey = commentDataKey;
        this.commentTip = commentTip;
        this.title = title;
    }

    public void writeTo(JceOutputStream _os) {
        // commentDataKey is written with no null check, so tag 0 is always emitted, which matches
        // readFrom requiring that tag.
        _os.write(this.commentDataKey, 0);
        if (this.commentTip != null) {
            _os.write(this.commentTip, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Reading tag 0 as required makes decoding fail for a stream without commentDataKey; tags
        // 1 and 2 may be missing.
        this.commentDataKey = _is.readString(0, true);
        this.commentTip = _is.readString(1, false);
        this.title = _is.readString(2, false);
    }

    public String toString() {
        return "ONACommentWrite commentDataKey= " + this.commentDataKey + ",commentTip= " + this.commentTip + ",title= " + this.title;
    }
}
