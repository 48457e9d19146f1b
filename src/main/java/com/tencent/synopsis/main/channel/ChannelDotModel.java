/*
 * Fetches dot types for one channel, keyed by data key, and keeps the latest set in a map.
 * requestDots sends one request at a time, marked by requestId. onResult resets requestId to -1 so
 * the next call can send. On a successful reply with dots it replaces the map and saves the
 * reply's pageContext, which the next request carries back.
 */
package com.tencent.synopsis.main.channel;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDot;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDotRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDotResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ChannelDotModel extends ProtocolRequest implements ResultCallback {
    public ChannelDotModel(int channelId) {
        this.channelId = channelId;
        // A LinkedHashMap keeps the entries in the order the reply lists them.
        if (dotMap == null) {
            dotMap = new LinkedHashMap<>();
        }
    }

    private HashMap<String, Integer> dotMap;
    private int requestId = -1;
    private String pageContext = "";
    private int channelId = -1;

    public void requestDots(ArrayList<String> dataList) {
        synchronized (this) {
            // -1 means no request is in flight; while one is pending, further calls are dropped
            // rather than queued, and their dataList is lost.
            if (requestId == -1) {
                //do network request
                ChannelDotRequest channelDotRequest = new ChannelDotRequest();
                channelDotRequest.pageContext = pageContext;
                channelDotRequest.dataKeyList = dataList;
                this.requestId = SequenceGenerator.next();
                // channelId goes out as the command id, and this object is the callback, so the
                // reply arrives in onResult.
                ProtocolManager.getInstance().sendRequestWithParam(requestId, channelId, channelDotRequest, this);
            }
        }
    }

    /**
     * Returns the live map, not a copy; it is cleared and refilled in place when a reply with dots
     * arrives.
     */
    public HashMap<String, Integer> getDots() {
        return dotMap;
    }

    private void updateDots(ArrayList<ChannelDot> respDots) {
        // An empty dot list leaves the previous dots as they are instead of clearing them.
        if (!StringUtil.isEmptyCollection(respDots)) {
            dotMap.clear();
            for (ChannelDot dot : respDots) {
                // If two dots share a datakey, the later one in the list wins.
                dotMap.put(dot.datakey, dot.dotType);
            }
        }
    }

    @Override
    public void onResult(final int requestId, final int errCode, JceStruct request, JceStruct response) {
        Logger.info("ChannelDotModel", "requestId = " + requestId + " errorCode = " + errCode + " request = " + request + " response = " + response);
        // Reset before the result is checked, so a failed request still lets the next requestDots
        // call go out.
        this.requestId = -1;
        if (errCode == 0 && (response != null && response instanceof ChannelDotResponse)) {
            updateDots(((ChannelDotResponse) response).dotList);
            pageContext = ((ChannelDotResponse) response).pageContext;
        }
        // Also called on failure, with its errCode, so every finished request is reported.
        notifyFinished(this, errCode, true, false);
    }
}
