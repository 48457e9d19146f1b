/*
 * Runnable that WatchItemClickListener runs through ThreadManager when a type 2 watch-history item
 * is tapped outside edit mode. It reads only the WatchItemData captured at bind time and uses the
 * adapter just for its context.
 */
package com.tencent.synopsis.business.personal.adapter;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.database.XVidWatchRecordManager;

class RecordWatchTask implements Runnable  {
    final WatchHistoryAdapter adapter;
    final WatchHistoryAdapter.WatchItemData itemData;

    RecordWatchTask(WatchHistoryAdapter adapter, WatchHistoryAdapter.WatchItemData itemData) {
        this.adapter = adapter;
        this.itemData = itemData;
    }

    @Override
    public void run(){
        // Progress (vid, total duration, watched duration) is saved and then the action runs,
        // both only when vidInfo is present.
        if(itemData.info.vidInfo != null){
            XVidWatchRecordManager.saveWatchRecord(SYNApplication.getAppContext(),
                    itemData.info.vidInfo.vid,
                    itemData.info.vidInfo.duration,
                    itemData.info.watch_duration);
            // The action is started with the adapter's context, while the record is saved with the
            // application context.
            ActionManager.doAction2(itemData.info.vidInfo.commonInfo.action, adapter.context);
        }
    }
}
