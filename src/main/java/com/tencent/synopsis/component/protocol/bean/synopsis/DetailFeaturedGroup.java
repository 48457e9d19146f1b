/*
 * Holds a dataKey string and a title string and moves them through a JCE stream at tags 0 and 1.
 * Both tags are optional on read, and each string is written only when non-null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DetailFeaturedGroup extends JceStruct {
    public String dataKey = "";
    public String title = "";

    /**
     * Both strings start empty, so a default instance writes two empty strings rather than
     * omitting the tags.
     */
    public DetailFeaturedGroup() {

    }

    public DetailFeaturedGroup(String dataKey, String title) {
        this.dataKey = dataKey;
        this.title = title;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.dataKey = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "DetailFeaturedGroup " + "dataKey= " + this.dataKey + ",title= " + this.title;
    }
}
