/*
 * Loads a paged comment list for one data key through the PagedLoader base, using command id 62612
 * for both first and follow-up pages. The base calls sendRefreshRequest or sendMoreRequest, then
 * the parse hooks on each response. Here those hooks read the page context, has-more flag, comment
 * list and total count from CommentListResponse. refresh empties the held lists before starting a
 * new first-page load.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentListResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;

/**
 * 评论列表model
 */
public class CommentListModel extends PagedLoader<Comment> {
    private String dataKey = "";
    /**
     * Total comment count as a string, overwritten by every parsed response.
     */
    public String commentCount = "";

    private int pageSize = 0;


    /**
     * Leaves dataKey as the empty string, which every request from such an instance then carries.
     */
    public CommentListModel() {

    }

    public CommentListModel(String dataKey, int pageSize) {
        this.dataKey = dataKey;
        this.pageSize = pageSize;
    }

    public void refresh() {
        // Holds the instance lock so the two clears and the reload start as one step relative to
        // other code synchronized on this model.
        synchronized (this) {
            dataList.clear();
            bgNextData.clear();
            Logger.info("CommentListModel", "sendRefreshDataRequest");
            refreshDataFromNetwork();
        }
    }

    @Override
    protected int sendRefreshRequest() {
        CommentListRequest request = new CommentListRequest();
        int requestId = SequenceGenerator.next();
        // Unlike sendMoreRequest, no page context is sent.
        request.datakey = dataKey;
        Logger.info("CommentListModel", "requestId" + requestId);
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62612, request, this);
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        CommentListRequest request = new CommentListRequest();
        request.datakey = dataKey;
        // Same as the refresh request, but with the base loader's nextContext attached as the page
        // context.
        request.pageContext = nextContext;
        int requestId = SequenceGenerator.next();
        Logger.info("CommentListModel", "requestId" + requestId);
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62612, request, this);
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // Any non-null response counts as success (0); only a null response yields -862.
        return response == null ? -862 : 0;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        // A null response gives an empty context string.
        return response == null ? "" : ((CommentListResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // A null response means no further pages.
        return response == null ? false : ((CommentListResponse) response).hasNextPage;
    }


    @Override
    protected ArrayList<Comment> parseList(JceStruct response, boolean isFirstLoad) {
        ArrayList<Comment> commentArrayList = null;
        if (response != null) {
            // Updated on follow-up pages too, so it reflects the latest reply rather than the
            // first one.
            commentCount = ((CommentListResponse) response).commentCount;
            commentArrayList = ((CommentListResponse) response).comments;
        }
        // Null when the response was null; otherwise the response's list as is.
        return commentArrayList;
    }


}
