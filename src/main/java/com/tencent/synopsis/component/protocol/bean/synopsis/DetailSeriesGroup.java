/*
 * Moves a dataKey string at tag 0 and a title string at tag 1 through a JCE stream, in the same
 * layout as DetailFeaturedGroup. Each string is written only when non-null and is read back as
 * optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DetailSeriesGroup extends JceStruct {
    public String dataKey = "";
    public String title = "";

    public DetailSeriesGroup() {

    }

    public DetailSeriesGroup(String dataKey, String title) {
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
        // Neither read passes a default, so an absent tag does not fall back to the field's
        // earlier value.
        this.dataKey = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "DetailSeriesGroup " + "dataKey= " + this.dataKey + ",title= " + this.title;
    }
}
