/*
 * Asks the server, on the command number given to the constructor, whether the publish entry
 * should be shown, and stores the answer in entryVisible. requestId guards against overlap: it is
 * -1 when idle, so loadData calls made during a pending request are ignored. The request is sent
 * with no fields set here.
 */
package com.tencent.synopsis.business.publish.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishEntryRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishEntryResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class PublishEntryModel extends ProtocolRequest implements ResultCallback {
    private int entryType;
    private int requestId = -1;
    /**
     * Stays false until a successful response arrives; a failed response keeps the last value.
     */
    private boolean entryVisible = false;

    public PublishEntryModel(int eType){
      this.entryType = eType;
    }

    public void loadData() {
        synchronized (this) {
            // -1 means no request is in flight
            if (this.requestId == -1) {
                PublishEntryRequest request = new PublishEntryRequest();
                this.requestId = SequenceGenerator.next();
                Logger.info("PublishEntryModel", "loadData request:" + request);
                ProtocolManager.getInstance().sendRequestWithParam(this.requestId,entryType, request, this);
            }
        }
    }

    public boolean isEntryVisible() {
        return entryVisible;
    }

    @Override
    public void onResult(int reqId, int errCode, JceStruct request, JceStruct response) {
        Logger.info("PublishEntryModel",
                "requestId = " + reqId + " errorCode = " + errCode + " request = " + request + " response = " + response);
        // Reset before the error check so a failed request can be retried with another loadData
        // call.
        this.requestId = -1;
        if (errCode == 0 && response != null && response instanceof PublishEntryResponse) {
            entryVisible = ((PublishEntryResponse) response).entryVisible;
        }
        // Notifies on every outcome, so callers should check errCode before trusting
        // isEntryVisible.
        notifyLoadFinish(this, errCode, true, false);
    }
}
