/*
 * Click handler for one FullScreenVidListAdapter row; it passes the row's current VideoInfo to the
 * adapter's item listener.
 */
package com.tencent.synopsis.business.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FullScreenVidListAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemClickListener(FullScreenVidListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // Ignores clicks on a row that has no adapter position, such as one being removed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.itemClickListener.onItemClick(adapter.videoList.get(position));
    }
}
