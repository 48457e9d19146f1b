/*
 * Delayed check that AppForegroundManager posts after an activity pause; it reads and writes the
 * manager's package-private flags directly.
 */
package com.tencent.synopsis.main;

/**
 * Checks after a pause whether the app went to background
 */
final class ForegroundCheckRunnable implements Runnable {
    private final AppForegroundManager manager;

    private ForegroundCheckRunnable(AppForegroundManager manager) {
        this.manager = manager;
    }

    public static Runnable create(AppForegroundManager manager){
        return new ForegroundCheckRunnable(manager);
    }

    @Override
    public void run() {
        // Both flags must hold: a resume since the pause clears paused, and foreground already
        // false means background was reported, so it is sent once.
        if (manager.foreground && manager.paused) {
            manager.foreground = false;
            manager.notifyBackground();
        }
    }
}
