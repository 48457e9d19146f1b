/*
 * Shows the default fragment at index 0. onCreate posts it 20 ms after setup, so the first screen
 * is the default list.
 */
package com.tencent.synopsis.business.search;

final class ShowNormalTask implements Runnable {

    private final SearchActivity activity;

    private ShowNormalTask(SearchActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SearchActivity activity) {
        return new ShowNormalTask(activity);
    }

    @Override
    public void run() {
        activity.showFragment(0);
    }
}
