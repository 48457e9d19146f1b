/*
 * Wraps a Comment together with the id handed to BaseDetailEvent, so that detail-event listeners
 * receive the comment the event concerns.
 */
package com.tencent.synopsis.business.comment.event;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

public class CommentEvent extends BaseDetailEvent {
    private Comment comment;

    public CommentEvent(String id, Comment comment) {
        super(id);
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }
}
