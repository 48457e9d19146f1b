/*
 * Empties the search box and shows fragment index 0, the default list. showFragment installs it as
 * the result fragment's tips click handler.
 */
package com.tencent.synopsis.business.search;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewSearchTop.getEditText().setText("");
        activity.showFragment(0);
    }
}
