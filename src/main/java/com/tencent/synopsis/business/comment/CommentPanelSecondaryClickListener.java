/*
 * Adapts a CommentPanelView to View.OnClickListener: each click is passed to the static
 * CommentPanelView.onSecondaryClick together with the captured panel and the clicked view.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

final class CommentPanelSecondaryClickListener implements View.OnClickListener {
    private final CommentPanelView panel;

    private CommentPanelSecondaryClickListener(CommentPanelView panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(CommentPanelView panel) {
        return new CommentPanelSecondaryClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        CommentPanelView.onSecondaryClick(panel, view);
    }
}
