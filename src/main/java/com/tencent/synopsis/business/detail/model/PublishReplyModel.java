/*
 * Publishes a reply to a comment and holds the server's answer for the caller. publishReply sends
 * a PublishCommentReplyRequest under command 62610 and remembers its sequence id. onResult accepts
 * only the reply that carries that id, stores or clears the response, and then notifies listeners,
 * who read the result through getResponse.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentReplyRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentReplyResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class PublishReplyModel extends ProtocolRequest implements ResultCallback {
    public String commentId = "";
    public String content2 = "";
    public String replyToUser = "";

    private PublishCommentReplyRequest request;
    /**
     * Holds only the id of the most recent publishReply call, so a reply to an earlier call that
     * arrives later is dropped without any notification.
     */
    private int requestId;

    private PublishCommentReplyResponse response;

    public void publishReply(String id, String content1, String content2) {
        request = new PublishCommentReplyRequest(id, content1, content2);
        requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62610, request, this);
    }

    /**
     * Returns null before any reply has arrived and after a failed one.
     */
    public PublishCommentReplyResponse getResponse() {
        return response;
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct jceStructRequest, JceStruct jceStructResponse) {
        Logger.info("PublishReplyModel", "requestId = " + requestId + " errorCode = " + errorCode);
        if (requestId == this.requestId) {
            if (errorCode == 0) {
                this.response = (PublishCommentReplyResponse) jceStructResponse;
            } else {
                // A failed reply also discards the response kept from an earlier success.
                this.response = null;
            }
            notifyLoadFinish(this, errorCode, true, false);
        }
    }
}
