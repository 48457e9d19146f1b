/*
 * Loads a paged list of film reviews for one data key through the PagedLoader base. loadReviews
 * sets the key and starts a first-page load. The base then calls sendRefreshRequest or
 * sendMoreRequest to send FilmReviewsRequest objects, and the parse hooks to read the error state,
 * page context, has-more flag and review list from each FilmReviewsResponse. Unlike the comment
 * models, these requests go through sendRequest with no explicit command id.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewsRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewsResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;

/**
 * 影评列表模型
 */
public class FilmReviewListModel extends PagedLoader<FilmReviewInfo> implements ResultCallback {
    private String dataKey;

    /**
     * A later call changes the key for follow-up pages as well, because sendMoreRequest reads the
     * same field.
     */
    public void loadReviews(String datatKey)
    {
        // Set before the refresh, so the first request carries this key.
        this.dataKey = datatKey;
        refreshDataFromNetwork();
    }

    @Override
    protected int sendRefreshRequest() {
        FilmReviewsRequest request = new FilmReviewsRequest();
        request.datakey = dataKey;

        int requestId = SequenceGenerator.next();
        // This object is the callback, so replies come back into the base loader's result
        // handling.
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("EPFilmReviewListModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        FilmReviewsRequest request = new FilmReviewsRequest();
        request.datakey = dataKey;
        // The only difference from the refresh request is the base loader's nextContext, sent as
        // the page context.
        request.pageContext = nextContext;

        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("EPFilmReviewListModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // Any non-null response returns 0 without checking its fields; a null response returns
        // -862.
        int ret = -862;
        if (null == response) {
            ret = -862;
        } else  {
            Logger.verbose("EPFilmReviewListModel", "checkResponseIsSuccess:" + ((FilmReviewsResponse) response).toString());
            ret = 0;
        }
        return ret;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        // A null response gives an empty context string.
        String ret = ""; 
        if (null == response) {
            ret = "";
        } else {
            ret = ((FilmReviewsResponse) response).pageContext;
        }
        return ret;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // A null response means there are no further pages.
        boolean ret = false;
        if (null == response) {
            ret = false;
        } else {
            ret = ((FilmReviewsResponse) response).hasNextPage;
        }
        return ret;
    }

    @Override
    protected ArrayList<FilmReviewInfo> parseList(JceStruct response, boolean isFirstLoad) {
        // Returns null for a null response; otherwise it returns the response's reviews list as
        // is.
        return (null == response)? null : ((FilmReviewsResponse) response).reviews;
    }
}
