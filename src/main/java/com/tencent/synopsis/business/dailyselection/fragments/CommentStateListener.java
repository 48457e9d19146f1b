/*
 * Forwards each comment-load result from the detail comment view to the main fragment's static
 * state handler. It passes the fragment together with the state code, the success flag and whether
 * data came back.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;

final class CommentStateListener implements DetailVideoCommentView.LoadListener {
    private final DailySelectionMainFragment fragment;

    private CommentStateListener(DailySelectionMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances come only from this factory, which exposes just the
     * listener interface.
     */
    public static DetailVideoCommentView.LoadListener create(DailySelectionMainFragment fragment) {
        return new CommentStateListener(fragment);
    }

    @Override
    public void onLoadResult(int state, boolean success, boolean hasData) {
        DailySelectionMainFragment.onCommentStateChanged(fragment, state, success, hasData);
    }
}
