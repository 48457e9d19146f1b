/*
 * Idle handler that captures an adapter, one AdapterItem, that item's position and comment data,
 * and when the queue goes idle passes all four to handlePositionCommentIdle. The position is the
 * one captured at creation, even if the list changes before the queue goes idle. The returned
 * boolean decides whether the handler stays registered for later idle passes.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.os.MessageQueue;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class PositionCommentIdleHandler implements MessageQueue.IdleHandler {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final ImmersionPlayerRecyclerAdapter.AdapterItem item;
    private final int position;
    private final CommentSubmitData commentInfo;

    private PositionCommentIdleHandler(ImmersionPlayerRecyclerAdapter adapter, ImmersionPlayerRecyclerAdapter.AdapterItem item, int position, CommentSubmitData commentInfo){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.commentInfo = commentInfo;
    }

    public static MessageQueue.IdleHandler create(ImmersionPlayerRecyclerAdapter adapter, ImmersionPlayerRecyclerAdapter.AdapterItem item, int position, CommentSubmitData commentInfo){
        return new PositionCommentIdleHandler(adapter,item,position,commentInfo);
    }

    @Override public boolean queueIdle() {
        return ImmersionPlayerRecyclerAdapter.handlePositionCommentIdle(adapter, item, position, commentInfo);
    }
}
