/*
 * Backs a list of rank rows that a SingleChannelListModel loads page by page, with this adapter
 * registered as the model's load listener. Each onLoadFinish appends the model's newly loaded
 * items to items, clearing the list first for a first page, and then informs the caller's
 * LoadFinishCallback. getView builds a view for each row's viewType through ONAViewTools and binds
 * the row's struct and the action listener to it.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.channel.SingleChannelListModel;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.ONAViewTools.ItemHolder;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter implements ProtocolRequest.LoadListener {


    /**
     * Rows gathered across pages; cleared only when a first page arrives.
     */
    private List<ItemHolder> items = new ArrayList<ItemHolder>();

    private SynopsisCallbacks.LoadFinishCallback loadListener;

    private Context context;
    private SingleChannelListModel dataLoader;

    private OnViewActionClickListener actionListener;

    public RankListAdapter(Context context, String dataKey) {
        this.context = context;
        dataLoader = new SingleChannelListModel(62602);
        dataLoader.setDataKey(dataKey);
        dataLoader.setLoadListener(this);
    }


    public void setActionListener(OnViewActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    public void loadData() {
        Logger.info("RankListAdapter", "loadData");
        // Reloads only while no rows are held, so a repeated call after a successful load keeps
        // the current rows.
        if (StringUtil.isEmptyCollection(items)) {
            dataLoader.reload();
        }
    }

    public void loadNextPage() {
        Logger.verbose("RankListAdapter", "loadNextPage ");
        dataLoader.loadNextPage();
    }

    public ItemHolder getItemAt(int position) {
        // Returns null for an empty list or an out-of-range position instead of throwing.
        if (ListUtil.isEmpty(items) || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires every value from getItemViewType to lie in 0 to getViewTypeCount()
        // - 1, so this must exceed the largest row viewType.
        return 100005;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemAt, no range check is done, so position must be below getCount().
        return items.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder dataHolder = getItemAt(position);
        View retView = convertView;

        if (null == convertView) {
            try {
                // A failed build is logged and replaced by a blank View, which is not a
                // ViewCallback and so receives no data below.
                retView = (View) ONAViewTools.createView(dataHolder.viewType, context);
            } catch (Exception e) {
                Logger.error("RankListAdapter", "视图构建错误:viewType=" + dataHolder.viewType);
                retView = new View(context);
            }
        }

        // Each built view implements ViewCallback; an empty placeholder does not. The listener and data are rebound every time
        // because a recycled view may last have shown another row.
        if (retView instanceof ViewCallback) {
            // 监听视图事件
            ((ViewCallback) retView).onComponentEvent(actionListener);
            // 绑定数据
            ((ViewCallback) retView).onObjectEvent(dataHolder.struct);
        }
        return retView;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean hasNextPage) {
        Logger.verbose("RankListAdapter", "onLoadFinish errCode =" + errCode);
        // A first page clears the rows even when it failed, leaving the list empty on error.
        if (isFirstPage) {
            items.clear();
        }

        if (errCode == 0) {
            // The model's list holds the page just loaded, which is added after the rows shown.
            if (!ListUtil.isEmpty(dataLoader.getItems())) {
                items.addAll(dataLoader.getItems());
            }
            notifyDataSetChanged();
        }

        // Runs on success and failure alike; the last argument tells whether no rows are held,
        // e.g. true after a failed first page.
        if (null != loadListener)
            loadListener.onLoadFinish(errCode, isFirstPage, hasNextPage, ListUtil.isEmpty(items));
    }
}
