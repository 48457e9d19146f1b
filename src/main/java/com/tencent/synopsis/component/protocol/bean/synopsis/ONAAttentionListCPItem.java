package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Wraps one ProviderInfo as optional JCE tag 0. A null providerInfo makes writeTo emit nothing.
 * readFrom decodes tag 0 through the shared ProviderInfo template.
 */
public final class ONAAttentionListCPItem extends JceStruct {
    static ProviderInfo cache_providerInfo;
    public ProviderInfo providerInfo;

    public ONAAttentionListCPItem() {
        this.providerInfo = null;
    }

    public ONAAttentionListCPItem(ProviderInfo providerInfo) {
        // The field is reset to null first, then replaced by the argument.
        this.providerInfo = null;
        this.providerInfo = providerInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ProviderInfo providerInfo = this.providerInfo;
        if (providerInfo != null) {
            jceOutputStream.write(providerInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.providerInfo = (ProviderInfo) jceInputStream.read(cache_providerInfo, 0, false);
    }

    @Override
    public String toString() {
        return "ONAAttentionListCPItem { providerInfo= " + this.providerInfo + " }";
    }

    static {
        // Creates the shared template once at class load.
        cache_providerInfo = new ProviderInfo();
    }
}
