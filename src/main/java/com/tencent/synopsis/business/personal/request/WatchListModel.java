/*
 * Pages through the user's watch history of one type on top of PagedLoader. refresh clears the
 * inherited loaded data and the buffered next page, then starts a network refresh while holding
 * this object's monitor. The overridden methods build the first-page request and the next-page
 * request, the latter from nextContext. They also read the error code, next context, has-more flag
 * and item list from a response.
 */
package com.tencent.synopsis.business.personal.request;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;


public class WatchListModel extends PagedLoader<VideoWatchInfo> {

    /**
     * Copied into every request, both first-page and next-page.
     */
    private int type;

    public WatchListModel(int type) {
        this.type = type;
    }

    public void refresh() {
        // The clear and the new request run under this object's monitor, so other code
        // synchronized on this object cannot run between them.
        synchronized (this) {
            dataList.clear();
            bgNextData.clear();
            Logger.info("zmy.GetWatchListModel", "sendRefreshDataRequest");
            refreshDataFromNetwork();
        }
    }

    @Override
    protected int sendRefreshRequest() {
        MyWatchListRequest request = new MyWatchListRequest();
        request.type = type;
        int requestID = SequenceGenerator.next();
        Logger.info("zmy.GetWatchListModel", "requestId" + requestID);
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
        // Returns the id the request was sent with.
        return requestID;
    }

    @Override
    protected int sendMoreRequest() {
        // Continues from nextContext, which was set by the last parsed response or by
        // setPageContext.
        MyWatchListRequest request = new MyWatchListRequest(nextContext);
        request.type = type;
        int requestID = SequenceGenerator.next();
        Logger.info("zmy.GetWatchListModel", "requestId" + requestID);
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
        return requestID;
    }

    @Override
    protected int parseErrCode(JceStruct jceRsp) {
        // Any non-null response counts as success, whatever its contents. Only a missing response
        // maps to -862.
        return jceRsp == null ? -862 : 0;
    }

    @Override
    protected String parseNextContext(JceStruct jceRsp) {
        // A missing response gives an empty context.
        return jceRsp == null ? "" : ((MyWatchListResponse) jceRsp).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct jceRsp) {
        // A missing response means there are no more pages.
        return jceRsp == null ? false : ((MyWatchListResponse) jceRsp).hasNextPage;
    }

    @Override
    protected ArrayList<VideoWatchInfo> parseList(JceStruct jceRsp, boolean refresh) {
        // A missing response yields a null list rather than an empty one.
        return jceRsp == null ? null : ((MyWatchListResponse) jceRsp).watchList;
    }

    public String getPageContext() {
        // Returns the context for the next page, either as last parsed from a response or as set
        // by the caller.
        return nextContext;
    }

    public void setPageContext(String pageContext) {
        // Later pages continue from the given context.
        nextContext = pageContext;
    }
}
