/*
 * Bundles a LikeItem, an image URL string and a show report into one JCE struct, with each field
 * optional at tags 0 to 2. writeTo omits any null field, and readFrom reads the three tags back
 * using the static cache instances as type templates for the two struct fields.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BookFilm extends JceStruct {
    
    public LikeItem bookItem = null;
    public String imageURL = "";
    public ReportEvent showReport = null;

    public BookFilm() {
    }

    /**
     * Shared templates for decoding tags 0 and 2; readFrom passes them so the stream knows which
     * struct class to create.
     */
    static LikeItem cache_bookItem = new LikeItem();
    static ReportEvent cache_showReport = new ReportEvent();

    public BookFilm(LikeItem bookItem) {
        this.bookItem = bookItem;
    }

    public BookFilm(LikeItem bookItem, String imageURL) {
        this.bookItem = bookItem;
        this.imageURL = imageURL;
    }

    public BookFilm(LikeItem bookItem, String imageURL, ReportEvent showReport) {
        this.bookItem = bookItem;
        this.imageURL = imageURL;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.bookItem) {
            stream.write(this.bookItem, 0);
        }

        // imageURL starts as an empty string, so it is written unless a caller sets it to null
        // explicitly.
        if (null != this.imageURL) {
            stream.write(this.imageURL, 1);
        }

        if (null != this.showReport) {
            stream.write(this.showReport, 2);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.bookItem = (LikeItem) stream.read(cache_bookItem, 0, false);
        this.imageURL = stream.readString(1, false);
        this.showReport = (ReportEvent) stream.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "BookFilm { bookItem= " + this.bookItem + ",imageURL= " + this.imageURL + ",showReport= " + this.showReport + " }";
    }
}
