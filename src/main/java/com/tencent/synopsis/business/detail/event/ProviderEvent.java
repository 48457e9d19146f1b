/*
 * Detail event that carries one provider-info object under a key; getProviderInfo returns it
 * exactly as stored, with no copying or null check.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

public class ProviderEvent extends BaseDetailEvent implements Cloneable{
    private ProviderInfo providerInfo;

    public ProviderEvent(String key, ProviderInfo providerInfo) {
        super(key);
        this.providerInfo = providerInfo;
    }

    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }
}
