/*
 * Deferred task that, when run, switches the owning fragment's video list model to the given
 * filter query; FilterChangeListener posts it with a delay.
 */
package com.tencent.synopsis.business.find.viewmodel;

final class LoadVideoListRunnable implements Runnable {

    private final FilterChangeListener owner;
    private final String key;

    private LoadVideoListRunnable(FilterChangeListener owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static Runnable create(FilterChangeListener owner, String key) {
        return new LoadVideoListRunnable(owner, key);
    }

    @Override
    public void run() {
        // The model is read from the fragment when the task runs, not when it is posted.
        owner.fragment.videoListModel.switchFilter(key);
    }

}
