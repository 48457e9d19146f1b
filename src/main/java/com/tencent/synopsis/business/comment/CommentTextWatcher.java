package com.tencent.synopsis.business.comment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the panel's input: keeps the text as the draft that restoreDraft brings back for the
 * same target, and updates the publish button for the new length.
 */
final class CommentTextWatcher implements TextWatcher {
    private final CommentPanelView panel;

    CommentTextWatcher(CommentPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        panel.draftText = s.toString();
        panel.updatePublishButton(s.length());
    }
}
