/*
 * Carries a list of ProviderInfo entries as a one-field JCE struct under tag 0. writeTo writes the
 * list only when it is not null. readFrom decodes it with the element type taken from a static
 * one-element prototype list filled at class load.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONARecommendExpertList extends JceStruct {
    /**
     * Must hold at least one ProviderInfo when readFrom runs, because the reader takes the element
     * type from it. The static block at the end adds that element.
     */
    static ArrayList<ProviderInfo> cache_expertList = new ArrayList<>();

    public ArrayList<ProviderInfo> expertList = null;

    public ONARecommendExpertList() {
    }

    public ONARecommendExpertList(ArrayList<ProviderInfo> expertList) {
        this.expertList = expertList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<ProviderInfo> expertList = this.expertList;
        if (expertList != null) {
            // A null list is skipped entirely, while an empty non-null list is still written under
            // tag 0.
            jceOutputStream.write(expertList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The decoded list replaces the field, and the prototype list itself is never returned to
        // callers by the shown code.
        this.expertList = (ArrayList) jceInputStream.read(cache_expertList, 0, false);
    }

    @Override
    public String toString() {
        return "ONARecommendExpertList { expertList= " + this.expertList + " }";
    }

    static {
        cache_expertList.add(new ProviderInfo());
    }
}
