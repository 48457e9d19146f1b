/*
 * Asks the server to delete one comment, with command id 62608, and keeps the outcome in public
 * fields for listeners. deleteComment records the comment id before sending. onResult copies the
 * server's errcode and message from the response, then notifies listeners with the transport
 * errCode.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.DeleteCommentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.DeleteCommentResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

/**
 * 删除评论的model
 */
public class DeleteCommentModel extends ProtocolRequest implements ResultCallback {
    public String commentId = "";
    public String message = "";
    /**
     * Server-side result code from the response body, separate from the transport errCode given to
     * listeners.
     */
    public int errorCode = 0;

    public void deleteComment(String commentId, String datakey) {
        DeleteCommentRequest request = new DeleteCommentRequest(commentId, datakey);
        // Recorded so listeners can tell which comment the result is about; a second call before
        // the first result arrives overwrites it.
        this.commentId = commentId;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 62608, request, this);
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        Logger.info("DeleteCommentModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errCode + ",response=" + response);
        // On a null response, errorCode and message keep their earlier values, starting at 0 and
        // "", so listeners should check the transport errCode too.
        if (response != null) {
            errorCode = ((DeleteCommentResponse)response).errcode;
            message = ((DeleteCommentResponse)response).msg;
        }

        // Notified on every result, success or failure.
        notifyLoadFinish(this, errCode, true, false);
    }
}
