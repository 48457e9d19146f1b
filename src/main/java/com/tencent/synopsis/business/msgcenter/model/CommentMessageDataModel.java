/*
 * Loads pages of comment messages. fillRequest puts an empty page context into a refresh request
 * and the nextContext kept from the last response into a next-page request. It also records which
 * kind of request it filled. onResult reads that record and takes the server's newMessageCount
 * only while the latest filled request was a refresh, then hands the reply to the base loader.
 */
package com.tencent.synopsis.business.msgcenter.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessagesRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessagesResponse;

import java.util.ArrayList;

/**
 * 获取评论列表的网络请求类
 */
public class CommentMessageDataModel
        extends BaseMessageDataModel<CommentMessage> {

    /**
     * 新增的消息数量
     */
    private int newMessageCount = 0;

    /**
     * 是否请求刷新
     */
    private boolean refreshing = true;

    /**
     * 请求评论类消息列表的数据模型
     */
    public CommentMessageDataModel() {
        super(CommentMessagesRequest.class, 63920);
    }

    @Override
    protected void fillRequest(JceStruct request, boolean refresh) {
        if (request != null && request instanceof CommentMessagesRequest) {
            // Holds the kind of the most recently filled request, not of the reply that arrives
            // next.
            refreshing = refresh;
            if (refresh) {
                ((CommentMessagesRequest) request).pageContext = "";
            } else {
                ((CommentMessagesRequest) request).pageContext = nextContext;
            }
        }
    }

    @Override
    protected ArrayList<CommentMessage> parseList(
            JceStruct response, boolean refreshing) {
        // The refreshing argument is not used; a null response yields a null list.
        return response == null ? null : ((CommentMessagesResponse) response).commentMessages;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        return response == null ? "" : ((CommentMessagesResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // A null response means there is no further page.
        return response != null && ((CommentMessagesResponse) response).hasNextPage;
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        if (null != response && response instanceof CommentMessagesResponse) {
            if (refreshing) {
                this.newMessageCount = ((CommentMessagesResponse) response).newMessageCount;
                Logger.info("zmsg.GetCommentMessagesModel", "onProtocolRequestFinish: "
                        + "newMessageCount=" + this.newMessageCount);
            }
        }
        // The count is stored before the base handles the reply, so it is current by then.
        super.onResult(requestId, errCode, request, response);
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }
}
