/*
 * Per-row click handler made in WatchHistoryAdapter.getView. In edit mode it flips the row's
 * check, adds or removes the row's VideoWatchInfo from the adapter's selection and reports the new
 * count. Otherwise it hands the row to a background task through ThreadManager.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.view.View;

import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.business.personal.view.WatchItemView;

final class WatchItemClickListener implements View.OnClickListener{
    private final WatchHistoryAdapter adapter;
    private final WatchItemView itemView;
    private final WatchHistoryAdapter.WatchItemData itemData;

    private WatchItemClickListener(WatchHistoryAdapter adapter, WatchItemView itemView, WatchHistoryAdapter.WatchItemData data) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.itemData = data;
    }

    public static View.OnClickListener create(WatchHistoryAdapter adapter, WatchItemView itemView, WatchHistoryAdapter.WatchItemData data){
        return new WatchItemClickListener(adapter, itemView, data);
    }

    @Override
    public void onClick(View v) {
        if(adapter.editState){
            // The view's check state decides between select and deselect; the callback then gets
            // the size after the change and whether this click selected.
            boolean selected = itemView.isChecked();
            itemView.setChecked(!selected);
            if(!selected){
                adapter.selectItem(itemData.info);
            }
            else{
                adapter.deselectItem(itemData.info);
            }

            if(adapter.callback != null){
                adapter.callback.onInfoSelectedOrDeSelected(adapter.selectedItems.size(), !selected);
            }
        }
        else {
            if (itemData.info != null) {
                // type 2 goes to RecordWatchTask, which acts only on vidInfo; every other type
                // goes to ReportWatchTask, which records by cid and runs the cid action.
                if (itemData.info.type == 2) {
                    ThreadManager.getInstance().execute(new RecordWatchTask(adapter, itemData));

                }
                else {
                    ThreadManager.getInstance().execute((new ReportWatchTask(adapter, itemData)));
                }

            }
        }
    }



}
