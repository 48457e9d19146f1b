/*
 * Requests a provider's basic info. When the answer is a ProviderBasicInfoResponse, it copies
 * providerInfo, attentItem, navigation, the background image URL, the fans-number flag and
 * shareItem into public fields, which callers read after notifyLoadFinish. Requests are not
 * tracked, so each call sends a new one, and whichever result arrives last decides the field
 * values.
 */
package com.tencent.synopsis.business.provider.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderBasicInfoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderBasicInfoResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderNavigation;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class ProviderBasicInfoModel extends ProtocolRequest implements ResultCallback {

    public ProviderInfo providerInfo = null;
    public AttentItem attentItem = null;
    public ProviderNavigation navigation = null;
    public String providerBgImageUrl = "";
    public Boolean isShowCPFansNumber = false;
    public ShareItem shareItem;

    /**
     * The generated request id is kept only in this local variable; onResult never compares it.
     */
    public void requestProviderInfo(String providerId, String protocolUrl) {
        ProviderBasicInfoRequest request = new ProviderBasicInfoRequest(providerId, protocolUrl);

        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct param, JceStruct response) {
        Logger.info("ProviderBasicInfoModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode="
                + errorCode + ",response=" + response);


        // Any other response leaves every field at its previous value, including the initial
        // defaults before the first result.
        if (response instanceof ProviderBasicInfoResponse) {
            providerInfo = ((ProviderBasicInfoResponse) response).providerInfo;
            attentItem = ((ProviderBasicInfoResponse) response).attentItem;
            navigation = ((ProviderBasicInfoResponse) response).navigation;
            providerBgImageUrl = ((ProviderBasicInfoResponse) response).providerBgImageURL;
            isShowCPFansNumber = ((ProviderBasicInfoResponse) response).isShowCPFansNumber;
            shareItem = ((ProviderBasicInfoResponse) response).shareItem;
        }
        // This runs on every result with the callback's errorCode passed through unchanged, so
        // listeners must check that code before relying on the fields.
        super.notifyLoadFinish(this, errorCode, true, false);
    }
}
