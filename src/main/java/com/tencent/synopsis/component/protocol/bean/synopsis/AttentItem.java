/*
 * Pairs the attentKey string at tag 0 with an integer attentState at tag 1. The key is skipped
 * when null. The state is always written, and on read it keeps its current value, 0 for a new
 * object, when tag 1 is absent.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AttentItem extends JceStruct {
    public String attentKey = "";
    /// 关注状态
    public int attentState = 0;

    public AttentItem() {
    }

    public AttentItem(String attentKey) {
        this.attentKey = attentKey;
    }

    public AttentItem(String attentKey, int attentState) {
        this.attentKey = attentKey;
        this.attentState = attentState;
    }

    public String toString() {
        return "AttentItem { attentKey= " + this.attentKey + ",attentState= " + this.attentState + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.attentKey) {
            stream.write(this.attentKey, 0);
        }

        stream.write(this.attentState, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.attentKey = stream.readString(0, false);
        this.attentState = stream.read(this.attentState, 1, false);
    }
}
