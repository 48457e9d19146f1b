/*
 * Sends a new comment for a thread to the server and keeps what the reply returns. Each publish
 * method builds a PublishCommentRequest, tags it with a fresh SequenceGenerator id and sends it
 * under command 62609 with this object as the callback. The three methods differ only in whether
 * the comment is synced to the feed and whether a share moment and theme ids go along. onResult
 * copies the reply's code, message, comment id, like item and comment into the public fields and
 * then notifies listeners, so those fields should be read only after that notification.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

//发布评论
public class PublishCommentModel extends ProtocolRequest implements ResultCallback {

    /**
     * Stays empty until a reply arrives.
     */
    public String commentId = "";//评论ID
    public String message = ""; //提示消息
    public Comment comment;
    public LikeItem likeItem = new LikeItem();  //返回点赞的状态

    public int errorCode = 0;

    public void publishComment(String thread_id, String content) {
        PublishCommentRequest request = new PublishCommentRequest(thread_id, content);
        int requestId = SequenceGenerator.next();
        // Plain comments are kept out of the feed; the other two publish methods set this flag to
        // true.
        request.synToFeed = false;
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62609, request, this);
    }

    public void publishCommentToFeed(String thread_id, String content, ShareMoment shareMoment) {
        PublishCommentRequest request = new PublishCommentRequest(thread_id, content);
        request.moment = shareMoment;
        request.synToFeed = true;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62609, request, this);
    }

    /**
     * Same as publishCommentToFeed, but also attaches the given theme id list to the request.
     */
    public void publishCommentWithThemes(String thread_id, String content, ShareMoment shareMoment, ArrayList<String> themes) {
        PublishCommentRequest request = new PublishCommentRequest(thread_id, content);
        request.moment = shareMoment;
        request.synToFeed = true;
        request.themeIds = themes;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62609, request, this);
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct jceStructRequest, JceStruct jceStructResponse) {
        Logger.info("PublishCommentModel", "onProtocolRequestFinish:" + "requestId=" + requestId + "," + "errorCode=" + errorCode + "," + "response=" + jceStructResponse);
        // On a null reply the fields keep their previous values, yet listeners are still notified
        // below.
        if (jceStructResponse != null) {
            this.errorCode = ((PublishCommentResponse) jceStructResponse).errcode;
            message = ((PublishCommentResponse) jceStructResponse).msg;
            commentId = ((PublishCommentResponse) jceStructResponse).commentID;
            likeItem = ((PublishCommentResponse) jceStructResponse).commentLikeItem;
            comment = ((PublishCommentResponse) jceStructResponse).comment;
        }
        // Listeners get the errorCode argument, not the server errcode stored in this.errorCode,
        // so a caller that reads only the notified code will not see the server's own result code.
        notifyLoadFinish(this, errorCode, true, false);
    }
}
