/*
 * Adapts a CommentPanelView to View.OnClickListener, forwarding each click to the static
 * CommentPanelView.onPanelClick with the captured panel and the clicked view.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

final class CommentPanelClickListener implements View.OnClickListener {
    private final CommentPanelView view;

    private CommentPanelClickListener(CommentPanelView view) {
        this.view = view;
    }

    public static View.OnClickListener create(CommentPanelView view) {
        return new CommentPanelClickListener(view);
    }

    @Override
    public void onClick(View view) {
        // The field this.view is the panel and the parameter view is the clicked view; the
        // parameter shadows the field, so the field needs the this prefix.
        CommentPanelView.onPanelClick(this.view, view);
    }
}
