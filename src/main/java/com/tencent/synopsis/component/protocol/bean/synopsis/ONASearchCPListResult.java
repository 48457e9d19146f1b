/*
 * Wraps a list of SearchResultCPBasicInfo as a one-field JCE struct under tag 0. writeTo writes
 * the list when it is not null. readFrom decodes it using a static prototype list that holds one
 * element, added when the class loads.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchCPListResult extends JceStruct {
    /**
     * The single element added in the static block is what tells the reader the list's element
     * type.
     */
    static ArrayList<SearchResultCPBasicInfo> cache_providerInfos = new ArrayList<>();

    public ArrayList<SearchResultCPBasicInfo> providerInfos = null;

    public ONASearchCPListResult() {
    }

    public ONASearchCPListResult(ArrayList<SearchResultCPBasicInfo> providerInfos) {
        this.providerInfos = providerInfos;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<SearchResultCPBasicInfo> providerInfos = this.providerInfos;
        if (providerInfos != null) {
            // Only the null check decides whether tag 0 is written; list contents are passed
            // through as they are.
            jceOutputStream.write(providerInfos, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // isRequire is false, so input without tag 0 does not throw, and the field takes whatever
        // the stream returns.
        this.providerInfos = (ArrayList) jceInputStream.read(cache_providerInfos, 0, false);
    }

    @Override
    public String toString() {
        return "ONASearchCPListResult { providerInfos= " + this.providerInfos + " }";
    }

    static {
        // Filled once at class load, before any readFrom can use the prototype.
        cache_providerInfos.add(new SearchResultCPBasicInfo());
    }
}
