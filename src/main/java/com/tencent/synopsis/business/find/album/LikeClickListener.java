/*
 * Sends a like update for the holder's bound item when its heart icon is clicked; the reply comes
 * back through the adapter's likeModel to onLoadFinish.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

import java.util.ArrayList;

class LikeClickListener implements View.OnClickListener {
    final AlbumPagerAdapter adapter;
    final AlbumPagerAdapter.AlbumViewHolder holder;

    LikeClickListener(AlbumPagerAdapter iAdapter, AlbumPagerAdapter.AlbumViewHolder iHolder) {
        adapter = iAdapter;
        holder = iHolder;
    }

    @Override
    public void onClick(View v) {
        final LikeItem likeItem = holder.likeItem;
        ArrayList<LikeItem> items = new ArrayList<>();
        items.add(likeItem);


        // The option is likeState + 1: state 0 sends 1, state 1 sends 2.
        adapter.likeModel.updateLike(items, (byte)(likeItem.likeState + 1));
    }
}
