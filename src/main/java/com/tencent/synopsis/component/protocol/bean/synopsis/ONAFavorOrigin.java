/*
 * Groups a poster, a corner label, highlighted subtitle text and like, share and comment items
 * into one JCE structure with tags 0 to 5. writeTo emits each field only when non-null, and
 * readFrom reads every tag as optional in the same order, using five static cache_ objects shared
 * by all instances as decoding templates. The constructors fill fields left to right, so any field
 * past the last argument keeps its default: null for the structures and empty for the label.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAFavorOrigin extends JceStruct {

    /**
     * Templates for tags 0, 2, 3, 4 and 5, created once when the class loads; the label at tag 1
     * is a string and needs none.
     */
    static Poster cache_poster = new Poster();
    static HightLightedText cache_hightLightedSubtitle = new HightLightedText();
    static LikeItem cache_likeItem = new LikeItem();
    static ShareItem cache_shareItem = new ShareItem();
    static CommentItem cache_commentItem = new CommentItem();
    public Poster poster = null;
    public String leftBottomLabel = "";
    public HightLightedText hightLightedSubtitle = null;
    public LikeItem likeItem = null;
    public ShareItem shareItem = null;
    public CommentItem commentItem = null;

    /**
     * Leaves every structure null, so encoding a bare instance writes only the empty label at tag
     * 1.
     */
    public ONAFavorOrigin() {
    }

    public ONAFavorOrigin(Poster poster) {
        this.poster = poster;
    }

    public ONAFavorOrigin(Poster poster, String leftBottomLabel) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
    }

    public ONAFavorOrigin(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
    }

    public ONAFavorOrigin(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle, LikeItem likeItem) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
        this.likeItem = likeItem;
    }

    public ONAFavorOrigin(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle, LikeItem likeItem, ShareItem shareItem) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
    }

    public ONAFavorOrigin(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle, LikeItem likeItem, ShareItem shareItem, CommentItem commentItem) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
        this.commentItem = commentItem;
    }

    /**
     * Tags are fixed per field; changing one would break decoding of data encoded under the old
     * number.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.poster != null) {
            _os.write(this.poster, 0);
        }
        if (this.leftBottomLabel != null) {
            _os.write(this.leftBottomLabel, 1);
        }
        if (this.hightLightedSubtitle != null) {
            _os.write(this.hightLightedSubtitle, 2);
        }
        if (this.likeItem != null) {
            _os.write(this.likeItem, 3);
        }
        if (this.shareItem != null) {
            _os.write(this.shareItem, 4);
        }
        if (this.commentItem != null) {
            _os.write(this.commentItem, 5);
        }
    }

    /**
     * Each assignment replaces its field with whatever the stream yields for that tag, and the
     * order follows writeTo, tag 0 through 5.
     */
    public void readFrom(JceInputStream _is) {
        this.poster = (Poster) _is.read(cache_poster, 0, false);
        this.leftBottomLabel = _is.readString(1, false);
        this.hightLightedSubtitle = (HightLightedText) _is.read(cache_hightLightedSubtitle, 2, false);
        this.likeItem = (LikeItem) _is.read(cache_likeItem, 3, false);
        this.shareItem = (ShareItem) _is.read(cache_shareItem, 4, false);
        this.commentItem = (CommentItem) _is.read(cache_commentItem, 5, false);
    }

    /**
     * Plain string concatenation is used, so any null field prints as the text null.
     */
    public String toString() {
        return "ONAFavorOrigin { poster= " + this.poster + ",leftBottomLabel= " + this.leftBottomLabel + ",hightLightedSubtitle= " + this.hightLightedSubtitle + ",likeItem= " + this.likeItem + ",shareItem= " + this.shareItem + ",commentItem= " + this.commentItem + " }";
    }

}
