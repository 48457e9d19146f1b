/*
 * Loads the paged cover detail for one data key and turns each page into ONAViewTools item
 * holders. setDataKey stores the key and triggers a refresh through PagedLoader. Refresh requests
 * send only the key, and more requests add nextContext. Each reply is read as a
 * CoverDetailResponse for its page context, its has-more flag and its data list.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CoverDetailRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.CoverDetailResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.onaview.ONAViewTools;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoEPInfoModel extends PagedLoader<ONAViewTools.ItemHolder> implements ResultCallback {
    /**
     * Set only through setDataKey, which also starts the load, so changing the key refetches with
     * a request that carries no page context.
     */
    private String dataKey;

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
        refreshDataFromNetwork();
    }

    @Override
    protected int sendRefreshRequest() {
        CoverDetailRequest request = new CoverDetailRequest();
        request.datakey = dataKey;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("VideoEPInfoModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        CoverDetailRequest request = new CoverDetailRequest();
        request.datakey = dataKey;
        // Continues from the page context that parseNextContext stored from the previous reply.
        request.pageContext = nextContext;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("VideoEPInfoModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        if (response == null) {
            // A missing reply is the only failure; a reply that is present succeeds even if its
            // data is empty.
            return -862;
        }
        Logger.verbose("VideoEPInfoModel", "checkResponseIsSuccess:" + ((CoverDetailResponse) response).toString());
        return 0;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        return response == null ? "" : ((CoverDetailResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // A missing reply reports that no further page exists.
        return response == null ? false : ((CoverDetailResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<ONAViewTools.ItemHolder> parseList(JceStruct response, boolean isRefresh) {
        // Unlike VideoDetailModel, each page gets a new empty map and isRefresh is always passed
        // as false, so no map entries carry over between pages, and refresh and more pages are
        // built the same way.
        return response == null ? null : ONAViewTools.buildItemHolders(((CoverDetailResponse) response).data, new HashMap<String, String>(), false);
    }
}
