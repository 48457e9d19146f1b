/*
 * Carries a comment entry plus three text strings and encodes them as JCE tags 0 to 3. Tag 0 is
 * the one mandatory field: writeTo writes it unconditionally and readFrom reads it as required,
 * while the strings are written only when non-null and are read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoComment extends JceStruct {

    static CommentItem cache_commentItem = new CommentItem();
    public CommentItem commentItem = null;
    /**
     * Strings default to empty rather than null, so a freshly built instance writes all three
     * string tags.
     */
    public String commentTip = "";
    public String title = "";
    public String publishCommentTip = "";

    public ONADetailVideoComment() {
    }

    public ONADetailVideoComment(CommentItem commentItem) {
        this.commentItem = commentItem;
    }

    public ONADetailVideoComment(CommentItem commentItem, String commentTip) {
        this.commentItem = commentItem;
        this.commentTip = commentTip;
    }

    public ONADetailVideoComment(CommentItem commentItem, String commentTip, String title) {
        this.commentItem = commentItem;
        this.commentTip = commentTip;
        this.title = title;
    }

    public ONADetailVideoComment(CommentItem commentItem, String commentTip, String title, String publishCommentTip) {
        this.commentItem = commentItem;
        this.commentTip = commentTip;
        this.title = title;
        this.publishCommentTip = publishCommentTip;
    }

    public void writeTo(JceOutputStream _os) {
        // There is no null check here, which pairs with the required read below; commentItem has
        // to be set before encoding.
        _os.write(this.commentItem, 0);
        if (this.commentTip != null) {
            _os.write(this.commentTip, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        if (this.publishCommentTip != null) {
            _os.write(this.publishCommentTip, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 0 required, so the stream reports an error instead of leaving
        // the field unset when the tag is absent.
        this.commentItem = (CommentItem) _is.read(cache_commentItem, 0, true);
        this.commentTip = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.publishCommentTip = _is.readString(3, false);
    }

    public String toString() {
        return "ONADetailVideoComment { commentItem= " + this.commentItem + ",commentTip= " + this.commentTip + ",title= " + this.title + ",publishCommentTip= " + this.publishCommentTip + " }";
    }

}
