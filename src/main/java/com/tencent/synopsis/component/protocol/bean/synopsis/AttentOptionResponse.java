/*
 * Carries a list of AttentResInfo results at tag 0 of a JCE stream. writeTo skips a null list, and
 * readFrom reads the tag as optional, with the static list telling the reader the element type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AttentOptionResponse extends JceStruct {
    /**
     * Shared by all instances and set once in the static block below, which runs before any
     * readFrom call.
     */
    static ArrayList<AttentResInfo> cache_attentItemList;
    public ArrayList<AttentResInfo> attentItemList = null;

    public AttentOptionResponse() {

    }

    public AttentOptionResponse(ArrayList<AttentResInfo> attentItemList) {
        this.attentItemList = attentItemList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // An empty list that is not null is still written; only a null list is left out.
        if (this.attentItemList != null) {
            jceOutputStream.write(this.attentItemList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.attentItemList = (ArrayList) jceInputStream.read(cache_attentItemList, 0, false);
    }

    @Override
    public String toString() {
        return "AttentOptionResponse " + "attentItemList= " + this.attentItemList;
    }

    static {
        // Prototype list with one element so the reader knows the element type
        AttentResInfo info = new AttentResInfo();
        cache_attentItemList = new ArrayList<>();
        cache_attentItemList.add(info);
    }
}
