/*
 * Pairs a CommentReply with a text string under the id handed to BaseDetailEvent. The values are
 * fixed at construction and only exposed through getters.
 */
package com.tencent.synopsis.business.comment.event;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;

public class CommentReplyEvent extends BaseDetailEvent {

    private CommentReply reply;
    private String text;

    public CommentReplyEvent(String id, CommentReply reply, String text) {
        super(id);
        this.reply = reply;
        this.text = text;
    }

    public CommentReply getReply() {
        return reply;
    }

    public String getText() {
        return text;
    }
}
