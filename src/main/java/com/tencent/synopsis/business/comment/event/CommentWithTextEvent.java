/*
 * Pairs a Comment with a text string under the id handed to BaseDetailEvent. The values are fixed
 * at construction and only exposed through getters.
 */
package com.tencent.synopsis.business.comment.event;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

public class CommentWithTextEvent extends BaseDetailEvent {

    private Comment comment;
    private String text;

    public CommentWithTextEvent(String id, Comment comment, String text) {
        super(id);
        this.comment = comment;
        this.text = text;
    }

    public Comment getComment() {
        return comment;
    }

    public String getText() {
        return text;
    }
}
