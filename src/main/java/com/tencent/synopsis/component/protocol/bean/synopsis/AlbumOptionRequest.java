/*
 * Asks for an integer option to be applied to a list of CollectionItem, with the list at tag 0 and
 * the option at tag 1. A null list is left out of the stream, but the option is always written and
 * defaults to 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AlbumOptionRequest extends JceStruct {
    static ArrayList<CollectionItem> cache_collectionItem;
    public ArrayList<CollectionItem> collectionItem = null;
    public int option = 0;

    public AlbumOptionRequest() {
    }

    public AlbumOptionRequest(ArrayList<CollectionItem> collectionItem) {
        this.collectionItem = collectionItem;
    }

    public AlbumOptionRequest(ArrayList<CollectionItem> collectionItem, int option) {
        this.collectionItem = collectionItem;
        this.option = option;
    }

    public String toString() {
        return "AlbumOptionRequest { collectionItem= " + this.collectionItem + ",option= " + this.option + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.collectionItem) {
            stream.write(this.collectionItem, 0);
        }

        stream.write(this.option, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.collectionItem = (ArrayList)stream.read(cache_collectionItem, 0, false);
        this.option = stream.read(this.option, 1, false);
    }

    static {
        // One-element prototype list whose single CollectionItem tells the reader the element type
        // of tag 0.
        cache_collectionItem = new ArrayList();
        CollectionItem item = new CollectionItem();
        cache_collectionItem.add(item);
    }
}
