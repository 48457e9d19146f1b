/*
 * Backs the favorites list of the personal history screen. A MyFavoriteModel loads pages of
 * VideoWatchInfo and a DeleteFavoriteModel removes them, and both report back through onLoadFinish
 * on this adapter. On a successful load, the loader's list is copied into dataList and flattened
 * by setItems into AdapterItem rows with a date label and header flags; getItemData turns each row
 * into the FavorItemData that getView binds to a WatchItemView. Selection lives in the inherited
 * selectedItems, which FavorItemClickListener fills in edit mode and deleteSelected or deleteAll
 * consume. The deleteAll flag carries the kind of pending delete from the request to its reply.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.personal.base.BasePersonAdapter;
import com.tencent.synopsis.business.personal.request.DeleteFavoriteModel;
import com.tencent.synopsis.business.personal.request.MyFavoriteModel;
import com.tencent.synopsis.business.personal.util.DateLabelUtil;
import com.tencent.synopsis.business.personal.view.WatchItemView;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;

import java.util.List;

public class FavorHistoryAdapter extends BasePersonAdapter<VideoWatchInfo> implements ProtocolRequest.LoadListener{

    private MyFavoriteModel listLoader;
    private DeleteFavoriteModel deleteRequest;

    private int historyType;
    /**
     * Set only by deleteAll, and cleared when its delete reply arrives, whether that reply
     * succeeds or fails; onLoadFinish uses it to tell a full wipe from a partial delete.
     */
    private boolean deleteAll = false;

    @Override
    public Object getItem(int i) {
        return getItemData(i);
    }

    /**
     * Both requests share historyType and report to this adapter, so one onLoadFinish handles list
     * loads and deletes and tells them apart by request class.
     */
    public FavorHistoryAdapter(Context context, int history_type) {
        super(context);

        this.historyType = history_type;
        listLoader = new MyFavoriteModel(historyType);
        listLoader.setLoadListener(this);
        deleteRequest = new DeleteFavoriteModel(historyType);
        deleteRequest.setLoadListener(this);
        deleteAll = false;
    }

    @Override
    public void refresh() {
        if (listLoader != null) {
            listLoader.refresh();
        }
    }

    /**
     * Empties both the loader's data and the flattened rows; dataList is left as it is until the
     * next successful load replaces it.
     */
    @Override
    public void resetData(){
        if (listLoader != null){
            listLoader.clearData();
        }
        if (items != null){
            items.clear();
        }
    }

    @Override
    public void loadNextPage() {
        if (listLoader != null)
            listLoader.loadNextPage();
    }

    @Override
    public void loadFirstPage(){
        if (listLoader != null){
            listLoader.refreshDataFromNetwork();
        }
    }



    /**
     * Builds a new FavorItemData on every call, or returns null when position is past the end of
     * items. showDivider comes from the row's checked flag and showSeparator from its deletable
     * flag.
     */
    public FavorItemData getItemData(int position){
        FavorItemData data = null;
        if (items != null && items.size() > position){
            data =new FavorItemData();
            data.dateLabel = items.get(position).groupTitle;
            data.info = (VideoWatchInfo) items.get(position).data;
            data.showHeader = items.get(position).groupHead;
            data.showDivider = items.get(position).checked;
            data.   showSeparator = items.get(position).deletable;
        }
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WatchItemView itemView;
        // convertView is cast to WatchItemView, so every recycled view must have come from this
        // method.
        if (convertView == null){
            itemView = new WatchItemView(context);
        }
        else {
            itemView = (WatchItemView) convertView;
        }
        FavorItemData data = getItemData(position);

        if (data != null) {
            itemView.setGroupTitle(data.showHeader, data.dateLabel);
            // showSeparator, which is the row's deletable flag, feeds onChoiceModeChanged; the
            // actual edit state is applied by setChoiceMode.
            itemView.onChoiceModeChanged(data.showSeparator);
            itemView.setChoiceMode(editState);
            // setChecked runs on every bind with data, so a recycled view does not keep the
            // previous row's check.
            itemView.setChecked(selectedItems.contains(data.info));
            itemView.invalidate();

            itemView.bind(data.info, PersonalHistoryActivity.HISTORY_TYPE_FAVORITE, historyType);
        }

        // A new listener is made on every bind so that it captures this row's view and data.
        itemView.setOnClickListener(FavorItemClickListener.create(this, itemView, data));
        return itemView;
    }

    /*清空 items 并重新填充，
     *每一个VideoWatchInfo 对象对应一个AdapterItem 对象*/
    public void setItems(List<VideoWatchInfo> datas){
        // Holds the adapter's monitor while rebuilding the rows and does not notify observers
        // itself; on a successful load, onLoadFinish calls notifyDataSetChanged after it.
        synchronized (this){

            items.clear();
            int size = datas.size();
            String lastGroup = "";

            for(int i = 0; i < size; i++){
                AdapterItem newItem = new AdapterItem();
                newItem.data = datas.get(i);

                // Null entries are skipped, so items can be shorter than datas and row positions
                // need not match dataList indices, while i still counts the skipped entries.
                if(newItem.data != null){
                    newItem.groupTitle = DateLabelUtil.getDateLabel(((VideoWatchInfo)newItem.data).watch_time);
                    // A row heads a group when its label is non-empty and it is either the first
                    // row added or its label differs from the previous row's. Example: labels A,
                    // A, B give heads true, false, true.
                    newItem.groupHead = !TextUtils.isEmpty(newItem.groupTitle) &&
                            (ListUtil.isEmpty(items) || !newItem.groupTitle.equals(lastGroup));
                    // checked is true for each non-head row after the first; for labels A, A, B it
                    // is false, true, false.
                    newItem.checked = !newItem.groupHead && items.size() != 0;
                    // deletable marks a group head that is not at index 0 of datas; for A, A, B it
                    // is false, false, true.
                    newItem.deletable = newItem.groupHead && i!= 0;

                    lastGroup = newItem.groupTitle;
                    items.add(newItem);
                }
            }
        }
    }

    public final class FavorItemData{
        public VideoWatchInfo info;
        public String dateLabel;
        public boolean showHeader;
        public boolean showDivider;
        public boolean showSeparator;
    }

    @Override
    public void deleteSelected() {
        // Pending list loads are cancelled before the delete is sent with the loader's current
        // page context. With nothing selected, no request goes out and no reply follows.
        listLoader.cancelPendingRequests();
        if (!ListUtil.isEmpty(selectedItems)) {
            deleteRequest.deleteFavorites(selectedItems, listLoader.getPageContext());
        }
    }

    @Override
    public void deleteAll() {
        listLoader.cancelPendingRequests();
        deleteAll = true;
        // Every loaded entry is copied into selectedItems. On success, dataList.removeAll then
        // empties dataList; on failure, the selection is cleared again.
        selectedItems.addAll(dataList);
        deleteRequest.deleteAll(listLoader.getPageContext());
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        // List replies rebuild the rows only when errCode is 0, but they always reach the
        // callback. A successful delete drops the entries from the loader and from dataList,
        // adjusts likes, rebuilds the rows and adopts the delete request's page context; a failed
        // one rolls back only a full delete.
        Logger.info("jdoe.FavorHistoryListAdapter", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (request instanceof MyFavoriteModel){
            if (errCode == 0){
                dataList.clear();
                dataList.addAll(listLoader.getDataList());
                setItems(dataList);
                notifyDataSetChanged();
            }
            if(callback != null){
                // The last argument reports whether the flattened rows are empty; after a failed
                // load they still hold the previous data.
                callback.onLoadFinish(errCode, isFirstPage, isHaveNextPage,ListUtil.isEmpty(items));
            }
        }
        else if (request instanceof DeleteFavoriteModel){
            if (errCode == 0){
                CommonTools.showResToast(R.string.delete_success);
                // The loader's own list is trimmed too, so both copies drop the same entries.
                deleteItems(deleteAll);
                if (deleteAll){
                    // After a full delete, all like counts are reset at once instead of item by
                    // item.
                    LikeManager.getInstance().resetCounts();
                }else {
                    // For a partial delete, each removed entry has its like record looked up by
                    // infoKey, its count text adjusted by -1 and its state set to 0. The change is
                    // then dispatched under that key.
                    for (VideoWatchInfo v : selectedItems){
                        LikeItem l = new LikeItem();
                        l.likeKey = v.infoKey;
                        l = LikeManager.getInstance().updateLikeItem(l);// 更新
                        l.number = ONAViewUtil.addCountText(l.number, -1, "999+");
                        l.likeState = 0;
                        LikeManager.getInstance().dispatch(l.likeKey,new LikeItemRecord(l));
                    }
                }
                // removeAll works by VideoWatchInfo equality, so any entry equal to a selected one
                // is removed.
                dataList.removeAll(selectedItems);
                selectedItems.clear();
                setItems(dataList);
                // Later page loads continue from the page context carried by the delete reply.
                listLoader.setPageContext(((DeleteFavoriteModel) request).getPageContext());
                deleteAll = false;
                if(callback != null){
                    callback.OnInfoDeleted();
                }
            }
            else {
                CommonTools.showResToast(R.string.delete_fail);
                // A failed partial delete leaves selectedItems as they are; only a failed full
                // delete clears the entries that deleteAll copied in and redraws.
                if (deleteAll){
                    deleteAll = false;
                    selectedItems.clear();
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Mirrors the delete on the loader's data: a full delete clears it, otherwise the selected
     * entries are removed by equality.
     */
    private void deleteItems(boolean isRemoveAll){
        if (isRemoveAll){
            listLoader.clearData();
        }else{
            listLoader.getDataList().removeAll(selectedItems);
        }
    }
}
