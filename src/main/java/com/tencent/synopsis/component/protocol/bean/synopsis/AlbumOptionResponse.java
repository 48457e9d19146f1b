/*
 * Returns error details at tag 0 and a list of CollectionItem at tag 1. Both are objects, so each
 * is written only when non-null and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AlbumOptionResponse extends JceStruct {
    static ArrayList<CollectionItem> cache_collectionItem;
    static ErrorInfo cache_errorInfo;
    public ArrayList<CollectionItem> collectionItem = null;
    public ErrorInfo errorInfo = null;

    public AlbumOptionResponse() {
    }

    public AlbumOptionResponse(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public AlbumOptionResponse(ErrorInfo errorInfo, ArrayList<CollectionItem> collectionItem) {
        this.errorInfo = errorInfo;
        this.collectionItem = collectionItem;
    }

    public String toString() {
        return "AlbumOptionResponse { errorInfo= " + this.errorInfo + ",collectionItem= " + this.collectionItem + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.errorInfo) {
            stream.write(this.errorInfo, 0);
        }

        if (null != this.collectionItem) {
            stream.write(this.collectionItem, 1);
        }

    }

    /**
     * The prototypes set up in the static block fix the decoded types: an ErrorInfo for tag 0 and
     * a list of CollectionItem for tag 1. The reader's result is cast back to those types.
     */
    public void readFrom(JceInputStream stream) {
        this.errorInfo = (ErrorInfo)stream.read(cache_errorInfo, 0, false);
        this.collectionItem = (ArrayList)stream.read(cache_collectionItem, 1, false);
    }

    static {
        cache_errorInfo = new ErrorInfo();
        cache_collectionItem = new ArrayList();
        CollectionItem item = new CollectionItem();
        cache_collectionItem.add(item);
    }
}
