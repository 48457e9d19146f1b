/*
 * Links the message list adapter's comment-click callback to the activity: each clicked
 * CommentMessage is passed to the static MessageListActivity.onReplyClick, together with the
 * activity given at creation.
 */
package com.tencent.synopsis.business.msgcenter;

import com.tencent.synopsis.business.msgcenter.adapter.MessageListDataAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;

final class MessageListCommentListener implements MessageListDataAdapter.OnCommentClickListener {

    private final MessageListActivity activity;

    private MessageListCommentListener(MessageListActivity activity) {
        this.activity = activity;
    }

    public static MessageListDataAdapter.OnCommentClickListener create(MessageListActivity activity) {
        return new MessageListCommentListener(activity);
    }

    @Override
    public void onCommentClick(CommentMessage message) {
        MessageListActivity.onReplyClick(activity, message);
    }
}
