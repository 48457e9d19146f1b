/*
 * Idle handler that, when its message queue goes idle, runs
 * ImmersionPlayerRecyclerAdapter.handleCommentIdle with the adapter and comment data captured at
 * creation. Returning true keeps it registered for later idle passes, and false removes it.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.os.MessageQueue;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class CommentIdleHandler implements MessageQueue.IdleHandler {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final CommentSubmitData commentInfo;

    private CommentIdleHandler(ImmersionPlayerRecyclerAdapter adapter, CommentSubmitData commentInfo){
        this.adapter = adapter;
        this.commentInfo = commentInfo;
    }

    public static MessageQueue.IdleHandler create(ImmersionPlayerRecyclerAdapter adapter, CommentSubmitData commentInfo){
        return new CommentIdleHandler(adapter,commentInfo);
    }

    @Override public boolean queueIdle() {
        return ImmersionPlayerRecyclerAdapter.handleCommentIdle(adapter, commentInfo);
    }
}
