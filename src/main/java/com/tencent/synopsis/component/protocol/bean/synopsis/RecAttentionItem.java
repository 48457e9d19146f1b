/*
 * Holds a recommendation key, title, list of ProviderInfo entries and page context, encoded with
 * JCE tags 0 to 3 in that order. Each constructor fills a longer prefix of the same field
 * sequence. writeTo skips any null field, and readFrom reads all four tags as optional, using a
 * one-element static list to describe the list's element type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecAttentionItem extends JceStruct {
    /**
     * Static prototype shared by all instances; its single ProviderInfo element, added in the
     * static block, tells the decoder how to build each entry for tag 2.
     */
    static ArrayList<ProviderInfo> cache_providerList = new ArrayList<>();
    public String pageContext = "";
    public ArrayList<ProviderInfo> providerList = null;
    public String recTitle = "";
    public String reckey = "";

    static {
        // The prototype needs one element because the decoder takes the list's element type from
        // it.
        cache_providerList.add(new ProviderInfo());
    }

    public RecAttentionItem() {
    }

    public RecAttentionItem(String reckey) {
        this.reckey = reckey;
    }

    public RecAttentionItem(String reckey, String recTitle) {
        this.reckey = reckey;
        this.recTitle = recTitle;
    }

    public RecAttentionItem(String reckey, String recTitle, ArrayList<ProviderInfo> providerList) {
        this.reckey = reckey;
        this.recTitle = recTitle;
        this.providerList = providerList;
    }

    public RecAttentionItem(String reckey, String recTitle, ArrayList<ProviderInfo> providerList, String pageContext) {
        this.reckey = reckey;
        this.recTitle = recTitle;
        this.providerList = providerList;
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reckey != null) {
            jceOutputStream.write(this.reckey, 0);
        }
        if (this.recTitle != null) {
            jceOutputStream.write(this.recTitle, 1);
        }
        if (this.providerList != null) {
            jceOutputStream.write(this.providerList, 2);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.reckey = jceInputStream.readString(0, false);
        this.recTitle = jceInputStream.readString(1, false);
        // The raw ArrayList cast is unchecked, and the entries' type comes from the prototype
        // rather than the generic declaration.
        this.providerList = (ArrayList) jceInputStream.read(cache_providerList, 2, false);
        this.pageContext = jceInputStream.readString(3, false);
    }

    @Override
    public String toString() {
        return "RecAttentionItem { reckey= " + this.reckey + ",recTitle= " + this.recTitle + ",providerList= " + this.providerList + ",pageContext= " + this.pageContext + " }";
    }
}
