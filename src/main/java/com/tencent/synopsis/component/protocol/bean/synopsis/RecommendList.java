/*
 * Wraps a required list of CidInfo entries under JCE tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecommendList extends JceStruct {
    /**
     * One-element prototype list; the CidInfo added below gives the decoder the element type for
     * tag 0.
     */
    static ArrayList<CidInfo> cache_recommendInfos = new ArrayList<>();
    public ArrayList<CidInfo> recommendInfos = null;

    static {
        cache_recommendInfos.add(new CidInfo());
    }

    public RecommendList() {
    }

    public RecommendList(ArrayList<CidInfo> recommendInfos) {
        this.recommendInfos = recommendInfos;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written without a null check and read back as required, so callers set recommendInfos
        // before encoding.
        jceOutputStream.write(this.recommendInfos, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.recommendInfos = (ArrayList) jceInputStream.read(cache_recommendInfos, 0, true);
    }

    @Override
    public String toString() {
        return "RecommendList { recommendInfos= " + this.recommendInfos + " }";
    }
}
