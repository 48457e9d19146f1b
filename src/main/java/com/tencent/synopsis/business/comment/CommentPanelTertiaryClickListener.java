/*
 * Adapts a CommentPanelView to View.OnClickListener: each click is passed to the static
 * CommentPanelView.onTertiaryClick together with the captured panel and the clicked view.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

final class CommentPanelTertiaryClickListener implements View.OnClickListener {
    private final CommentPanelView panel;

    private CommentPanelTertiaryClickListener(CommentPanelView panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(CommentPanelView panel) {
        return new CommentPanelTertiaryClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        CommentPanelView.onTertiaryClick(panel, view);
    }
}
