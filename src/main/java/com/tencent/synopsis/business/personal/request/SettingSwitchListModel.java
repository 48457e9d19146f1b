package com.tencent.synopsis.business.personal.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.SettingSwitchListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SettingSwitchListResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.Map;

/**
 * Fetches setting switches from the server as a string map, with at most one request in flight.
 * requestSwitches sends the given map unless a request is already pending. onResult frees the
 * slot, stores the returned map and ErrorInfo on success, and notifies listeners in every case.
 * Both methods lock this object.
 */
public class SettingSwitchListModel extends ProtocolRequest implements ResultCallback {

    /**
     * Null until the first successful result. Each success replaces the whole map.
     */
    public Map<String, String> switchMap = null;
    public ErrorInfo error = null;
    /**
     * -1 means no request is pending.
     */
    private int requestId = -1;
    private int cmdId = -1;

    public void requestSwitches(Map<String, String> map) {
        synchronized (this) {
            // only one request in flight at a time
            if (requestId == -1) {
                SettingSwitchListRequest switchListRequest = new SettingSwitchListRequest();
                switchListRequest.switchMap = map;
                requestId = SequenceGenerator.next();
                // cmdId is sent as the command id and stays -1 within this class.
                ProtocolManager.getInstance().sendRequestWithParam(requestId, cmdId, switchListRequest, this);
            }
        }
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct jceRequest, JceStruct jceResponse) {
        synchronized (this) {
            // The slot is freed first so that a listener can start a new request from the
            // callback.
            this.requestId = -1;
            if (errCode == 0 && jceResponse instanceof SettingSwitchListResponse) {
                Logger.verbose("SettingSwitchListModel", "onProtocoRequestFinish errCode:" + errCode + ",switchMap:" + switchMap);
                SettingSwitchListResponse response = (SettingSwitchListResponse) jceResponse;
                switchMap = response.switchMap;
                error = response.error;
                super.notifyLoadFinish(this, errCode, true, false);
            } else {
                // On failure the previous map and ErrorInfo are kept, and listeners get the error
                // code.
                super.notifyLoadFinish(this, errCode, true, false);
            }
        }
    }
}
