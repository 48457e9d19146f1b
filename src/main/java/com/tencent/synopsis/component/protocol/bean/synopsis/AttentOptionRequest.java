/*
 * Carries a list of AttentItem entries at tag 0 and a one-byte option at tag 1 through a JCE
 * stream. writeTo and readFrom must keep those two tags in step.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AttentOptionRequest extends JceStruct {
    /**
     * Shared by all instances, and used only as the type argument when tag 0 is read.
     */
    static ArrayList<AttentItem> cache_attentItemList;
    public ArrayList<AttentItem> attentItemList = null;
    public byte option = 0;

    public AttentOptionRequest() {

    }

    public AttentOptionRequest(ArrayList<AttentItem> attentItemList, byte option) {
        this.attentItemList = attentItemList;
        this.option = option;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list leaves tag 0 out of the stream, while the option byte at tag 1 is always
        // written.
        if (this.attentItemList != null) {
            jceOutputStream.write(this.attentItemList, 0);
        }
        jceOutputStream.write(this.option, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.attentItemList = (ArrayList) jceInputStream.read(cache_attentItemList, 0, false);
        // The current option is the default, so an absent tag 1 leaves it at 0 on a fresh
        // instance.
        this.option = jceInputStream.read(this.option, 1, false);
    }

    @Override
    public String toString() {
        return "AttentOptionRequest " + "attentItemList= " + this.attentItemList + ",option= " + this.option;
    }

    static {
        // Prototype list with one element so the reader knows the element type
        AttentItem item = new AttentItem();
        cache_attentItemList = new ArrayList<>();
        cache_attentItemList.add(item);
    }
}
