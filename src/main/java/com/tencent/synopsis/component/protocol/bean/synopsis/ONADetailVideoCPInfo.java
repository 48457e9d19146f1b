/*
 * Wraps one ProviderInfo as a JCE struct. writeTo puts it under tag 0 when non-null, and readFrom
 * reads that tag as optional, with the static cache_providerInfo instance naming the type to
 * decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoCPInfo extends JceStruct {
    /**
     * Built once at class load and shared by every instance as the decode template.
     */
    static ProviderInfo cache_providerInfo = new ProviderInfo();
    public ProviderInfo providerInfo = null;

    public ONADetailVideoCPInfo() {
    }

    public ONADetailVideoCPInfo(ProviderInfo providerInfo) {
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
        // An absent tag 0 is allowed because the read passes false.
        this.providerInfo = (ProviderInfo) jceInputStream.read(cache_providerInfo, 0, false);
    }

    @Override
    public String toString() {
        return "ONADetailVideoCPInfo { providerInfo= " + this.providerInfo + " }";
    }
}
