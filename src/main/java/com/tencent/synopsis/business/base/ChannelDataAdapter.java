/*
 * RecyclerView adapter for a channel feed that owns the list of item holders and a
 * SingleChannelListModel that fetches pages. The fragment calls loadData, refresh and loadMore.
 * The model answers through onLoadFinish, which merges the new items by page and direction and
 * forwards the outcome to the NotifyBoxCallback. Rows are created through ONAViewTools by view
 * type. Views implementing ViewCallback receive the action listener and their item struct when
 * bound.
 */
package com.tencent.synopsis.business.base;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.base.model.BaseChannelDataModel;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.adapter.FeedViewHolder;
import com.tencent.synopsis.main.channel.SingleChannelListModel;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.SynopsisCallbacks.NotifyBoxCallback;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;

/**
 * 频道数据展示适配器类
 */
public class ChannelDataAdapter extends HeaderFooterAdapter implements ProtocolRequest.LoadListener {
    protected NotifyBoxCallback loadFinishListener;
    protected Context context;
    protected OnViewActionClickListener actionListener = null;
    protected com.badoo.mobile.util.WeakHandler handler;
    // 数据源
    public ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<>();
    public BaseChannelDataModel dataProvider;
    protected CommonFragment fragment;
    private int cmdId = -1;
    private String errorInfo;

    /**
     * Registers itself as the model's load listener; release() must be called to unregister.
     */
    public ChannelDataAdapter(Context context, int cmdId, String dataKey, ONARecyclerView rv, CommonFragment fragment) {
        super(rv);

        this.context = context;
        this.cmdId = cmdId;
        dataProvider = new SingleChannelListModel(cmdId);
        dataProvider.setDataKey(dataKey);
        dataProvider.setLoadListener(this);
        this.fragment = fragment;

        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    }

    public void clear() {
        addDataItems((ArrayList) null);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup container, int viewType) {
        View view = null;

        // View types of 100000 and above go through createExtendedView; lower types go through
        // createView.
        if (viewType >= 100000) {
            view = (View) ONAViewTools.createExtendedView(viewType, context);
        } else {
            view = (View) ONAViewTools.createView(viewType, context);
        }

        return new FeedViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions outside items give null, and binding is skipped.
        final ONAViewTools.ItemHolder itemHolder = (ONAViewTools.ItemHolder) getItem(position);
        if(itemHolder == null ) {
            return;
        }

        if (holder != null) {
            // The subclass hook runs before the callback and data are handed to the view.
            onBindItemView(holder, position);
            // ************* bind callback + data
            if (holder.itemView instanceof ViewCallback) {
                ((ViewCallback) holder.itemView).onComponentEvent(actionListener);
                ((ViewCallback) holder.itemView).onObjectEvent(itemHolder.struct);
            }
        }
    }


    public void onBindItemView(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataItemType(int position) {
        ONAViewTools.ItemHolder item = (ONAViewTools.ItemHolder) getItem(position);
        // Returns -1 for positions with no item.
        return item == null ? -1 : item.viewType;
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the item when rows are prepended.
        return position;
    }

    /**
     * Requests data only while items is empty. With the feature toggle on and MessageCenterItems
     * initialized, it copies those items and reports success at once as a single first page, with
     * no network request. This path needs setLoadFinishListener to have been called first.
     */
    public void loadData() {
        if (StringUtil.isEmptyCollection(items)) {
            if (FeatureToggle.isEnabled() && MessageCenterItems.initialized) {
                items.addAll(MessageCenterItems.items);
                loadFinishListener.onNotify(0, true, false, false, null, -1);
                notifyDataSetChanged();
            } else {
                dataProvider.reload(); // 首次触发请求数据
            }   
        }
    }

    public void refresh() {
        // Any pending request is dropped before a fresh one is sent.
        dataProvider.clearPendingRequest();
        dataProvider.sendRequest();
    }

    public void loadMore() {
        dataProvider.loadRefresh();
    }

    public void setLoadFinishListener(NotifyBoxCallback loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public void setActionListener(OnViewActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void release() {
        if (dataProvider != null) {
            dataProvider.removeLoadListener(this);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info("BaseChannelDataAdapter", "onLoadFinish errCode =" + errCode + "cmdId=" + cmdId + " isFirstPage=" + isFirstPage + " isHaveNextPage=" + isHaveNextPage);
        if(errCode == 0) { //请求数据成功
            int dierection = dataProvider.getLoadDirection();
            // Emptiness is judged from getNewItems(), even for the direction branches that merge
            // getItems().
            boolean isEmpty = dataProvider.getNewItems().size() <= 0;
            // A first page replaces the list. Direction -1 prepends when the page is non-empty,
            // direction 1 appends, and anything else is only logged. No notify happens here; the
            // fragment refreshes the list in onNotify.
            if (isFirstPage) {
                items.clear();
                items.addAll(dataProvider.getNewItems());
            }  else if(dierection == -1 && !isEmpty) {
                items.addAll(0, dataProvider.getItems());
            } else if(dierection == 1){
                items.addAll(dataProvider.getItems());
            } else {
                Logger.debug("BaseChannelDataAdapter","onLoadFinish the direction is wrong! dierection =" + dierection);
            }

            if (loadFinishListener != null) {
                loadFinishListener.onNotify(errCode, isFirstPage, isHaveNextPage, isEmpty, dataProvider.getNotifyBox(), dierection);
            }
            
        }  else { // 请求数据失败
            // A 180000001 failure on the first page empties the list. Every failure stores the
            // placeholder text as errorInfo and is reported as empty with direction -1.
            if (errCode == 180000001 && isFirstPage ) {
                // 首页返回该错误码时，清空之前已有的数据
                items.clear();
                notifyDataSetChanged();
            }
            Logger.error("BaseChannelDataAdapter", "onLoadFinish errorInfo =" + dataProvider.getErrorInfo());
            errorInfo = dataProvider.getPlaceholderText();
            if (loadFinishListener != null) {
                loadFinishListener.onNotify(errCode, isFirstPage, isHaveNextPage, true, dataProvider.getNotifyBox(), -1);
            }
        }
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem animItem) {
        return null;
    }

}
