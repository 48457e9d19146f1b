/*
 * Forwards a click on the action image to the adapter's action listener, passing the adapter's
 * shared moreInfo action, the holder's actionImage and moreInfo itself; with no listener set the
 * click is ignored.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

class RankActionClickListener implements View.OnClickListener{
    final RankRecyclerAdapter adapter;
    final RankRecyclerAdapter.RankViewHolder holder;
    
    RankActionClickListener(RankRecyclerAdapter adapter, RankRecyclerAdapter.RankViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        if(adapter.actionListener != null) {
            adapter.actionListener.onViewActionClick(adapter.moreInfo.action, holder.actionImage, adapter.moreInfo);
        }
    }
}
