/*
 * Wraps the activity's handleDelayed as a Runnable, so it can be posted wherever a Runnable is
 * accepted; instances come only from create.
 */
package com.tencent.synopsis.business.detail.activity;

final class PlayDetailRunnableForwarder implements Runnable {
    private final PlayDetailActivity activity;

    private PlayDetailRunnableForwarder(PlayDetailActivity playDetailActivity) {
        this.activity = playDetailActivity;
    }

    public static Runnable create(PlayDetailActivity playDetailActivity) {
        return new PlayDetailRunnableForwarder(playDetailActivity);
    }

    @Override
    public void run() {
        this.activity.handleDelayed();
    }
}
