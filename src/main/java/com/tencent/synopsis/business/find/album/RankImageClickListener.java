/*
 * Forwards a click on a rank row's poster image to the adapter's action listener with the bound
 * item's poster action, the holder's rankImage and the poster itself.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.RankItem;

class RankImageClickListener implements View.OnClickListener{
    final RankRecyclerAdapter adapter;
    final RankRecyclerAdapter.RankViewHolder holder;
    final RankItem item;
    
    RankImageClickListener(RankRecyclerAdapter adapter, RankItem item, RankRecyclerAdapter.RankViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, so one set after binding still
        // applies.
        if(adapter.actionListener != null) {
            adapter.actionListener.onViewActionClick(item.poster.action, holder.rankImage, item.poster);
        }
    }
}
