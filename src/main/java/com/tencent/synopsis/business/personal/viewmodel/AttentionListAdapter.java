package com.tencent.synopsis.business.personal.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.synopsis.business.base.model.BaseChannelDataModel;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.SynopsisCallbacks.LoadFinishCallback;

import java.util.ArrayList;

/**
 * Rows of the my-attention page: the providers the user follows, one ONA row each, paged from the
 * channel data command. Each load's result goes on to the page's LoadFinishCallback.
 */
class AttentionListAdapter extends BaseAdapter implements ProtocolRequest.LoadListener {
    /** The followed providers' list: the attention tab of the attention and fans screen. */
    static final String ATTENTION_DATA_KEY = "attention_type=follow";

    final AttentionListModel dataModel = new AttentionListModel();
    private final Context context;
    private final ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<>();
    private LoadFinishCallback dataLoadListener;

    AttentionListAdapter(Context context, LoadFinishCallback dataLoadListener) {
        this.context = context;
        this.dataLoadListener = dataLoadListener;
        dataModel.setDataKey(ATTENTION_DATA_KEY);
        dataModel.addLoadListener(this);
    }

    void setDataLoadListener(LoadFinishCallback dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean hasNextPage) {
        // a failed load keeps the rows already shown
        if (errCode == 0) {
            items.clear();
            items.addAll(dataModel.getDataList());
            notifyDataSetChanged();
        }
        if (dataLoadListener != null) {
            dataLoadListener.onLoadFinish(errCode, isFirstPage, hasNextPage, items.isEmpty());
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ONAViewTools.ItemHolder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ONAViewTools.ItemHolder item = items.get(position);
        View view = convertView;
        // a recycled row is reused only for a row of the same view type
        if (view == null || !Integer.valueOf(item.viewType).equals(view.getTag())) {
            view = (View) ONAViewTools.createViewByType(item.viewType, context);
            view.setTag(item.viewType);
        }
        if (view instanceof ViewCallback) {
            ((ViewCallback) view).onObjectEvent(item.struct);
        }
        return view;
    }

    /** The channel data model of the followed providers' list (command HomeChannelData). */
    static class AttentionListModel extends BaseChannelDataModel {
        AttentionListModel() {
            cmdId = 64399;
        }

        /** Reloads from the first page. */
        void refresh() {
            loadData();
        }
    }
}
