/*
 * Loads the message center: pages of push messages plus two summary tips, one for replies and one
 * for likes. Unlike the comment and like models, it builds its request directly with a fixed
 * protocol id. A refresh carries an empty page context and later pages carry the saved
 * nextContext. onResult updates both tips from each successful reply before the paged loader
 * handles the push message list. Callers read the tips only through getters that return copies.
 */
package com.tencent.synopsis.business.msgcenter.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MessageCenterDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MessageCenterDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushMessage;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.util.ListUtil;


import java.util.ArrayList;

/**
 * 消息列表的数据模型
 */
public class MessageCenterDataModel
        extends PagedLoader<PushMessage> {

    /**
     * 回复消息
     */
    private MessageTip replyTip = new MessageTip();

    /**
     * 点赞消息
     */
    private MessageTip likeTip = new MessageTip();

    /**
     * 刷新
     */
    public void refresh() {
        synchronized (this) {
            // refresh clears the message lists but leaves both tips unchanged until the next
            // successful reply overwrites them.
            dataList.clear();
            bgNextData.clear();
            refreshDataFromNetwork();
            Logger.info("zmsg.GetMessageCenterDataModel", "loadData()");
        }
    }

    /**
     * 返回回复消息
     *
     * @return 回复消息
     */
    public MessageTip getReplyTip() {
        MessageTip result;
        try {
            // A copy keeps callers from changing the model's tip. copy is shallow, so the
            // ReportEvent objects are still shared. If cloning fails, the caller gets a blank tip
            // with default values.
            result = this.replyTip.copy();
        } catch (CloneNotSupportedException e) {
            Logger.error("zmsg.GetMessageCenterDataModel", e.getMessage());
            result = new MessageTip();
        }
        return result;
    }

    /**
     * 返回点赞消息
     *
     * @return 点赞消息
     */
    public MessageTip getLikeTip() {
        MessageTip result;
        try {
            result = this.likeTip.copy();
        } catch (CloneNotSupportedException e) {
            Logger.error("zmsg.GetMessageCenterDataModel", e.getMessage());
            result = new MessageTip();
        }
        return result;
    }

    @Override
    protected int sendRefreshRequest() {
        final MessageCenterDataRequest request;
        request = new MessageCenterDataRequest();
        request.pageContext = "";
        final int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 63919,
                request, this);
        Logger.info("zmsg.GetMessageCenterDataModel", "send MessageCenterDataRequest: "
                + "requestId=" + requestId + "," + "pageContext=" + request.pageContext);
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        final MessageCenterDataRequest request;
        request = new MessageCenterDataRequest();
        request.pageContext = nextContext;
        final int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 63919,
                request, this);
        Logger.info("zmsg.GetMessageCenterDataModel", "send MessageCenterDataRequest: "
                + "requestId=" + requestId + "," + "pageContext=" + request.pageContext);
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // Unlike the base message model, the type is checked as well: a reply of another class
        // counts as an error.
        return response != null && response instanceof MessageCenterDataResponse ? 0 : -862;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        return response == null ? "" : ((MessageCenterDataResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        return response != null && ((MessageCenterDataResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<PushMessage> parseList(JceStruct response, boolean refreshing) {
        // Three outcomes: null for a missing or wrong-typed reply, a new empty list when
        // pushMessages is null or empty, and otherwise the reply's own list.
        return response != null && response instanceof MessageCenterDataResponse
                ? ListUtil.isEmpty(((MessageCenterDataResponse) response).pushMessages)
                ? new ArrayList<>() : ((MessageCenterDataResponse) response).pushMessages : null;
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        // The errCode argument decides the branch. On 0 the reply is read as a
        // MessageCenterDataResponse; on any other value the tips keep their previous contents and
        // only the error is logged.
        if (errCode == 0) {
            final MessageCenterDataResponse messageCenterDataResponse =
                    (MessageCenterDataResponse) response;
            // newComing is the inverse of the read flags: allCommentsRead false gives a reply tip
            // with newComing true. This method sets only replyClickEvent on replyTip and only
            // likeClickEvent on likeTip.
            this.replyTip.newComing = !messageCenterDataResponse.allCommentsRead;
            this.replyTip.when = messageCenterDataResponse.replyTime;
            this.replyTip.who = messageCenterDataResponse.replyUserName;
            this.likeTip.newComing = !messageCenterDataResponse.allLikesRead;
            this.likeTip.when = messageCenterDataResponse.likeTime;
            this.likeTip.who = messageCenterDataResponse.likeUserName;
            this.replyTip.replyClickEvent = messageCenterDataResponse.replyClickEvent;
            this.likeTip.likeClickEvent = messageCenterDataResponse.likeClickEvent;
            Logger.info("zmsg.GetMessageCenterDataModel", "errorCode=" + errCode);
            Logger.info("zmsg.GetMessageCenterDataModel", this.replyTip.toString());
            Logger.info("zmsg.GetMessageCenterDataModel", this.likeTip.toString());
            // The size log counts a null pushMessages as 0.
            Logger.info("zmsg.GetMessageCenterDataModel", "messageCenterDataResponse.pushMessages.size()="
                    + (messageCenterDataResponse.pushMessages == null
                    ? 0 : messageCenterDataResponse.pushMessages.size()));
        } else {
            Logger.error("zmsg.GetMessageCenterDataModel", "errorCode=" + errCode);
        }
        // The base loader is called in both branches, after any tip update.
        super.onResult(requestId, errCode, request, response);
    }
}
