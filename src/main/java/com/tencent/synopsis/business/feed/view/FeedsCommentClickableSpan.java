package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

class FeedsCommentClickableSpan extends ClickableSpan {

    final Comment comment;
    final Context context;
    final FeedsCommentView.CommentViewHolder owner;

    FeedsCommentClickableSpan(FeedsCommentView.CommentViewHolder owner, Comment comment, Context context) {
        this.owner = owner;
        this.comment = comment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated clicks within one second
        long currentTime = SystemClock.uptimeMillis();
        // lastTime is static on FeedsCommentView, so the window is shared by every comment
        // span. A click exactly 1000 ms later still counts as a repeat.
        if (currentTime - FeedsCommentView.lastTime > 1000L) {
            FeedsCommentView.lastTime = currentTime;
            ActionManager.openUrl(comment.authorUser.action.url, context);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
        tp.setFakeBoldText(true);
        tp.setColor(context.getResources().getColor(R.color.theme_title));
    }
}
