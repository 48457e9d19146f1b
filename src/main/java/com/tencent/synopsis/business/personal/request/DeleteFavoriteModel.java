/*
 * Sends requests that delete favorites of one type, either for the chosen items identified by
 * infoKey or for all of them, together with the caller's page context. Every result is passed to
 * listeners with its error code. When the response has the expected type, it is kept so that
 * getPageContext can return the page context it carries.
 */
package com.tencent.synopsis.business.personal.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteDeleteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteDeleteResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;


public class DeleteFavoriteModel extends ProtocolRequest implements ResultCallback {

    /**
     * Each call clears and refills this one list, and the same list object is attached to each
     * request.
     */
    ArrayList<String> keys = new ArrayList<>();
    private MyFavoriteDeleteResponse response;

    private int type;
    public DeleteFavoriteModel(int type) {
        this.type = type;
    }
    public void deleteFavorites(ArrayList<VideoWatchInfo> items, String pagecontext) {
        keys.clear();
        MyFavoriteDeleteRequest request = new MyFavoriteDeleteRequest();
        request.type = type;
        request.pageContext = pagecontext;
        int requestID = SequenceGenerator.next();
        // An empty item list still sends a request, with no keys and isAll set to false.
        for (VideoWatchInfo v : items) {
            keys.add(v.infoKey);
        }
        request.deleteFavorList = keys;
        request.isAll = false;
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
    }

    public void deleteAll(String pageContext) {
        MyFavoriteDeleteRequest request = new MyFavoriteDeleteRequest();
        request.type = type;
        request.pageContext = pageContext;
        int requestID = SequenceGenerator.next();
        // No key list is set for a delete-all request, and keys is left untouched.
        request.isAll = true;
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct jceRequest, JceStruct jceResponse) {
        Logger.info("zmy.DeleteMyFavoriteModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errCode + ",response=" + jceResponse);
        if (jceResponse instanceof MyFavoriteDeleteResponse) {
            // Only a response of the expected type replaces the stored one. Otherwise the earlier
            // response, and its page context, remain.
            response = (MyFavoriteDeleteResponse) jceResponse;
        }
        notifyLoadFinish(this, errCode, true, false);
    }

    public String getPageContext() {
        // Returns an empty string until a matching response has arrived.
        return response != null ? response.pageContext : "";
    }

}
