/*
 * Pairs an int type under JCE tag 0, always written, with a string payload under tag 1 that is
 * skipped when null. Both tags are optional on read. itemType falls back to its current value, and
 * data takes whatever readString returns for tag 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TemplateItemJson extends JceStruct {
    static int cache_itemType = 0;
    public int itemType = 0;
    /**
     * Starts as an empty string rather than null, so a freshly built object still writes tag 1.
     */
    public String data = "";

    public TemplateItemJson() {
    }

    public TemplateItemJson(int itemType) {
        this.itemType = itemType;
    }

    public TemplateItemJson(int itemType, String data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.itemType, 0);
        String data = this.data;
        if (data != null) {
            jceOutputStream.write(data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.itemType = jceInputStream.read(this.itemType, 0, false);
        this.data = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "TemplateItemJson { itemType= " + this.itemType + ",data= " + this.data + " }";
    }
}
