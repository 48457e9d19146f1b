/*
 * Sends requests that delete watch-history entries of one type, either for the chosen items
 * identified by infoKey or for all of them, together with the caller's page context. It records
 * which of the two modes it last sent. Every result is passed to listeners with its error code. A
 * response of the expected type is kept for getPageContext.
 */
package com.tencent.synopsis.business.personal.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListDeleteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListDeleteResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;


public class DeleteWatchListModel extends ProtocolRequest implements ResultCallback {
    private MyWatchListDeleteResponse response;
    ArrayList<String> keys = new ArrayList<>();
    private int type;
    /**
     * Set when a request is sent, not when its result comes back. If two requests overlap, this
     * reflects the later call.
     */
    private boolean deleteAll;
    public DeleteWatchListModel(int type) {
        this.type = type;
    }
    public void deleteWatchList(ArrayList<VideoWatchInfo> items, String pageContext) {
        // The same key list object is reused and attached to each request.
        keys.clear();
        MyWatchListDeleteRequest request = new MyWatchListDeleteRequest();
        request.pageContext = pageContext;
        int requestID = SequenceGenerator.next();
        for (VideoWatchInfo v : items) {
            // An empty item list still sends a request, with no keys and isAll set to false.
            keys.add(v.infoKey);
        }
        request.type = type;
        request.deleteList = keys;
        request.isAll = false;
        deleteAll = false;
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
    }

    public void deleteAll(String pageContext) {
        MyWatchListDeleteRequest request = new MyWatchListDeleteRequest();
        request.pageContext = pageContext;
        request.type = type;
        int requestID = SequenceGenerator.next();
        request.isAll = true;
        deleteAll = true;
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
    }

    public String getPageContext() {
        // Returns an empty string until a matching response has arrived.
        return response != null ? response.pageContext : "";
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct jceRequest, JceStruct jceResponse) {
        Logger.info("zmy.DeleteWatchListModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errCode + ",response=" + jceResponse);
        if (jceResponse instanceof MyWatchListDeleteResponse) {
            // A response of any other type leaves the earlier stored response and its page context
            // in place.
            response = (MyWatchListDeleteResponse) jceResponse;
        }
        notifyLoadFinish(this, errCode, true, false);

    }

    public boolean isDeleteAll() {
        return deleteAll;
    }
}
