/*
 * Holds the collection state of one item, keyed by collectionKey, with an optional nested
 * ReportEvent, and converts it to and from the JCE tagged format under tags 0 to 2. Every tag is
 * optional on read. An input missing all three tags therefore still decodes, and collectState
 * keeps its prior value.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CollectionItem extends JceStruct {
    static ReportEvent cache_report;
    public String collectionKey = "";
    public int collectState = 0;
    public ReportEvent report = null;

    public CollectionItem() {

    }

    public CollectionItem(String collectionKey) {
        this.collectionKey = collectionKey;
    }

    public CollectionItem(String collectionKey, int collectState) {
        this.collectionKey = collectionKey;
        this.collectState = collectState;
    }

    public CollectionItem(String collectionKey, int collectState, ReportEvent report) {
        this.collectionKey = collectionKey;
        this.collectState = collectState;
        this.report = report;
    }

    /**
     * collectState is always written at tag 1, while the key and the report are skipped when null;
     * a default instance writes tags 0 and 1 only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.collectionKey != null) {
            jceOutputStream.write(this.collectionKey, 0);
        }
        jceOutputStream.write(this.collectState, 1);
        if (this.report != null) {
            jceOutputStream.write(this.report, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.collectionKey = jceInputStream.readString(0, false);
        this.collectState = jceInputStream.read(this.collectState, 1, false);
        // cache_report, built in the static block, only tells the stream to decode tag 2 as a
        // ReportEvent; report gets the stream's return value.
        this.report = (ReportEvent) jceInputStream.read(cache_report, 2, false);
    }

    public String toString() {
        return "CollectionItem { collectionKey= " + this.collectionKey + ",collectState= " + this.collectState + ",report= " + this.report + " }";
    }

    static {
        cache_report = new ReportEvent();
    }
}
