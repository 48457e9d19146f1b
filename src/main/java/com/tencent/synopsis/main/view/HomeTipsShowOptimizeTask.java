/*
 * Runnable that makes the optimize-suggestion text visible and then starts a three-second fade-out
 * on it through the owning HomeTipsView.
 */
package com.tencent.synopsis.main.view;

import android.view.View;

class HomeTipsShowOptimizeTask implements Runnable {


    final HomeTipsView view ;


    HomeTipsShowOptimizeTask(HomeTipsView view) {
        this.view = view ;
    }

    @Override
    public void run() {
        view.mRefreshSuggestOptimize.setVisibility(View.VISIBLE);

        view.fadeOut(view.mRefreshSuggestOptimize, 3 * 1000);
    }
}
