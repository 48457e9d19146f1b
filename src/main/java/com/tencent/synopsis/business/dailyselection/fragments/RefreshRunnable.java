/*
 * Runnable whose only work, when run, is to ask the held main fragment to show its comment panel.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

class RefreshRunnable implements Runnable {
    final DailySelectionMainFragment fragment;

    RefreshRunnable(DailySelectionMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showCommentPanel();
    }
}
