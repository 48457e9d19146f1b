/*
 * Marks the owning fragment as scrolled once the user starts dragging its RecyclerView; the flag
 * is set on the fragment's field and never cleared here.
 */
package com.tencent.synopsis.business.base;

import android.support.v7.widget.RecyclerView;

class ChannelScrollListener extends RecyclerView.OnScrollListener {

    final BaseChannelDataFragment fragment;

    ChannelScrollListener(BaseChannelDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle and settling states leave the flag as it is, so only a touch drag counts.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hasScrolled = true;
        }
    }
}
