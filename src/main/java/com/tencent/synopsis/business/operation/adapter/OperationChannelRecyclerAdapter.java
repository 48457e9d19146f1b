/*
 * RecyclerView adapter for one channel list page, built on HeaderFooterAdapter. It owns an
 * OperationChannelDataModel made from a data key and command id; loadData and loadNextPage go to
 * the model. onLoadFinish copies the model's list into items and forwards the result to a
 * LoadFinishCallback. Rows are created by ONAViewTools from each item's view type, and bound by
 * handing the item's struct and the click config to views that implement the callback interfaces.
 */
package com.tencent.synopsis.business.operation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;

import com.tencent.synopsis.business.operation.model.OperationChannelDataModel;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.events.ItemActionListener;
import com.tencent.synopsis.component.events.ItemLongClickListener;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.adapter.FeedViewHolder;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

//列表页的adapter
public class OperationChannelRecyclerAdapter extends HeaderFooterAdapter implements ProtocolRequest.LoadListener{

    /**
     * Adapter-owned copy of the model's list; replaced wholesale on each successful load that
     * returns data.
     */
    private final ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<>();

    private OperationChannelDataModel dataModel;

    private final Context context;
    private SynopsisCallbacks.LoadFinishCallback loadListener;

    private OnViewActionClickListener config;
    private ItemLongClickListener itemRenderer;

    public OperationChannelRecyclerAdapter(Context context, String dataKey, int cmdId, ONARecyclerView recyclerView) {
        super(recyclerView);

        this.context = context;

        dataModel = new OperationChannelDataModel(dataKey, cmdId);
        dataModel.registerListener(this);
    }

    public void loadData() {
        if(dataModel != null) {
            dataModel.loadData();
            Logger.info("zhot.OperationChannelRecyclerAdapter", "loadData.");
        }
    }

    public void loadNextPage() {
        dataModel.loadNextPage();
        Logger.info("zhot.OperationChannelRecyclerAdapter", "getNextPageData.");
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean modelResult, boolean isHaveNextPage) {

        // An empty or missing list on success leaves the current items on screen rather than
        // clearing them.
        if (errCode == 0) {// 获取数据成功
            ArrayList<ONAViewTools.ItemHolder> dataList = dataModel.getDataList();
            if(!ListUtil.isEmpty(dataList)) {
                items.clear();
                items.addAll(dataList);
                this.notifyDataSetChanged();
            }
            Logger.info("zhot.OperationChannelRecyclerAdapter", "onLoadFinish: errCode=" + errCode + ",mListData.size=" + items.size());
        } else {
            Logger.error("zhot.OperationChannelRecyclerAdapter", "onLoadFinish: errCode=" + errCode);
        }

        if(loadListener != null) {
            // modelResult is passed as the first-page flag and isEmpty is always false here, so
            // emptiness is not reported to the listener.
            loadListener.onLoadFinish(errCode, modelResult, isHaveNextPage, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewId) {
        // View ids of 100000 and above come from the extended view factory and lower ones from the
        // regular one; both results are cast to View.
        final View itemView = viewId >= 100000 ?
                (View) ONAViewTools.createExtendedView(viewId, context) : (View) ONAViewTools.createView(viewId, context);
        return new FeedViewHolder(itemView);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        final ONAViewTools.ItemHolder holder = getItemAt(position);
        // Out-of-range positions give a null holder through getItemAt, so binding is skipped.
        if (holder == null || baseHolder == null) {
            return;
        }

        // 绑定数据
        if (baseHolder.itemView instanceof ViewCallback) {
            final ViewCallback itemView = (ViewCallback) baseHolder.itemView;
            itemView.onComponentEvent(config);
            itemView.onObjectEvent(holder.struct);
        }

        // Views that listen for item actions also receive their adapter position.
        if (baseHolder.itemView instanceof ItemActionListener) {
            ItemActionListener actionListener = (ItemActionListener)baseHolder.itemView;
            actionListener.onItemAction(itemRenderer, position);
        }
    }

    /**
     * Returns null for an empty list or a position outside 0 to size-1, for example -1 or size.
     */
    private ONAViewTools.ItemHolder getItemAt(int position) {
        return !ListUtil.isEmpty(items) && position >= 0 && position < items.size() ?
                items.get(position) : null;
    }


    @Override
    public int getDataItemType(int position) {
        final ONAViewTools.ItemHolder item = getItemAt(position);
        // -1 marks a position with no item, for example one past the end.
        return item == null ? -1 : item.viewType;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item) {
        return null;
    }

    /**
     * Listener handed to each bound view through onComponentEvent. Set it before rows are bound,
     * because rows bound earlier keep the config they were given.
     */
    public void setConfig(OnViewActionClickListener config) {
        this.config = config;
    }

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    public List<ONAViewTools.ItemHolder> getItems() {return items; }
}
