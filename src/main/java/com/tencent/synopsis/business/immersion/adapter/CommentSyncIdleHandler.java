/*
 * Idle handler that, when its message queue goes idle, runs
 * ImmersionPlayerRecyclerAdapter.handleCommentSyncIdle with the captured adapter and comment data.
 * The returned boolean decides whether the queue keeps it (true) or drops it (false).
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.os.MessageQueue;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class CommentSyncIdleHandler implements MessageQueue.IdleHandler {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final CommentSubmitData commentInfo;

    private CommentSyncIdleHandler(ImmersionPlayerRecyclerAdapter adapter, CommentSubmitData commentInfo){
        this.adapter = adapter;
        this.commentInfo = commentInfo;
    }

    public static MessageQueue.IdleHandler create(ImmersionPlayerRecyclerAdapter adapter, CommentSubmitData commentInfo){
        return new CommentSyncIdleHandler(adapter,commentInfo);
    }

    @Override public boolean queueIdle() {
        return ImmersionPlayerRecyclerAdapter.handleCommentSyncIdle(adapter, commentInfo);
    }
}
