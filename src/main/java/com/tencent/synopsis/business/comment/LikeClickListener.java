/*
 * Turns a tap on a comment's like control into a call to CommentAdapter.toggleLike for the comment
 * the row was bound to.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

final class LikeClickListener implements View.OnClickListener {
    private final CommentAdapter adapter;
    private final Comment comment;
    
    private LikeClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }
    
    public static View.OnClickListener create(CommentAdapter adapter, Comment comment) {
        return new LikeClickListener(adapter, comment);
    }
    
    @Override
    public void onClick(View v) {
        // toggleLike either submits at once or waits for login.
        adapter.toggleLike(comment);
    }
}
