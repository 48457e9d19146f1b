/*
 * Pairs a ProviderInfo at tag 0 with an AttentItem at tag 1 and moves both through a JCE stream.
 * Either member may be null: writeTo omits a null one, and readFrom reads both tags as optional,
 * passing the static instances to show which struct type to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AttentResInfo extends JceStruct {
    /**
     * Created once in the static block and shared by every instance. They serve only as type
     * examples for readFrom.
     */
    static ProviderInfo cache_providerInfo;
    static AttentItem cache_attentItem;
    public ProviderInfo providerInfo = null;
    public AttentItem attentItem = null;

    public AttentResInfo() {

    }

    public AttentResInfo(ProviderInfo providerInfo, AttentItem attentItem) {
        this.providerInfo = providerInfo;
        this.attentItem = attentItem;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.providerInfo != null) {
            jceOutputStream.write(this.providerInfo, 0);
        }
        if (this.attentItem != null) {
            jceOutputStream.write(this.attentItem, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.providerInfo = (ProviderInfo) jceInputStream.read(cache_providerInfo, 0, false);
        this.attentItem = (AttentItem) jceInputStream.read(cache_attentItem, 1, false);
    }

    @Override
    public String toString() {
        return "AttentResInfo " + "providerInfo= " + this.providerInfo + ",attentItem= " + this.attentItem;
    }

    static {
        cache_providerInfo = new ProviderInfo();
        cache_attentItem = new AttentItem();
    }
}
