/*
 * Pairs a common attention record (tag 0) with a like record (tag 1) for Jce transfer. writeTo
 * skips null fields, and readFrom treats both tags as optional, using the static prototypes only
 * to pick the type to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAAttentionThemeItem extends JceStruct {
    /**
     * Built at class load, unlike the tag 0 prototype, which the static block at the end creates;
     * both exist before any readFrom call.
     */
    static LikeItem cache_attentItem = new LikeItem();
    static CommonAttentionItem cache_commonItem;
    public LikeItem attentItem = null;
    public CommonAttentionItem commonItem = null;

    public ONAAttentionThemeItem() {
    }

    public ONAAttentionThemeItem(CommonAttentionItem commonItem) {
        this.commonItem = commonItem;
    }

    /**
     * Argument order matches tag order, with the common item first.
     */
    public ONAAttentionThemeItem(CommonAttentionItem commonItem, LikeItem attentItem) {
        this.commonItem = commonItem;
        this.attentItem = attentItem;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.commonItem != null) {
            _os.write(this.commonItem, 0);
        }
        if (this.attentItem != null) {
            _os.write(this.attentItem, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.commonItem = (CommonAttentionItem) _is.read(cache_commonItem, 0, false);
        this.attentItem = (LikeItem) _is.read(cache_attentItem, 1, false);
    }

    public String toString() {
        return "ONAAttentionThemeItem { commonItem= " + this.commonItem + "," + "attentItem= " + this.attentItem + " }";
    }

    static {
        cache_commonItem = new CommonAttentionItem();
    }
}
