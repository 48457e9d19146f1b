/*
 * Shows the fragment at currentIndex again. onResume posts it 20 ms after a state restore, once it
 * has clamped the index.
 */
package com.tencent.synopsis.business.search;

final class RestoreFragmentTask implements Runnable {

    private final SearchActivity activity;

    private RestoreFragmentTask(SearchActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SearchActivity activity) {
        return new RestoreFragmentTask(activity);
    }

    @Override
    public void run() {
        activity.showFragment(activity.currentIndex);
    }
}
