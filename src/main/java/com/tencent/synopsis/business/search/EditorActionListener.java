/*
 * Submits the search when the keyboard sends its search action or IME_NULL, as an Enter key does.
 * It returns false, so the editor event is not marked as handled.
 */
package com.tencent.synopsis.business.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    EditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            activity.submitSearch();
        }
        return false;
    }
}
