/*
 * Idle handler that captures an adapter, an AdapterItem, its position and comment data, and hands
 * them to handlePositionCommentRetryIdle once the queue goes idle. The values are fixed at
 * creation. A true result keeps the handler registered so that it runs again on later idle passes,
 * and false removes it.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.os.MessageQueue;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class PositionCommentRetryIdleHandler implements MessageQueue.IdleHandler {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final ImmersionPlayerRecyclerAdapter.AdapterItem item;
    private final int position;
    private final CommentSubmitData commentInfo;

    private PositionCommentRetryIdleHandler(ImmersionPlayerRecyclerAdapter adapter, ImmersionPlayerRecyclerAdapter.AdapterItem item, int position, CommentSubmitData commentInfo){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.commentInfo = commentInfo;
    }

    public static MessageQueue.IdleHandler create(ImmersionPlayerRecyclerAdapter adapter, ImmersionPlayerRecyclerAdapter.AdapterItem item, int position, CommentSubmitData commentInfo){
        return new PositionCommentRetryIdleHandler(adapter,item,position,commentInfo);
    }

    @Override public boolean queueIdle() {
        return ImmersionPlayerRecyclerAdapter.handlePositionCommentRetryIdle(adapter, item, position, commentInfo);
    }
}
