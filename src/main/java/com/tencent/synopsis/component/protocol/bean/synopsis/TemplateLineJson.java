/*
 * Wraps one TemplateItemJson with a group identifier for JCE transport, with groupId under tag 0
 * and the nested item under tag 1. Each field is written only when non-null, and both are optional
 * on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TemplateLineJson extends JceStruct {
    /**
     * Class-wide template that tells readFrom to decode tag 1 as a nested TemplateItemJson struct.
     */
    static TemplateItemJson cache_item = new TemplateItemJson();
    public String groupId = "";
    /**
     * Null until set, so objects built with fewer than two constructor arguments leave tag 1 out
     * of the output.
     */
    public TemplateItemJson item = null;

    public TemplateLineJson() {
    }

    public TemplateLineJson(String groupId) {
        this.groupId = groupId;
    }

    public TemplateLineJson(String groupId, TemplateItemJson item) {
        this.groupId = groupId;
        this.item = item;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String groupId = this.groupId;
        if (groupId != null) {
            jceOutputStream.write(groupId, 0);
        }
        TemplateItemJson item = this.item;
        if (item != null) {
            jceOutputStream.write(item, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are optional, so a message carrying only the group identifier still decodes.
        this.groupId = jceInputStream.readString(0, false);
        this.item = (TemplateItemJson) jceInputStream.read(cache_item, 1, false);
    }

    @Override
    public String toString() {
        return "TemplateLineJson { groupId= " + this.groupId + ",item= " + this.item + " }";
    }
}
