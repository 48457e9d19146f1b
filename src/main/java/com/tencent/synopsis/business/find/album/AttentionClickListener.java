/*
 * Forwards a click on a page's attention icon to AlbumPagerAdapter.onAttentionClick with the
 * adapter and holder it was created for. Instances come only from create, since the constructor is
 * private.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

final class AttentionClickListener implements View.OnClickListener {
    private final AlbumPagerAdapter adapter;
    private final AlbumPagerAdapter.AlbumViewHolder holder;

    private AttentionClickListener(AlbumPagerAdapter iAdapter, AlbumPagerAdapter.AlbumViewHolder iHolder) {
        adapter = iAdapter;
        holder = iHolder;
    }
    public static View.OnClickListener create(AlbumPagerAdapter iAdapter, AlbumPagerAdapter.AlbumViewHolder iHolder) {
        return new AttentionClickListener( iAdapter, iHolder);
    }
    @Override
    public void onClick(View v) {
        AlbumPagerAdapter.onAttentionClick(adapter, holder, v);
    }
}
