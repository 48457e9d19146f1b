/*
 * Scroll listener for a RecyclerView that runs the feed player view's play check only when
 * scrolling comes to rest; dragging and settling are ignored, and onScrolled adds nothing beyond
 * the default.
 */
package com.tencent.synopsis.business.player.view;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView滚动监听器
 */
class FeedScrollListener extends RecyclerView.OnScrollListener {
    final FeedListItemPlayerView feedPlayerView;

    FeedScrollListener(FeedListItemPlayerView feedPlayerView) {
        this.feedPlayerView = feedPlayerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Idle is the only state acted on, so a fling triggers tryPlay once, when it stops, not on
        // every frame.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                feedPlayerView.tryPlay(recyclerView);
                break;

            default:
                // Ignore
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
