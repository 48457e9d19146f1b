package com.tencent.synopsis.business.search.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

/**
 * Runs the list holder's action with the context of the list view. Does nothing when the
 * holder has no action.
 */
class CpListClickListener implements android.view.View.OnClickListener {

    final ONASearchCPListResultView.ListViewHolder holder;
    final ONASearchCPListResultView listView;

    CpListClickListener(ONASearchCPListResultView.ListViewHolder listViewHolder, ONASearchCPListResultView cpListResultView) {
        holder = listViewHolder;
        listView = cpListResultView;
    }

    @Override
    public void onClick(View view) {
        // The action is read at click time, so rebinding the holder changes what the click does.
        if (holder.action != null) {
            ActionManager.doAction2(holder.action, listView.getContext());
        }
    }

}
