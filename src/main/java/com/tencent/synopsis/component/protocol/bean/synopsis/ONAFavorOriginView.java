/*
 * Carries the same six fields under the same tags, 0 to 5, as ONAFavorOrigin, so bytes written by
 * either class decode into the other. writeTo skips null fields, and readFrom reads all six tags
 * as optional in write order, using static cache_ templates shared by every instance. Constructors
 * set a leading run of the fields; the rest stay null, or empty for the label.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAFavorOriginView extends JceStruct {

    /**
     * Shared decoding templates for the structure-valued tags; these are separate objects from the
     * ones in ONAFavorOrigin.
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
    public ONAFavorOriginView() {
    }

    public ONAFavorOriginView(Poster poster) {
        this.poster = poster;
    }

    public ONAFavorOriginView(Poster poster, String leftBottomLabel) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
    }

    public ONAFavorOriginView(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
    }

    public ONAFavorOriginView(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle, LikeItem likeItem) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
        this.likeItem = likeItem;
    }

    public ONAFavorOriginView(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle, LikeItem likeItem, ShareItem shareItem) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
    }

    public ONAFavorOriginView(Poster poster, String leftBottomLabel, HightLightedText hightLightedSubtitle, LikeItem likeItem, ShareItem shareItem, CommentItem commentItem) {
        this.poster = poster;
        this.leftBottomLabel = leftBottomLabel;
        this.hightLightedSubtitle = hightLightedSubtitle;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
        this.commentItem = commentItem;
    }

    /**
     * A field left null is simply absent from the output, and on reading that tag is treated as
     * missing.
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
     * All reads are optional, so input that carries only some of tags 0 to 5 still decodes.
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
     * Concatenation renders any null field as the text null.
     */
    public String toString() {
        return "ONAFavorOriginView { poster= " + this.poster + ",leftBottomLabel= " + this.leftBottomLabel + ",hightLightedSubtitle= " + this.hightLightedSubtitle + ",likeItem= " + this.likeItem + ",shareItem= " + this.shareItem + ",commentItem= " + this.commentItem + " }";
    }

}
