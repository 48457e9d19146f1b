/*
 * Extra album data: an optional CollectionItem at tag 0 and a share key string at tag 1, encoded
 * and decoded with the same tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAlbumExtraInfoResponse extends JceStruct {
    /**
     * Static type template handed to the reader for tag 0 and shared by all instances.
     */
    static CollectionItem cache_collectionItem = new CollectionItem();
    public CollectionItem collectionItem;
    public String shareKey;

    public GetAlbumExtraInfoResponse() {
        this.collectionItem = null;
        this.shareKey = "";
    }

    public GetAlbumExtraInfoResponse(CollectionItem collectionItem2) {
        this.collectionItem = null;
        this.shareKey = "";
        this.collectionItem = collectionItem2;
    }

    public GetAlbumExtraInfoResponse(CollectionItem collectionItem2, String shareKey2) {
        this.collectionItem = null;
        this.shareKey = "";
        this.collectionItem = collectionItem2;
        this.shareKey = shareKey2;
    }

    /**
     * Each field is emitted only when non-null, and readFrom treats both tags as optional, so
     * either one may be missing from the encoded data.
     */
    public void writeTo(JceOutputStream os) {
        if (this.collectionItem != null) {
            os.write((JceStruct) this.collectionItem, 0);
        }
        if (this.shareKey != null) {
            os.write(this.shareKey, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        this.collectionItem = (CollectionItem) is.read((JceStruct) cache_collectionItem, 0, false);
        this.shareKey = is.readString(1, false);
    }

    public String toString() {
        return "GetAlbumExtraInfoResponse { collectionItem= " + this.collectionItem + ",shareKey= " + this.shareKey + " }";
    }
}
