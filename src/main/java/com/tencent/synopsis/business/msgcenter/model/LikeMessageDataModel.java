/*
 * Loads pages of like messages in the same way as the comment model, with its own request and
 * response types and protocol id. A refresh request carries an empty page context and a next-page
 * request carries the saved nextContext. The new-like count from a reply is kept only while the
 * latest filled request was a refresh.
 */
package com.tencent.synopsis.business.msgcenter.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeMessage;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeMessagesRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeMessagesResponse;

import java.util.ArrayList;

/**
 * 获取赞列表的数据模型
 */
public class LikeMessageDataModel
        extends BaseMessageDataModel<LikeMessage> {

    /**
     * 是否请求刷新
     */
    private boolean refreshing = true;

    /**
     * 新增的点赞数量
     */
    private int newMessageCount = 0;

    /**
     * 获取赞列表的数据模型
     */
    public LikeMessageDataModel() {
        super(LikeMessagesRequest.class, 63921);
    }

    @Override
    protected void fillRequest(JceStruct request, boolean refresh) {
        if (request != null && request instanceof LikeMessagesRequest) {
            // Set on every fill, so it reflects the last request built; onResult tests it to
            // decide whether to take the count.
            refreshing = refresh;
            if (refresh) {
                ((LikeMessagesRequest) request).pageContext = "";
            } else {
                ((LikeMessagesRequest) request).pageContext = nextContext;
            }
        }
    }

    @Override
    protected ArrayList<LikeMessage> parseList(JceStruct response, boolean refreshing) {
        // Returns the response's own list, or null when there is no response.
        return response == null ? null : ((LikeMessagesResponse) response).likeMessages;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        return response == null ? "" : ((LikeMessagesResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        return response != null && ((LikeMessagesResponse) response).hasNextPage;
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        if (null != response && response instanceof LikeMessagesResponse) {
            if (refreshing) {
                // Only LikeMessagesResponse replies are read here; anything else goes straight to
                // the base loader.
                newMessageCount = ((LikeMessagesResponse) response).newMessageCount;
                Logger.info("zmsg.GetLikeListModel", "onProtocolRequestFinish: newMessageCount=" + newMessageCount);
            }
        }
        super.onResult(requestId, errCode, request, response);
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }
}
