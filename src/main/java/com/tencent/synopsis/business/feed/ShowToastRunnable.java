/*
 * Shared stateless runnable that FeedAutoToast posts with a delay; running it checks whether home
 * is resumed and, if so, shows the toast.
 */
package com.tencent.synopsis.business.feed;

final class ShowToastRunnable implements Runnable {
    private static final ShowToastRunnable instance = new ShowToastRunnable();

    private ShowToastRunnable() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        FeedAutoToast.showToastIfHomeResumed();

    }
}
