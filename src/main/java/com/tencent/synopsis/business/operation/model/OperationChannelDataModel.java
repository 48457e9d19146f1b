/*
 * Loads an operation channel's item list page by page over the network for the list adapter,
 * building on PagedLoader, which holds dataList, bgNextData, nextContext and refreshRequestId.
 * loadData empties both lists and starts a refresh. The two send hooks build the request for the
 * first page and for later pages. The parse hooks read each response's error code, next-page
 * context, has-more flag and items, and each one falls back to a default when the response is null
 * or of another type.
 */
package com.tencent.synopsis.business.operation.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelDataResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.onaview.ONAViewTools;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class OperationChannelDataModel extends PagedLoader<ONAViewTools.ItemHolder> {
    private int cmdId = 63493;
    /**
     * Reused for every next-page request; sendRefreshRequest builds its own fresh request instead.
     */
    private OperationChannelDataRequest request = new OperationChannelDataRequest();

    private String dataKey;


    public OperationChannelDataModel(String dataKey,
                                     int cmdId) {
        this.dataKey = dataKey;
        this.cmdId = cmdId;

    }

    /**
     * Locks the model so that clearing both lists and starting the refresh happen as one step
     * against other synchronized users of this model.
     */
    public void loadData() {
        synchronized (this) {
            dataList.clear();
            bgNextData.clear();
            refreshDataFromNetwork();
            Logger.debug("zhot.GetOperationChannelDataModel", "loadData: dataKey=" + dataKey);
        }
    }

    @Override
    protected int sendRefreshRequest() {
        OperationChannelDataRequest request = new OperationChannelDataRequest();
        refreshRequestId = SequenceGenerator.next();
        // Page one starts with empty contexts and both flags true; sendMoreRequest sets them
        // false.
        request.pageContext = "";
        request.pageContext2 = "";
        request.isDropdown = true;
        request.isBlank = true;
        if (!TextUtils.isEmpty(dataKey)) {
            request.dataKey = dataKey;
        }
        // Unlike sendMoreRequest, this passes the command id explicitly.
        ProtocolManager.getInstance().sendRequestWithParam(refreshRequestId, cmdId, request, this);
        Logger.debug("zhot.GetOperationChannelDataModel", "send OperationChannelDataRequest: dataKey=" + dataKey + ",requestId=" + refreshRequestId + ",pageContext="
                + request.pageContext
                + ",isBlank=" + request.isBlank);
        // The same id is kept in refreshRequestId.
        return refreshRequestId;
    }

    @Override
    protected int sendMoreRequest() {
        int requestId = SequenceGenerator.next();
        // Unlike the refresh request, the dataKey is set here even when it is empty.
        request.dataKey = dataKey;
        request.isDropdown = false;
        request.pageContext2 = "";
        request.isBlank = false;
        // pageContext holds what parseNextContext returned for the previous response; it is how
        // the next page is located.
        request.pageContext = nextContext;
        // pageContext is set from nextContext, which parseNextContext filled from the previous
        // response; that is how the next page is located.
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.debug("zhot.GetOperationChannelDataModel", "send OperationChannelDataRequest: dataKey=" + dataKey + ",requestId=" + requestId + ",pageContext=" + request.pageContext
                + ",isBlank=" + request.isBlank);
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // A null or foreign response gives a fixed non-zero code instead of a failed cast.
        return response != null && response instanceof OperationChannelDataResponse ? ((OperationChannelDataResponse) response).error.code : -862;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        //加空指针保护
        return response != null && response instanceof OperationChannelDataResponse ? ((OperationChannelDataResponse) response).pageContext : "";
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // An unusable response reports no further pages, so paging stops there.
        return response != null && response instanceof OperationChannelDataResponse ? ((OperationChannelDataResponse) response).hasNextPage : false;
    }

    @Override
    protected ArrayList<ONAViewTools.ItemHolder> parseList(JceStruct response,boolean is_first) {
        // Items are built from the response data with an empty extra-parameter map; an unusable
        // response gives null.
        return response != null && response instanceof OperationChannelDataResponse ? ONAViewTools.buildItemHolders(((OperationChannelDataResponse) response).data, new HashMap<String, String>(), false) : null;
    }
}
