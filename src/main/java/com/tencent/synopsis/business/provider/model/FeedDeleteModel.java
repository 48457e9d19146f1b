/*
 * Sends a feed delete request through ProtocolManager and reports its outcome through the
 * inherited notifyLoadFinish, keeping the page-context strings the server returns. requestId
 * doubles as an in-flight flag: -1 means idle, and deleteFeed and onResult both hold this object's
 * monitor while reading or resetting it.
 */
package com.tencent.synopsis.business.provider.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedDeleteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedDeleteResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class FeedDeleteModel
        extends ProtocolRequest
        implements ResultCallback {
    private int requestId = -1;
    /**
     * Both public page contexts are overwritten from each successful response; the arguments
     * passed to deleteFeed are not stored here.
     */
    public String pageContext = "";
    public String pageContext2 = "";

    public void deleteFeed(String feedsId, String pageContext, String pageContext2) {
        synchronized (this) {
            // A call made while a request is pending is dropped, not queued.
            if (requestId == -1) {
                FeedDeleteRequest request = new FeedDeleteRequest();
                request.feedsId = feedsId;
                request.pageContext = pageContext;
                request.pageContext2 = pageContext2;
                requestId = SequenceGenerator.next();
                ProtocolManager.getInstance().sendRequestWithParam(
                        requestId,
                        64448,
                        request, this);
            }
        }
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct param, JceStruct response) {
        synchronized (this) {
            // The flag is cleared first, so a new delete can be sent whatever the outcome.
            this.requestId = -1;
            // Success needs both a zero transport code and a FeedDeleteResponse; the listener then
            // gets the server's errorInfo.code, or -1 when errorInfo is missing.
            if (errorCode == 0 && response instanceof FeedDeleteResponse) {
                Logger.info("FeedDeleteModel", "onProtocoRequestFinish errCode:" + errorCode);
                FeedDeleteResponse cmp = (FeedDeleteResponse) response;
                ErrorInfo errorInfo = cmp.errorInfo;
                this.pageContext = cmp.pageContext;
                this.pageContext2 = cmp.pageContext2;
                if (null != errorInfo) {
                    super.notifyLoadFinish(this, errorInfo.code, true, false);
                } else {
                    Logger.error("FeedDeleteModel", "errorInfo !=null");
                    super.notifyLoadFinish(this, -1, true, false);
                }
            } else {
                // Transport errors and unexpected response types pass the callback's errorCode
                // through; every path reports isFirstPage true and no next page.
                super.notifyLoadFinish(this, errorCode, true, false);
            }
        }
    }
}
