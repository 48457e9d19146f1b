/*
 * Holds four optional nested structures for a video category entry and converts them to and from
 * the JCE tagged binary format. writeTo emits each non-null field under tags 0 to 3, and readFrom
 * reads the same tags back in the same order, so the tag numbers in the two methods must stay
 * paired. The static cache_ objects are shared by every instance and are handed to the input
 * stream only as type templates for decoding.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoCategory extends JceStruct {

    /**
     * Type template passed to the stream when decoding tag 0; a single instance serves every
     * decode of this class.
     */
    static VideoCategoryInfo cache_categoryInfo = new VideoCategoryInfo();
    static CommonPadding cache_padding = new CommonPadding();
    static ReportEvent cache_showReport = new ReportEvent();
    static CollectionItem cache_collectionItem = new CollectionItem();
    public VideoCategoryInfo categoryInfo = null;
    public CommonPadding padding = null;
    public ReportEvent showReport = null;
    public CollectionItem collectionItem = null;

    public ONADetailVideoCategory() {
    }

    public ONADetailVideoCategory(VideoCategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public ONADetailVideoCategory(VideoCategoryInfo categoryInfo, CommonPadding padding) {
        this.categoryInfo = categoryInfo;
        this.padding = padding;
    }

    public ONADetailVideoCategory(VideoCategoryInfo categoryInfo, CommonPadding padding, ReportEvent showReport) {
        this.categoryInfo = categoryInfo;
        this.padding = padding;
        this.showReport = showReport;
    }

    public ONADetailVideoCategory(VideoCategoryInfo categoryInfo, CommonPadding padding, ReportEvent showReport, CollectionItem collectionItem) {
        this.categoryInfo = categoryInfo;
        this.padding = padding;
        this.showReport = showReport;
        this.collectionItem = collectionItem;
    }

    /**
     * Null fields are skipped rather than written, so an encoded message may carry any subset of
     * tags 0 to 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.categoryInfo != null) {
            _os.write(this.categoryInfo, 0);
        }
        if (this.padding != null) {
            _os.write(this.padding, 1);
        }
        if (this.showReport != null) {
            _os.write(this.showReport, 2);
        }
        if (this.collectionItem != null) {
            _os.write(this.collectionItem, 3);
        }
    }

    /**
     * Every read passes false, marking the tag optional, so a missing tag does not stop decoding;
     * each field then takes whatever the stream returns for its tag.
     */
    public void readFrom(JceInputStream _is) {
        this.categoryInfo = (VideoCategoryInfo) _is.read(cache_categoryInfo, 0, false);
        this.padding = (CommonPadding) _is.read(cache_padding, 1, false);
        this.showReport = (ReportEvent) _is.read(cache_showReport, 2, false);
        this.collectionItem = (CollectionItem) _is.read(cache_collectionItem, 3, false);
    }

    public String toString() {
        return "ONADetailVideoCategory { categoryInfo= " + this.categoryInfo + ",padding= " + this.padding + ",showReport= " + this.showReport + ",collectionItem= " + this.collectionItem + " }";
    }

}
