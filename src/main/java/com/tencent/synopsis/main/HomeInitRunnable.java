/*
 * Runnable that, when run, asks the home activity to set up its tab swiping.
 */
package com.tencent.synopsis.main;

class HomeInitRunnable implements Runnable {
    final HomeActivity activity;

    HomeInitRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupTabSwipe();
    }
}
