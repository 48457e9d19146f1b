/*
 * Runnable that calls ImmersionPlayerRecyclerAdapter.performReload on the adapter it was created
 * with, so that the reload runs later on whatever runs it.
 */
package com.tencent.synopsis.business.immersion.adapter;

final class ReloadRunnable implements Runnable {
    private final ImmersionPlayerRecyclerAdapter adapter;

    private ReloadRunnable(ImmersionPlayerRecyclerAdapter adapter){
        this.adapter = adapter;
    }

    public static Runnable create(ImmersionPlayerRecyclerAdapter adapter){
        return new ReloadRunnable(adapter);
    }

    @Override public void run() {
        ImmersionPlayerRecyclerAdapter.performReload(adapter);
    }
}
