/*
 * Reacts to the keyboard being hidden by moving focus to the cancel button and calling
 * setKeyboardVisible(true), which clears the edit box focus and hides the input.
 */
package com.tencent.synopsis.business.search;

import com.tencent.synopsis.util.KeyboardVisibilityDetector;

class KeyboardStateListener implements KeyboardVisibilityDetector.KeyboardListener {

    final SearchActivity activity;

    KeyboardStateListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {
        activity.viewSearchTop.requestCancelFocus();
        activity.setKeyboardVisible(true);
    }
}
