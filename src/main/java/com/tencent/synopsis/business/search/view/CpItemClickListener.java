package com.tencent.synopsis.business.search.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

/**
 * Runs the holder's action with the context of the holder's outer view (itemView). Does nothing when the
 * holder has no action.
 */
class CpItemClickListener implements android.view.View.OnClickListener {

    final ONASearchCPItemView.VideoViewHolder holder;
    final ONASearchCPItemView itemView;

    CpItemClickListener(ONASearchCPItemView.VideoViewHolder videoViewHolder, ONASearchCPItemView cpItemView) {
        holder = videoViewHolder;
        itemView = cpItemView;
    }

    @Override
    public void onClick(View view) {
        // The action is read at click time, so rebinding the holder changes what the click does.
        if (holder.action != null) {
            ActionManager.doAction2(holder.action, itemView.getContext());
        }
    }

}
