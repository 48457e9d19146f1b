/*
 * Click handler built per row by FavorHistoryAdapter.getView, holding that row's view and
 * FavorItemData. In edit mode a click flips the row's check, adds or removes its VideoWatchInfo
 * from the adapter's selection and reports the new selection size; otherwise it runs the item's
 * action.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.view.View;

import com.tencent.synopsis.business.personal.view.WatchItemView;
import com.tencent.synopsis.component.action.ActionManager;

final class FavorItemClickListener implements View.OnClickListener {
    private final FavorHistoryAdapter adapter;
    private final WatchItemView itemView;
    private final FavorHistoryAdapter.FavorItemData itemData;

    private FavorItemClickListener(FavorHistoryAdapter adapter, WatchItemView itemView, FavorHistoryAdapter.FavorItemData data) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.itemData = data;
    }

    public static View.OnClickListener create(FavorHistoryAdapter adapter, WatchItemView itemView, FavorHistoryAdapter.FavorItemData data){
        return new FavorItemClickListener(adapter, itemView, data);
    }

    @Override
    public void onClick(View v) {
        if(adapter.editState){
            // The view's current check state, not selectedItems, decides whether this click
            // selects or deselects; getView keeps the two in step.
            boolean selected = itemView.isChecked();
            itemView.setChecked(!selected);
            if(!selected){
                adapter.selectItem(itemData.info);
            }
            else{
                adapter.deselectItem(itemData.info);
            }

            if(adapter.callback != null){
                // The size is read after the change, so selecting the first item reports 1
                // together with true.
                adapter.callback.onInfoSelectedOrDeSelected(adapter.selectedItems.size(), !selected);
            }
        }
        else{
            if(itemData.info != null){
                // type 0 runs the action of vidInfo; every other type uses the action of cidInfo.
                if(itemData.info.type == 0){
                    ActionManager.doAction2(itemData.info.vidInfo.commonInfo.action, adapter.context);
                }
                else{
                    ActionManager.doAction2(itemData.info.cidInfo.commonInfo.action, adapter.context);
                }
            }
        }
    }
}
