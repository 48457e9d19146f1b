/*
 * Runnable that, when run, asks the home activity to check for an app update.
 */
package com.tencent.synopsis.main;

class HomeUpdateRunnable implements Runnable {
    final HomeActivity activity;

    HomeUpdateRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkAppUpdate();
    }
}
