/*
 * Runnable that calls the home activity's refreshHome when run; instances come only from the
 * static create factory, because the constructor is private.
 */
package com.tencent.synopsis.main;

final class HomeRefreshRunnable implements Runnable {
    private final HomeActivity activity;

    private HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(HomeActivity activity){
        return new HomeRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshHome();
    }
}
