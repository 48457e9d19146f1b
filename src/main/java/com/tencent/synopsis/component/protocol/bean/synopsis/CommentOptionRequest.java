/*
 * Sends one comment item with accompanying text as a JCE struct: the item under tag 0 and the
 * content under tag 1. Each is skipped on write when null and read back as optional from the same
 * tag, so both ends must agree on this numbering.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CommentOptionRequest extends com.qq.taf.jce.JceStruct {

    /**
     * Stays null unless a constructor or readFrom sets it; a null item produces a request with
     * only tag 1, or no fields if the content is also null.
     */
    public CommentItem commentItem = null;
    public String commentContent = "";

    public CommentOptionRequest() {
    }

    public CommentOptionRequest(CommentItem commentItem) {
        this.commentItem = commentItem;
    }

    public CommentOptionRequest(CommentItem commentItem, String commentContent) {
        this.commentItem = commentItem;
        this.commentContent = commentContent;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.commentItem) {
            _os.write(this.commentItem, 0);
        }
        if (null != this.commentContent) {
            _os.write(this.commentContent, 1);
        }
    }

    /**
     * Template instance that tells the reader to decode tag 0 as a CommentItem; it is shared by
     * all instances.
     */
    static CommentItem cache_commentItem = new CommentItem();

    public void readFrom(JceInputStream _is) {
        this.commentItem = (CommentItem) _is.read(cache_commentItem, 0, false);
        this.commentContent = _is.readString(1, false);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("CommentOptionRequest { ");
        r.append("commentItem= ");
        r.append(this.commentItem);
        r.append(",commentContent= ");
        r.append(this.commentContent);
        r.append(" }");
        return r.toString();
    }

}
