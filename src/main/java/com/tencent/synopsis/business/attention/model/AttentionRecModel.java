/*
 * Fetches recommended attention items for a key and page context, on the command number passed to
 * the constructor. requestId also serves as an in-flight flag: loadData sends only when it is -1
 * and onResult resets it, so calls made while a request is pending are dropped, not queued. On
 * success the list is refilled and its first entry is kept as recItem. Listeners hear about every
 * outcome through notifyLoadFinish.
 */
package com.tencent.synopsis.business.attention.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecAttentionItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;
import java.util.List;

public class AttentionRecModel extends ProtocolRequest implements ResultCallback {
    private int requestId = -1;
    private int channelType;
    /**
     * The same list instance is refilled in place, so a reference from getRecList sees each new
     * result.
     */
    private List<RecAttentionItem> recList;
    /**
     * Stays null until the first non-empty success, and keeps its old value after a failure or an
     * empty list.
     */
    private RecAttentionItem recItem;

    public AttentionRecModel(int cType) {
        channelType = cType;
        recList = new ArrayList<>();
    }

    public void loadData(String key, String type) {

        synchronized (this) {
            // -1 means no request is in flight
            if (this.requestId == -1) {
                AttentionRecRequest request = new AttentionRecRequest();
                // A null key or type is sent as an empty string.
                request.reckey = key == null ? "" : key;
                request.pageContext = type == null ? "" : type;
                this.requestId = SequenceGenerator.next();
                Logger.info("AttentionRecModel", "loadData request:" + request);
                ProtocolManager.getInstance().sendRequestWithParam(this.requestId, channelType, request, this);
            }
        }
    }

    public List<RecAttentionItem> getRecList() {
        return recList;
    }

    public RecAttentionItem getRecItem() {
        return recItem;
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.info("AttentionRecModel",
                "requestId = " + requestId + " errorCode = " + errorCode + " request = " + request + " response = " + response);
        // The flag is cleared before the error check, so a failed request still lets the next
        // loadData send.
        this.requestId = -1;
        if (errorCode == 0 && response != null && response instanceof AttentionRecResponse) {
            recList.clear();
            recList.addAll(((AttentionRecResponse) response).recList);
            if (!StringUtil.isEmptyCollection(recList)) {
                recItem = recList.get(0);
            }
        }
        // Listeners are notified whatever the error code, and must check it before reading
        // getRecList.
        notifyLoadFinish(this, errorCode, true, false);
    }
}
