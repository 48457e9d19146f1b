/*
 * Wraps a feed row view and tags the view with this holder, so the view can lead back to it.
 */
package com.tencent.synopsis.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FeedViewHolder extends RecyclerView.ViewHolder {

    public FeedViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }

}
