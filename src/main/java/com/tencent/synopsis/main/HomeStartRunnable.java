/*
 * Runnable that, when run, calls the home activity's handleActionUrl with a fixed empty URL.
 */
package com.tencent.synopsis.main;

class HomeStartRunnable implements Runnable {
    final HomeActivity activity;

    HomeStartRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleActionUrl("");
    }
}
