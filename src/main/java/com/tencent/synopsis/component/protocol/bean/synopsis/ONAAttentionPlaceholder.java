package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Holds an int type and a title as JCE tags 0 and 1. writeTo always emits type, even when it is
 * the default 0, and emits title only when non-null. readFrom marks tag 0 as required, so decoding
 * fails when tag 0 is missing, while title stays optional.
 */
public final class ONAAttentionPlaceholder extends JceStruct {
    static int cache_type;
    public String title;
    public int type;

    public ONAAttentionPlaceholder() {
        this.type = 0;
        this.title = "";
    }

    public ONAAttentionPlaceholder(int type) {
        this.type = 0;
        this.title = "";
        this.type = type;
    }

    /**
     * Example: new ONAAttentionPlaceholder(2, null) writes only tag 0 with value 2.
     */
    public ONAAttentionPlaceholder(int type, String title) {
        this.type = 0;
        this.title = "";
        this.type = type;
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The required flag is true here, unlike the title read. The current type is passed in but
        // is not a fallback, because a missing tag 0 stops the decode.
        this.type = jceInputStream.read(this.type, 0, true);
        this.title = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "ONAAttentionPlaceholder { type= " + this.type + ",title= " + this.title + " }";
    }
}
