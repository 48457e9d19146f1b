/*
 * Requests activities for a data key and sequence, and keeps the last successful reply in the
 * public response field. Only one request is in flight at a time: requestId holds its sequence
 * number, and onResult resets it to -1 before reporting.
 */
package com.tencent.synopsis.main.channel;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetActivitiesRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetActivitiesResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class GetActivitiesModel extends ProtocolRequest implements ResultCallback {

    private int requestId = -1;
    public GetActivitiesResponse response;

    /**
     * Same as requestActivities. Nesting the lock is allowed because Java locks on this are
     * re-entrant.
     */
    public void refresh(String dataKey, String sequence) {
        synchronized (this) {
            requestActivities(dataKey, sequence);
        }
    }

    public void requestActivities(String dataKey, String sequence) {
        synchronized (this) {
            // A call made while a request is pending is dropped, even if it has a different key or
            // sequence.
            if (requestId == -1) {
                GetActivitiesRequest getActivitiesRequest = new GetActivitiesRequest();
                getActivitiesRequest.activityKey = dataKey;
                getActivitiesRequest.sequence = sequence;
                requestId = SequenceGenerator.next();
                Logger.info("zmain.GetActivitiesModel", "refreshData request:" + getActivitiesRequest);
                // Sent without a command id; this object receives the reply in onResult.
                ProtocolManager.getInstance().sendRequest(requestId, getActivitiesRequest, this);
            }
        }
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            this.requestId = -1;
            if (errCode == 0 && (response instanceof GetActivitiesResponse)) {
                Logger.info("zmain.GetActivitiesModel", "onProtocolRequestFinish errCode:" + errCode);
                // Set only on success, so after a failure the previous reply can still be read.
                this.response = (GetActivitiesResponse) response;
                Logger.info("zmain.GetActivitiesModel", "onProtocolRequestFinish instanceResponse:" + this.response);
                super.notifyFinished(this, errCode, true, false);
            } else {
                // Failures, and replies of another type, are reported with their errCode.
                super.notifyFinished(this, errCode, true, false);
            }
        }
    }
}
