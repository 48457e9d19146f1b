/*
 * Runnable posted by HomeTipsView.showTip that copies tipText into the refresh text view, shows it
 * and starts a two-second fade-out, reading tipText when it runs rather than when it was posted.
 */
package com.tencent.synopsis.main.view;

import android.view.View;

final class HomeTipsShowRefreshTask implements Runnable {


    private final HomeTipsView view ;



    private HomeTipsShowRefreshTask(HomeTipsView view){
        this.view = view ;
    }

    public static Runnable create(HomeTipsView view) {
        return new HomeTipsShowRefreshTask(view) ;
    }

    @Override
    public void run() {
        view.refreshItemText.setText(view.tipText);
        view.refreshItemText.setVisibility(View.VISIBLE);

        view.fadeOut(view.refreshItemText, 2 * 1000);
    }
}
