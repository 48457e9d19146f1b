/*
 * Runnable that WatchItemClickListener runs through ThreadManager for every item type except 2. It
 * records the cid and vid pair under an xcid read from the cid action's URL, saves the video's
 * watch progress, then runs the cid action.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.text.TextUtils;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.database.WatchRecordManager;
import com.tencent.synopsis.database.XVidWatchRecordManager;

class ReportWatchTask implements Runnable {
    final WatchHistoryAdapter adapter;
    final WatchHistoryAdapter.WatchItemData itemData;

    ReportWatchTask(WatchHistoryAdapter adapter, WatchHistoryAdapter.WatchItemData itemData) {
        this.adapter = adapter;
        this.itemData = itemData;
    }

    @Override
    public void run(){
        // xcid is null when cidInfo is missing; otherwise it is the xcid query value of the action
        // URL, which may also be absent.
        String xcid = itemData.info.cidInfo == null ? null
                : (String) ActionManager.parseQuery(itemData.info.cidInfo.commonInfo.action.url).get("xcid");
        if(!TextUtils.isEmpty(xcid)){
            // Saving the pair needs both infos, so cidInfo is checked again alongside vidInfo.
            // type 0 goes to the _ShortVideo table and every other type to _OriginalFilm.
            if(itemData.info.cidInfo != null && itemData.info.vidInfo != null){
                String tableName = itemData.info.type == 0 ? "_ShortVideo" : "_OriginalFilm";
                WatchRecordManager.saveRecord(SYNApplication.getAppContext(), tableName, xcid,
                        itemData.info.cidInfo.cid, itemData.info.vidInfo.vid);
            }
        }
        if(itemData.info.vidInfo != null){
            XVidWatchRecordManager.saveWatchRecord(SYNApplication.getAppContext(),
                    itemData.info.vidInfo.vid,
                    itemData.info.vidInfo.duration,
                    itemData.info.watch_duration);
        }

        // The action runs only when cidInfo exists, so an item with just vidInfo saves its
        // progress but opens nothing.
        if(itemData.info.cidInfo != null){
            ActionManager.doAction2(itemData.info.cidInfo.commonInfo.action, adapter.context);
        }
    }
}
