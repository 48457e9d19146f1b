/*
 * Wraps a list of ProviderListItem entries and a selected index for JCE serialization, using tags
 * 1 and 2 with no tag 0. writeTo leaves out a null list but always writes the index. readFrom
 * decodes the list using a one-item template built in the static block.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ProviderNavigation extends JceStruct {
    static ArrayList<ProviderListItem> cache_listItem;
    public ArrayList<ProviderListItem> listItem = null;
    public int seletedIndex = 0;

    @Override
    public void writeTo(JceOutputStream bos) {
        if (this.listItem != null) {
            bos.write(this.listItem, 1);
        }
        // The index is written even when it is 0, the default.
        bos.write(this.seletedIndex, 2);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.listItem = (ArrayList<ProviderListItem>) bis.read((Object) cache_listItem, 1, false);
        this.seletedIndex = bis.read(this.seletedIndex, 2, false);
    }


    @Override
    public String toString() {
        return "ProviderNavigation { listItem= " + this.listItem + ",seletedIndex= " + this.seletedIndex + " }";
    }

    static {
        // The single empty ProviderListItem only tells the stream the element type. This template
        // is shared by all instances.
        ArrayList<ProviderListItem> tmp = new ArrayList<>();
        cache_listItem = tmp;
        tmp.add(new ProviderListItem());
    }

    public ProviderNavigation(ArrayList<ProviderListItem> listItem, int seletedIndex) {
        this.listItem = null;
        this.seletedIndex = 0;
        this.listItem = listItem;
        this.seletedIndex = seletedIndex;
    }

    public ProviderNavigation(ArrayList<ProviderListItem> listItem) {
        this.listItem = null;
        this.seletedIndex = 0;
        this.listItem = listItem;
    }

    public ProviderNavigation() {
        this.listItem = null;
        this.seletedIndex = 0;
    }
}
