/*
 * Sends debug translate requests through ProtocolManager and keeps the latest reply's translated
 * map and string for the screen to read. requestDebugTranslate tags each send with a new sequence
 * id stored in requestId. onResult drops any reply whose id differs, so only the most recent send
 * counts. For a matching reply it notifies the load listeners registered through the
 * ProtocolRequest base and passes the error code through.
 */
package com.tencent.synopsis.business.feed;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.DebugTranslateRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.DebugTranslateResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.Map;

public class DebugTranslateModel extends ProtocolRequest implements ResultCallback {
    private String tag = "DebugTranslateModel";
    public int errorCode = 0;
    public String lastDebugStr = "";
    public Map<String, String> translatedDebugMap = null;
    public String translatedDebugStr = "";

    /**
     * -1 means no reply is awaited. It is set to the new sequence id on each send and reset to -1
     * after a successful reply.
     */
    int requestId = -1;

    public void requestDebugTranslate(int debugInfoType, Map<String, String> debugMap, String debugStr) {
        DebugTranslateRequest request = new DebugTranslateRequest();
        request.debugInfoType = debugInfoType;
        request.debugMap = debugMap;
        request.debugStr = debugStr;

        // Each send gets a new sequence id. onResult ignores replies whose id does not match the
        // latest request.
        requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose(tag, "post request =" + request);
    }


    @Override
    public void onResult(int i, int errorCode, JceStruct jceStruct, JceStruct jceStruct1) {
        if (i != requestId) {
            return;
        }
        // On failure, requestId keeps its value and the previous translated fields stay as they
        // were; listeners are still notified with the error code.
        if (errorCode == 0) {
            requestId = -1;
            DebugTranslateResponse debugTranslateResponse = (DebugTranslateResponse) jceStruct1;
            translatedDebugMap = debugTranslateResponse.translatedDebugMap;
            translatedDebugStr = debugTranslateResponse.translatedDebugStr;
            Logger.verbose(tag, "onProtocolRequestFinish debugTranslateResponse = " + debugTranslateResponse);
        } else {
            Logger.error(tag, "onProtocolRequestFinish errorCode=" + errorCode);
        }
        this.notifyLoadFinish(this, errorCode, false, false);
    }
}
