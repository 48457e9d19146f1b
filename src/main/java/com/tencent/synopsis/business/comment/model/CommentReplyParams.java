package com.tencent.synopsis.business.comment.model;

/**
 * Target of a reply: the comment replied to (replyKey), the comment list it belongs to
 * (commentKey) and the name shown after "reply to".
 */
public class CommentReplyParams {
    private final String replyKey;
    private final String commentKey;
    private final String replyName;

    public CommentReplyParams(String replyKey, String commentKey, String replyName) {
        this.replyKey = replyKey;
        this.commentKey = commentKey;
        this.replyName = replyName;
    }

    public String getReplyKey() {
        return replyKey;
    }

    public String getCommentKey() {
        return commentKey;
    }

    public String getReplyName() {
        return replyName;
    }
}
