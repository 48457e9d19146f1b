/*
 * Click listener that forwards the clicked view's id to the home activity's onTabChanged, so each
 * tab is told apart by its view id.
 */
package com.tencent.synopsis.main;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTabChanged(v.getId());
    }
}
