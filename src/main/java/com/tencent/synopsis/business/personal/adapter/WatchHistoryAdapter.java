/*
 * Backs the watch-history list. A WatchListModel loads pages of VideoWatchInfo and a
 * DeleteWatchListModel removes them, and both report to this adapter's onLoadFinish. A successful
 * load copies the loader's list into dataList; setItems groups it by date label into AdapterItem
 * rows, and getView binds each row's WatchItemData to a WatchItemView with a
 * WatchItemClickListener. Edit-mode selections gathered in the inherited selectedItems feed
 * deleteSelected and deleteAll, and whether a reply covers a full delete is read back from the
 * delete request itself.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.base.BasePersonAdapter;
import com.tencent.synopsis.business.personal.request.DeleteWatchListModel;
import com.tencent.synopsis.business.personal.request.WatchListModel;
import com.tencent.synopsis.business.personal.util.DateLabelUtil;
import com.tencent.synopsis.business.personal.view.WatchItemView;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.util.ListUtil;

import java.util.List;

public class WatchHistoryAdapter extends BasePersonAdapter<VideoWatchInfo> implements ProtocolRequest.LoadListener{

    private WatchListModel listLoader;
    private DeleteWatchListModel deleteRequest;

    private int historyType;

    @Override
    public Object getItem(int i) {
        return getItemData(i);
    }

    /**
     * Both requests use historyType and report to this adapter, so onLoadFinish tells them apart
     * by class.
     */
    public WatchHistoryAdapter(Context context, int history_type) {
        super(context);
        this.historyType = history_type;

        listLoader = new WatchListModel(historyType);
        listLoader.setLoadListener(this);
        deleteRequest = new DeleteWatchListModel(historyType);
        deleteRequest.setLoadListener(this);
    }

    @Override
    public void refresh() {
        if (listLoader != null) {
            listLoader.refresh();
        }
    }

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
     * Builds a new WatchItemData on every call, or returns null past the end of items. showDivider
     * takes the row's checked flag and showSeparator its deletable flag.
     */
    public WatchItemData getItemData(int position){
        WatchItemData data = null;
        if (items != null && items.size() > position){
            data =new WatchItemData();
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
        if (convertView == null) {
            itemView = new WatchItemView(context);
        }
        else {
            itemView = (WatchItemView) convertView;
        }
        WatchItemData data = getItemData(position);

        // With null data the view keeps whatever it showed before but still gets a new click
        // listener.
        if (data != null) {
            itemView.setGroupTitle(data.showHeader, data.dateLabel);
            itemView.onChoiceModeChanged(data.showSeparator);
            itemView.setChoiceMode(editState);
            // setChecked runs on every bind with data, so a recycled view shows this row's
            // selection and not the previous one's.
            itemView.setChecked(selectedItems.contains(data.info));
            itemView.invalidate();

            itemView.bind(data.info, PersonalHistoryActivity.HISTORY_TYPE_WATCH, historyType);
        }

        // A new listener per bind captures this row's view and data; the click itself is handled
        // in WatchItemClickListener.
        itemView.setOnClickListener(WatchItemClickListener.create(this, itemView, data));
        return itemView;
    }

    /*清空 items 并重新填充，
    *每一个VideoWatchInfo 对象对应一个AdapterItem 对象*/
    public void setItems(List<VideoWatchInfo> datas){
        // Holds the adapter's monitor while rebuilding and does not notify observers itself.
        synchronized (this){
            items.clear();
            int size = datas.size();
            String lastGroup = "";

            for (int i = 0; i < size; i++){
                // 每一个VideoWatchInfo 对象对应一个AdapterItem 对象
                AdapterItem newItem = new AdapterItem();
                newItem.data = datas.get(i);
                // Null entries are skipped, so row positions may not match dataList indices, while
                // i still counts the skipped entries.
                if (newItem.data != null){
                    // 通过watch_time得到日期标签
                    newItem.groupTitle = DateLabelUtil.getDateLabel(((VideoWatchInfo)newItem.data).watch_time);
                    // A row is a head when its label is non-empty and it is either the first row
                    // or its label differs from the previous row's. Example: labels A, A, B, B
                    // give true, false, true, false.
                    newItem.groupHead = !TextUtils.isEmpty(newItem.groupTitle) && (ListUtil.isEmpty(items) || !newItem.groupTitle.equals(lastGroup));
                    // checked is true for non-head rows after the first; for A, A, B, B it is
                    // false, true, false, true.
                    newItem.checked = !newItem.groupHead && items.size() != 0;
                    // deletable marks a head not at index 0 of datas; for A, A, B, B it is false,
                    // false, true, false.
                    newItem.deletable = newItem.groupHead && i!= 0;

                    lastGroup = newItem.groupTitle;
                    items.add(newItem);
                }
            }
        }
    }

    public final class WatchItemData{
        public VideoWatchInfo info;
        public String dateLabel;
        public boolean showHeader;
        public boolean showDivider;
        public boolean showSeparator;
    }

    @Override
    public void deleteSelected() {
        // Pending list loads are cancelled before the delete goes out with the loader's page
        // context. With nothing selected, no request is sent and no reply follows.
        listLoader.cancelPendingRequests();
        if (!ListUtil.isEmpty(selectedItems)) {
            deleteRequest.deleteWatchList(selectedItems, listLoader.getPageContext());
        }
    }

    @Override
    public void deleteAll() {
        listLoader.cancelPendingRequests();
        // Every loaded entry is copied into selectedItems. A successful reply then empties
        // dataList through removeAll, and a failed one clears the selection again.
        selectedItems.addAll(dataList);
        deleteRequest.deleteAll(listLoader.getPageContext());
    }

    /*从dataList中移除已删除的item，然后调用setItems（）方法*/
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info("jdoe.WatchListAdapter", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (request instanceof WatchListModel){
            if (errCode == 0){
                dataList.clear();
                dataList.addAll(listLoader.getDataList());
                setItems(dataList);
                notifyDataSetChanged();
            }
            // The callback hears about every list reply, failures included, along with whether the
            // rows are empty.
            if(callback != null){
                callback.onLoadFinish(errCode, isFirstPage, isHaveNextPage,ListUtil.isEmpty(items));
            }
        }
        else if (request instanceof DeleteWatchListModel){
            if (errCode == 0){
                CommonTools.showResToast(R.string.delete_success);
                // isDeleteAll on the request decides between clearing the loader's data and
                // removing only the selected entries.
                deleteItems(((DeleteWatchListModel) request).isDeleteAll());
                // removeAll works by VideoWatchInfo equality, so any entry equal to a selected one
                // goes.
                dataList.removeAll(selectedItems);
                selectedItems.clear();
                setItems(dataList);
                // Later page requests continue from the page context returned by the delete.
                listLoader.setPageContext(((DeleteWatchListModel) request).getPageContext());

                if(callback != null){
                    callback.OnInfoDeleted();
                }
            }
            else {
                CommonTools.showResToast(R.string.delete_fail);
                // Only a failed full delete clears the selection and redraws; a failed partial
                // delete keeps selectedItems.
                if (((DeleteWatchListModel) request).isDeleteAll()) {
                    selectedItems.clear();
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Applies the delete to the loader's copy so that it drops the same entries as dataList.
     */
    private void deleteItems(boolean isRemoveAll){
        if (isRemoveAll){
            listLoader.clearData();
        }else{
            //将selectedItem从列表中移除
            listLoader.getDataList().removeAll(selectedItems);
        }
    }



}
