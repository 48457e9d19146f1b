/*
 * Keeps SearchTopView's button label in step with the box by calling updateCancelText from both
 * change callbacks.
 */
package com.tencent.synopsis.business.search.view;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final SearchTopView topView;

    SearchTextWatcher(SearchTopView searchTopView) {
        topView = searchTopView;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Receives the text before the edit. onTextChanged follows with the new text, so the label
     * ends up matching it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        topView.updateCancelText(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        topView.updateCancelText(s);
    }
}
