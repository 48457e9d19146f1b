/*
 * Passes window insets to the drawer layout, telling it whether any top system inset exists. It
 * then returns the insets with the system window insets consumed, so they are not applied again
 * further down.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.annotation.TargetApi;
import android.view.View;
import android.view.WindowInsets;

class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    final MyDrawerLayout layout;

    WindowInsetsListener(MyDrawerLayout layout) {
        this.layout = layout;
    }

    @TargetApi(21)
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        ((MyDrawerLayout) v).applyInsets(insets, insets.getSystemWindowInsetTop() > 0);
        insets = insets.consumeSystemWindowInsets();
        return insets;
    }
}
