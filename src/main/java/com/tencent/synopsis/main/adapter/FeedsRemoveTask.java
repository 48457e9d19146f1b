/*
 * Deferred step of a feed removal: it holds the adapter and the removed position, and when run
 * calls finishItemRemoval with them.
 */
package com.tencent.synopsis.main.adapter;

final class FeedsRemoveTask implements Runnable {
    private final FeedsAdapter adapter;
    private final int position;

    private FeedsRemoveTask(FeedsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static Runnable create(FeedsAdapter adapter, int position) {
        return new FeedsRemoveTask(adapter, position);
    }

    @Override
    public void run() {
        adapter.finishItemRemoval(position);
    }
}
