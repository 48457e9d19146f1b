/*
 * Click listener whose onClick ignores the tapped view and does nothing.
 */
package com.tencent.synopsis.main;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNoopClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
