/*
 * Handles taps on the search bar's cancel button. When the button text equals the search_cancel
 * string, it closes the activity; otherwise it submits the current query.
 */
package com.tencent.synopsis.business.search;

import android.view.View;

import com.tencent.synopsis.R;

class CancelClickListener implements View.OnClickListener {

    final SearchActivity activity;

    CancelClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.viewSearchTop.getCancelText().equals(activity.getResources().getString(R.string.search_cancel))) {
            activity.finish();
        } else {
            activity.submitSearch();
        }
    }
}
