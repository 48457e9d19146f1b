/*
 * Sends a list of like items with a one-byte option as JCE tags 0 and 1. The list is written only
 * when non-null, while the option byte is always written. readFrom decodes the list via a static
 * one-element sample list and keeps the current option when tag 1 is absent.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class LikeOptionRequest extends JceStruct {
    /**
     * Holds one default LikeItem, added at class load, so the decoder knows the element type of
     * tag 0.
     */
    static ArrayList<LikeItem> cache_likeItemList = new ArrayList<>();
    public ArrayList<LikeItem> likeItemList = null;
    public byte option = 0;

    public LikeOptionRequest() {
    }

    public LikeOptionRequest(ArrayList<LikeItem> likeItemList) {
        this.likeItemList = likeItemList;
    }

    public LikeOptionRequest(ArrayList<LikeItem> likeItemList, byte option) {
        this.likeItemList = likeItemList;
        this.option = option;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<LikeItem> arrayList = this.likeItemList;
        if (arrayList != null) {
            jceOutputStream.write((Collection) arrayList, 0);
        }
        jceOutputStream.write(this.option, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.likeItemList = (ArrayList) jceInputStream.read((Object) cache_likeItemList, 0, false);
        this.option = jceInputStream.read(this.option, 1, false);
    }

    public String toString() {
        return "LikeOptionRequest { likeItemList= " + this.likeItemList + ",option= " + ((int) this.option) + " }";
    }

    static {
        LikeItem likeItem = new LikeItem();
        cache_likeItemList.add(likeItem);
    }
}
