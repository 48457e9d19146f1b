/*
 * Holds the reply data for a poster share request and converts it to and from the JCE tagged
 * binary format. writeTo emits each non-null field under tags 0 to 4 in ascending order, and
 * readFrom reads the same tags back, so the two methods must keep matching tag numbers and types.
 * Every field is optional on the wire. The static cache objects are passed to the input stream as
 * templates that tell it which struct or list element type to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PosterShareDataResponse extends JceStruct {
    public Poster poster = null;
    /**
     * Starts as an empty string, but the constructors accept null, and in that case writeTo leaves
     * tag 1 out.
     */
    public String qrcodeURL = "";
    public ShareItem shareItem = null;
    public ArrayList<VideoSort> videoSort = null;
    public ErrorInfo error = null;

    public PosterShareDataResponse() {
    }

    public PosterShareDataResponse(Poster poster) {
        this.poster = poster;
    }

    public PosterShareDataResponse(Poster poster, String qrcodeURL) {
        this.poster = poster;
        this.qrcodeURL = qrcodeURL;
    }

    public PosterShareDataResponse(Poster poster, String qrcodeURL, ShareItem shareItem) {
        this.poster = poster;
        this.qrcodeURL = qrcodeURL;
        this.shareItem = shareItem;
    }

    public PosterShareDataResponse(Poster poster, String qrcodeURL, ShareItem shareItem, ArrayList<VideoSort> videoSort) {
        this.poster = poster;
        this.qrcodeURL = qrcodeURL;
        this.shareItem = shareItem;
        this.videoSort = videoSort;
    }

    public PosterShareDataResponse(Poster poster, String qrcodeURL, ShareItem shareItem, ArrayList<VideoSort> videoSort, ErrorInfo error) {
        this.poster = poster;
        this.qrcodeURL = qrcodeURL;
        this.shareItem = shareItem;
        this.videoSort = videoSort;
        this.error = error;
    }

    /**
     * Null fields are skipped rather than written, so a response built with only a poster produces
     * just tag 0 plus tag 1 for the default empty qrcodeURL.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String qrcodeURL = this.qrcodeURL;
        if (qrcodeURL != null) {
            jceOutputStream.write(qrcodeURL, 1);
        }
        ShareItem shareItem = this.shareItem;
        if (shareItem != null) {
            jceOutputStream.write(shareItem, 2);
        }
        ArrayList<VideoSort> videoSort = this.videoSort;
        if (videoSort != null) {
            jceOutputStream.write(videoSort, 3);
        }
        ErrorInfo error = this.error;
        if (error != null) {
            jceOutputStream.write(error, 4);
        }
    }

    /**
     * The cast to ArrayList<VideoSort> cannot be checked at runtime because of type erasure, hence
     * the suppression.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.qrcodeURL = jceInputStream.readString(1, false);
        this.shareItem = (ShareItem) jceInputStream.read(cache_shareItem, 2, false);
        this.videoSort = (ArrayList<VideoSort>) jceInputStream.read(cache_videoSort, 3, false);
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 4, false);
    }

    public String toString() {
        return "PosterShareDataResponse { poster= " + this.poster + ",qrcodeURL= " + this.qrcodeURL + ",shareItem= " + this.shareItem + ",videoSort= " + this.videoSort + ",error= " + this.error + " }";
    }

    static Poster cache_poster = new Poster();
    static ShareItem cache_shareItem = new ShareItem();
    /**
     * The static block below gives this list one VideoSort element, which serves as the element
     * template when tag 3 is decoded.
     */
    static ArrayList<VideoSort> cache_videoSort = new ArrayList<>();
    /**
     * Declared null here and assigned in the static block, which runs after these initializers
     * when the class loads, before readFrom can use it.
     */
    static ErrorInfo cache_error = null;
    static {
        VideoSort sort = new VideoSort();
        cache_videoSort.add(sort);
        cache_error = new ErrorInfo();
    }
}
