/*
 * Shows a page's top mask once its scroll view moves 30 pixels or more down, and hides it near the
 * top.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

class TitleScrollListener implements View.OnScrollChangeListener {
    final AlbumPagerAdapter adapter;
    final AlbumPagerAdapter.AlbumViewHolder holder;

    TitleScrollListener(AlbumPagerAdapter iAdapter, AlbumPagerAdapter.AlbumViewHolder iHolder) {
        adapter = iAdapter;
        holder = iHolder;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example, scrollY 29 hides the mask and 30 shows it.
        if (scrollY < 30) {
            holder.topMask.setVisibility(View.GONE);
        } else {
            holder.topMask.setVisibility(View.VISIBLE);
        }
    }
}
