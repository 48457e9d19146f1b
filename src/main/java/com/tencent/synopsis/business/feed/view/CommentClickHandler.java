package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

/**
 * A tap on a comment line under a feed item runs the comment's own action (its comment page). A
 * comment without an action ignores the tap.
 */
final class CommentClickHandler implements View.OnClickListener {
    private final Comment comment;
    private final Context context;

    private CommentClickHandler(Comment comment, Context context) {
        this.comment = comment;
        this.context = context;
    }

    static View.OnClickListener create(Comment comment, Context context) {
        return new CommentClickHandler(comment, context);
    }

    @Override
    public void onClick(View view) {
        if (comment.action != null) {
            ActionManager.doAction2(comment.action, context);
        }
    }
}
