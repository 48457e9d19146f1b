/*
 * Pairs an integer item type with an opaque byte payload and encodes them as JCE tags 0 and 1. The
 * type is always written and the payload only when non-null; both tags are optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TemplateItem extends JceStruct {
    static int cache_itemType = 0;
    /**
     * One-byte array used only as a template telling readFrom to decode tag 1 as bytes; the static
     * block sets its sole entry to 0.
     */
    static byte[] cache_data = new byte[1];
    public int itemType = 0;
    public byte[] data = null;

    static {
        cache_data[0] = 0;
    }

    public TemplateItem() {
    }

    public TemplateItem(int itemType) {
        this.itemType = itemType;
    }

    public TemplateItem(int itemType, byte[] data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.itemType, 0);
        byte[] data = this.data;
        if (data != null) {
            jceOutputStream.write(data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current itemType is the fallback, so a missing tag 0 keeps the existing value, 0 on
        // a fresh object.
        this.itemType = jceInputStream.read(this.itemType, 0, false);
        this.data = jceInputStream.read(cache_data, 1, false);
    }

    @Override
    public String toString() {
        // Concatenating a byte array prints its type and identity hash, not its contents.
        return "TemplateItem { itemType= " + this.itemType + ",data= " + this.data + " }";
    }
}
