/*
 * Runnable that calls ImmersionPlayerRecyclerAdapter.performReset on the adapter it was created
 * with, so that the reset runs later on whatever runs it.
 */
package com.tencent.synopsis.business.immersion.adapter;

final class ResetRunnable implements Runnable {
    private final ImmersionPlayerRecyclerAdapter adapter;

    private ResetRunnable(ImmersionPlayerRecyclerAdapter adapter){
        this.adapter = adapter;
    }

    public static Runnable create(ImmersionPlayerRecyclerAdapter adapter){
        return new ResetRunnable(adapter);
    }

    @Override public void run() {
        ImmersionPlayerRecyclerAdapter.performReset(adapter);
    }
}
