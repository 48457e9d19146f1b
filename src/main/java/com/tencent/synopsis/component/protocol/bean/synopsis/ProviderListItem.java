/*
 * Carries two strings as a small JCE struct: a data key at tag 0 and a title at tag 1. writeTo
 * skips either one when it is null, and readFrom reads both back as optional in the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProviderListItem extends JceStruct {
    public String dataKey = "";
    public String title = "";

    @Override
    public void writeTo(JceOutputStream bos) {
        if (this.dataKey != null) {
            bos.write(this.dataKey, 0);
        }
        if (this.title != null) {
            bos.write(this.title, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.dataKey = bis.readString(0, false);
        this.title = bis.readString(1, false);
    }


    @Override
    public String toString() {
        return "ProviderListItem { dataKey= " + this.dataKey + ",title= " + this.title + " }";
    }

    /**
     * Arguments are stored as given. The one-argument form leaves title as "", so it is still
     * written at tag 1.
     */
    public ProviderListItem(String dataKey, String title) {
        this.dataKey = "";
        this.title = "";
        this.dataKey = dataKey;
        this.title = title;
    }

    public ProviderListItem(String dataKey) {
        this.dataKey = "";
        this.title = "";
        this.dataKey = dataKey;
    }

    public ProviderListItem() {
        this.dataKey = "";
        this.title = "";
    }
}
