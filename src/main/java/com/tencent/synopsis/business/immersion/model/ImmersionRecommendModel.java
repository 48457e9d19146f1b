/*
 * Fetches immersion recommendations for a feed through the protocol manager, with the base
 * PagedLoader driving the send and parse steps. setParams stores the data key, the starting feed
 * id and the recommend factors, then starts a refresh. A refresh sends the caller's feed id, while
 * a more request sends the feed id from the last response together with the page context.
 * parseNextHasMore always returns false. Neither send method checks for a pending request.
 */
package com.tencent.synopsis.business.immersion.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionRecommendRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionRecommendResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;
import java.util.Map;

public class ImmersionRecommendModel extends PagedLoader<ImmersionFeedItem> implements ResultCallback {

    private ErrorInfo error;
    /**
     * feedId comes from each parsed response and is sent with more requests; inputFeedId is the
     * caller's id and is sent with refresh requests.
     */
    private String feedId;
    private String inputFeedId;
    /**
     * Null until setParams is called, and passed to every request as given.
     */
    private Map<String, String> recommendFactors = null;
    private ArrayList<ImmersionFeedItem> feedList;
    private String dataKey;
    /**
     * Starts at -1; each refresh request stores its sequence id here.
     */
    int requestId = -1;

    /**
     * All three inputs are replaced before the refresh starts, so the refresh request uses these
     * values.
     */
    public void setParams(String dataKey, String feedId, Map<String, String> recommendFactors) {
        this.inputFeedId       = feedId;
        this.recommendFactors  = recommendFactors;
        this.dataKey           = dataKey;
        refreshDataFromNetwork();
    }

    @Override
    protected int sendRefreshRequest() {
        // Sends a new request under a new sequence id on every call, even if an earlier one has
        // not answered yet.
        ImmersionRecommendRequest request = new ImmersionRecommendRequest();
        request.feedID           = inputFeedId;
        request.recommendFactors = recommendFactors;
        request.dataKey          = this.dataKey;
        requestId                = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 64903, request, this);
        Logger.verbose("ImmersionRecommendModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        // Continues from the last response, using the feed id it returned and the page context
        // kept by the base loader.
        ImmersionRecommendRequest request = new ImmersionRecommendRequest();
        request.feedID                    = feedId;
        request.dataKey                   = this.dataKey;
        request.recommendFactors          = recommendFactors;
        request.pageContext               = nextContext;
        int requestId                     = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 64903, request, this);
        Logger.verbose("ImmersionRecommendModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // A null response maps to -862; otherwise the code is 0 and the response's error info is
        // stored for getError.
        if (response == null) {
            return -862;
        } else {
            ImmersionRecommendResponse recommendResponse = (ImmersionRecommendResponse) response;
            Logger.verbose("ImmersionRecommendModel", "checkResponseIsSuccess:" + recommendResponse.toString());
            error = recommendResponse.error;
            return 0;
        }
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        // A null response yields an empty page context.
        return response == null ? "" : ((ImmersionRecommendResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // Always reports no further pages, whatever the response says.
        return false;
    }

    @Override
    protected ArrayList<ImmersionFeedItem> parseList(JceStruct response, boolean refresh) {
        // Stores the error, the returned feed id and the item list. A null response returns null
        // and leaves all three unchanged.
        if (response == null) {
            return null;
        } else {
            ImmersionRecommendResponse recommendResponse = (ImmersionRecommendResponse) response;
            error                                        = recommendResponse.error;
            feedId                                       = recommendResponse.feedID;
            feedList                                     = recommendResponse.feedList;
            return recommendResponse.feedList;
        }
    }

    /**
     * Feed id from the most recently parsed response, or null before any response.
     */
    public String getFeedId() {
        return feedId;
    }

    public ErrorInfo getError() {
        return error;
    }

    public ArrayList<ImmersionFeedItem> getFeedList() {
        return feedList;
    }
}
