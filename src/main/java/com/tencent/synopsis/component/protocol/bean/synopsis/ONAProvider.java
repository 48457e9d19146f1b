/*
 * Wraps a ProviderInfo and an AttentItem as a two-field JCE struct under tags 0 and 1. writeTo
 * skips whichever field is null. readFrom decodes both with isRequire false, using the static
 * prototypes to pick the nested types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAProvider extends JceStruct {
    /**
     * Prototypes shared by all instances; readFrom passes them so the stream knows which struct
     * class to build for each tag.
     */
    static ProviderInfo cache_provider = new ProviderInfo();
    static AttentItem cache_attentItem = new AttentItem();

    public ProviderInfo provider = null;
    public AttentItem attentItem = null;

    public ONAProvider() {
    }

    public ONAProvider(ProviderInfo provider) {
        this.provider = provider;
    }

    public ONAProvider(ProviderInfo provider, AttentItem attentItem) {
        this.provider = provider;
        this.attentItem = attentItem;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The two fields are independent, so either tag can be absent from the output when its
        // field is null.
        ProviderInfo providerInfo = this.provider;
        if (providerInfo != null) {
            jceOutputStream.write(providerInfo, 0);
        }
        AttentItem attentItem = this.attentItem;
        if (attentItem != null) {
            jceOutputStream.write(attentItem, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both reads replace the fields outright; a missing tag does not throw because isRequire
        // is false.
        this.provider = (ProviderInfo) jceInputStream.read(cache_provider, 0, false);
        this.attentItem = (AttentItem) jceInputStream.read(cache_attentItem, 1, false);
    }

    @Override
    public String toString() {
        return "ONAProvider { provider= " + this.provider + ",attentItem= " + this.attentItem + " }";
    }
}
