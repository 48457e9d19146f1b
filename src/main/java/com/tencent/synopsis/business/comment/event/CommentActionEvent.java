/*
 * Carries a user's submitted comment or reply to detail-event listeners. The constructor used sets
 * type, so only the payload matching type is filled and the other stays null.
 */
package com.tencent.synopsis.business.comment.event;

import com.tencent.synopsis.business.comment.model.CommentReplyParams;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class CommentActionEvent extends BaseDetailEvent {

    // 1: comment, 2: reply
    private int type = 1;
    private CommentReplyParams replyData;
    private CommentSubmitData commentData;

    public CommentActionEvent(String id, CommentSubmitData commentData) {
        super(id);
        this.commentData = commentData;
        this.type = 1;
    }

    public CommentActionEvent(String id, CommentReplyParams replyData) {
        super(id);
        this.replyData = replyData;
        this.type = 2;
    }

    /**
     * Check this first: 1 means getCommentData holds the payload, and 2 means getReplyData does.
     */
    public int getType() {
        return type;
    }

    public CommentReplyParams getReplyData() {
        return replyData;
    }

    public CommentSubmitData getCommentData() {
        return commentData;
    }
}
