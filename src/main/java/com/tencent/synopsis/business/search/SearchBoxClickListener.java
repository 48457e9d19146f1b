/*
 * On a tap, shows the cursor in the search box and calls setKeyboardVisible(false), which
 * refocuses the box and shows the keyboard after 200 ms.
 */
package com.tencent.synopsis.business.search;

import android.view.View;

class SearchBoxClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchBoxClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewSearchTop.getEditText().setCursorVisible(true);
        activity.setKeyboardVisible(false);
    }
}
