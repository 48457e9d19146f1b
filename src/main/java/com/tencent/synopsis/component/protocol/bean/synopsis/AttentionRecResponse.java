/*
 * Holds a list of RecAttentionItem at tag 0, written only when non-null and read as an optional
 * list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 关注推荐 回包部分
 */
public final class AttentionRecResponse extends JceStruct {
    static ArrayList<RecAttentionItem> cache_recList;
    public ArrayList<RecAttentionItem> recList = null;

    public AttentionRecResponse() {
    }

    public AttentionRecResponse(ArrayList<RecAttentionItem> recList) {
        this.recList = recList;
    }

    public String toString() {
        return "AttentionRecResponse { recList= " + this.recList + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.recList) {
            stream.write(this.recList, 0);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.recList = (ArrayList)stream.read(cache_recList, 0, false);
    }

    static {
        // A single empty RecAttentionItem in the prototype list tells the reader the type of each
        // decoded element. The list is built once and shared by every instance.
        cache_recList = new ArrayList();
        RecAttentionItem item = new RecAttentionItem();
        cache_recList.add(item);
    }
}
