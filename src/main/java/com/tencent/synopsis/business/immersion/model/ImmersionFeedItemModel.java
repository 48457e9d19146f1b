/*
 * Loads the immersion feed page by page through the protocol manager, with the base PagedLoader
 * driving the send and parse steps. Refresh and more requests share one requestId guard: a request
 * is sent only while requestId is -1, and onResult sets it back to -1 after the base class has
 * handled the reply. Each parsed response updates the stored error, the next-page flag and the
 * latest page of items, which callers read through the getters. Every request carries the data
 * key, and setting the key starts a refresh.
 */
package com.tencent.synopsis.business.immersion.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionVideoListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionVideoListResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;

/**
 * Pages the immersion feed without prefetching the next page. Only one request is in flight at a
 * time, and requestId of -1 means idle.
 */
public class ImmersionFeedItemModel extends PagedLoader<ImmersionFeedItem> implements ResultCallback {

    private ErrorInfo error;
    private boolean hasNextPage;
    private int requestId;
    private ArrayList<ImmersionFeedItem> feedList;
    private String dataKey;

    /**
     * Starts idle and assumes a next page exists; auto load is turned off in the base loader.
     */
    public ImmersionFeedItemModel() {
        hasNextPage = true;
        requestId   = -1;
        setAutoLoad(false);
    }

    /**
     * Replaces the key and refreshes at once; if a request is still pending, sendRefreshRequest
     * sends nothing and just returns the pending id.
     */
    public void setDataKey(String key) {
        dataKey = key;
        refreshDataFromNetwork();
    }

    public ErrorInfo getError() {
        return error;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public ArrayList<ImmersionFeedItem> getFeedList() {
        return feedList;
    }

    @Override
    protected int sendRefreshRequest() {
        // When idle, the request carries only the data key and no page context, and its new
        // sequence id becomes the in-flight id; when busy, the pending id is returned so no second
        // request goes out.
        if (requestId == -1) {
            ImmersionVideoListRequest request = new ImmersionVideoListRequest();
            request.dataKey = dataKey;
            requestId = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequestWithParam(requestId, 64403, request, this);
            Logger.verbose("ImmersionFeedItemModel", "sendRefreshDataRequest:" + request.toString());
        } else {
            Logger.debug("ImmersionFeedItemModel", "requesting。。。,id:" + requestId);
        }
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        // Same guard as the refresh path, but the request also carries nextContext, the page
        // context the base loader kept from the previous response.
        if (requestId == -1) {
            ImmersionVideoListRequest request = new ImmersionVideoListRequest();
            request.dataKey                   = dataKey;
            request.pageContext               = nextContext;
            requestId                         = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequestWithParam(requestId, 64403, request, this);
            Logger.verbose("ImmersionFeedItemModel", "sendRefreshDataRequest:" + request.toString());
        } else {
            Logger.debug("ImmersionFeedItemModel", "requesting。。。,id:" + requestId);
        }
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // A null response maps to -862. Any other response counts as success with code 0, and its
        // error info is stored for getError instead of being turned into a code.
        if (response == null) {
            return -862;
        } else {
            ImmersionVideoListResponse videoListResponse = (ImmersionVideoListResponse) response;
            Logger.info("ImmersionFeedItemModel", "checkResponseIsSuccess:" + videoListResponse.error);
            error = videoListResponse.error;
            return 0;
        }
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        // A null response yields an empty page context.
        return response == null ? "" : ((ImmersionVideoListResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // A null response returns false but leaves the cached hasNextPage unchanged; otherwise the
        // server's flag is cached, so hasNextPage() reflects the last reply.
        if (response == null) {
            return false;
        } else {
            hasNextPage = ((ImmersionVideoListResponse) response).hasNextPage;
            Logger.verbose("ImmersionFeedItemModel", "has next page:" + hasNextPage);
            return hasNextPage;
        }
    }

    @Override
    protected ArrayList<ImmersionFeedItem> parseList(JceStruct response, boolean refresh) {
        // feedList holds only the latest page, replacing the previous one rather than appending; a
        // null response returns null and keeps the old list.
        if (response == null) {
            return null;
        } else {
            ImmersionVideoListResponse videoResponse = (ImmersionVideoListResponse) response;
            feedList                                 = videoResponse.feedList;
            return videoResponse.feedList;
        }
    }

    @Override
    protected void handleResponse(JceStruct response, boolean refresh, int count) {
        super.handleResponse(response, refresh, count);
        // hasMoreNext is set from the response after the base handling runs.
        hasMoreNext = parseNextHasMore(response);
    }

    @Override
    public void onResult(int sequenceId, int commandId, JceStruct request, JceStruct response) {
        // The in-flight id is cleared only after the base class has processed the result, so sends
        // stay blocked until then; this method resets it without checking sequenceId.
        super.onResult(sequenceId, commandId, request, response);
        requestId = -1;
    }
}
