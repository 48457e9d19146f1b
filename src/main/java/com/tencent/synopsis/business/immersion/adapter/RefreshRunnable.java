/*
 * Runnable that calls ImmersionPlayerRecyclerAdapter.performRefresh on the adapter it was created
 * with, so that the refresh runs later on whatever runs it.
 */
package com.tencent.synopsis.business.immersion.adapter;

final class RefreshRunnable implements Runnable {
    private final ImmersionPlayerRecyclerAdapter adapter;

    private RefreshRunnable(ImmersionPlayerRecyclerAdapter adapter){
        this.adapter = adapter;
    }

    public static Runnable create(ImmersionPlayerRecyclerAdapter adapter){
        return new RefreshRunnable(adapter);
    }

    @Override public void run() {
        ImmersionPlayerRecyclerAdapter.performRefresh(adapter);
    }
}
