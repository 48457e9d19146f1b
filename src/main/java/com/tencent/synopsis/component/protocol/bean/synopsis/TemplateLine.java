/*
 * Wraps one TemplateItem with a group identifier for JCE transport, with groupId under tag 0 and
 * the nested item under tag 1. Each field is written only when non-null, and both are optional on
 * read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TemplateLine extends JceStruct {
    /**
     * Class-wide template that tells readFrom to decode tag 1 as a nested TemplateItem struct.
     */
    static TemplateItem cache_item = new TemplateItem();
    /**
     * Empty by default, so, unlike item, it is written even when the caller never sets it.
     */
    public String groupId = "";
    public TemplateItem item = null;

    public TemplateLine() {
    }

    public TemplateLine(String groupId) {
        this.groupId = groupId;
    }

    public TemplateLine(String groupId, TemplateItem item) {
        this.groupId = groupId;
        this.item = item;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String groupId = this.groupId;
        if (groupId != null) {
            jceOutputStream.write(groupId, 0);
        }
        TemplateItem item = this.item;
        if (item != null) {
            jceOutputStream.write(item, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are optional, so a message carrying only the group identifier still decodes.
        this.groupId = jceInputStream.readString(0, false);
        this.item = (TemplateItem) jceInputStream.read(cache_item, 1, false);
    }

    @Override
    public String toString() {
        return "TemplateLine { groupId= " + this.groupId + ",item= " + this.item + " }";
    }
}
