/*
 * Adapts a CommentPanelView to View.OnClickListener: each click is passed, together with the
 * clicked view, to the static CommentPanelView.onActionClick along with the panel captured by
 * create.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

final class CommentPanelActionClickListener implements View.OnClickListener {
    private final CommentPanelView panel;

    private CommentPanelActionClickListener(CommentPanelView panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(CommentPanelView panel) {
        return new CommentPanelActionClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        CommentPanelView.onActionClick(panel, view);
    }
}
