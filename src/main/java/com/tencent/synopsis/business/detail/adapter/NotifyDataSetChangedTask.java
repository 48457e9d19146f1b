/*
 * Runnable that calls notifyDataSetChanged on a PlayDetailAdapter when run, so the refresh can be
 * posted to a Handler instead of running inline.
 */
package com.tencent.synopsis.business.detail.adapter;

final class NotifyDataSetChangedTask implements Runnable {

    private final PlayDetailAdapter adapter;

    private NotifyDataSetChangedTask(PlayDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static Runnable create(PlayDetailAdapter adapter) {
        return new NotifyDataSetChangedTask(adapter);
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
