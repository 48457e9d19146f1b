package com.tencent.synopsis.business.personal.request;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;


/**
 * Paged favorites of one type. PagedLoader decides when each page request is sent and merges the
 * parsed results.
 */
public class MyFavoriteModel extends PagedLoader<VideoWatchInfo> {


    private int type;
    public MyFavoriteModel(int type) {
        this.type = type;
    }

    public void refresh() {
        // Both lists are cleared before refreshing so the first page is not merged with stale
        // entries.
        dataList.clear();
        cacheList.clear();
        Logger.info("zmy.GetMyFavoriteModel", "sendRefreshDataRequest");
        refreshData();
    }

    @Override
    protected int sendFirstPageRequest() {
        MyFavoriteRequest request = new MyFavoriteRequest();
        int requestID = SequenceGenerator.next();
        request.type = type;
        Logger.info("zmy.GetMyFavoriteModel", "requestId" + requestID);
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
        return requestID;
    }

    @Override
    protected int sendNextPageRequest() {
        MyFavoriteRequest request = new MyFavoriteRequest(nextPageContext);
        request.type = type;
        int requestID = SequenceGenerator.next();
        Logger.info("zmy.GetMyFavoriteModel", "requestId" + requestID);
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
        return requestID;
    }

    @Override
    protected int parseErrorCode(JceStruct jceRsp) {
        // Only a null response counts as an error (-862). Any non-null response is treated as
        // success.
        return jceRsp == null ? -862 : 0;
    }

    @Override
    protected String parsePageContext(JceStruct jceRsp) {
        // Every parse method casts to MyFavoriteResponse and returns a neutral value ("", false,
        // null) for a null response.
        return jceRsp == null ? "" : ((MyFavoriteResponse) jceRsp).pageContext;
    }

    @Override
    protected boolean parseHasNextPage(JceStruct jceRsp) {
        return jceRsp == null ? false : ((MyFavoriteResponse) jceRsp).hasNextPage;
    }

    @Override
    protected ArrayList<VideoWatchInfo> parseItems(JceStruct jceRsp, boolean refresh) {
        return jceRsp == null ? null : ((MyFavoriteResponse) jceRsp).watchList;
    }

    public String getPageContext() {
        // refreshPageContext wins whenever it is non-empty.
        return TextUtils.isEmpty(refreshPageContext) ? nextPageContext : refreshPageContext;
    }

    public void setPageContext(String pageContext) {
        // Writes to the same field getPageContext reads from. For example, while
        // refreshPageContext is "", set("a") followed by get() returns "a".
        if (TextUtils.isEmpty(refreshPageContext)) {
            nextPageContext = pageContext;
        } else {
            refreshPageContext = pageContext;
        }
    }
}
