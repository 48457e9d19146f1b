/*
 * Feeds a header/footer-capable recycler list with prebuilt item holders, each carrying a view
 * type and a data struct. The view type picks which view to create. At bind time the holder's
 * struct and the shared action listener are pushed into any view that implements ViewCallback.
 * setItems replaces the list and asks the base adapter to refresh; setListener must come before
 * binding for clicks to reach a listener.
 */
package com.tencent.synopsis.business.collectalbum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.main.adapter.FeedViewHolder;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表
 */
public class AlbumListAdapter extends HeaderFooterAdapter {

    private Context context;
    private OnViewActionClickListener actionListener;
    /**
     * Starts empty so counts are zero before setItems. setItems stores the caller's list itself,
     * not a copy, so it must not be null.
     */
    private List<ONAViewTools.ItemHolder> items = new ArrayList<>();


    public AlbumListAdapter(Context context, ONARecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
    }

    public void setItems(ArrayList<ONAViewTools.ItemHolder> items) {
        this.items = items;
        notifyDataChanged();
    }

    public void setListener(OnViewActionClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataItemType(int position) {
        ONAViewTools.ItemHolder item = (ONAViewTools.ItemHolder) getItem(position);
        // Out-of-range positions yield -1, because getItem returns null for them.
        return null == item ? -1 : item.viewType;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int type) {
        View view;
        // Types at or above 100000 go to the extended factory: for example, 100003 is built by
        // createExtendedView and 12 by createView.
        if (type >= 100000) {
            view = (View) ONAViewTools.createExtendedView(type, context);
        } else {
            view = (View) ONAViewTools.createView(type, context);
        }
        return new FeedViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ONAViewTools.ItemHolder item = (ONAViewTools.ItemHolder) getItem(position);
        // Views that do not implement ViewCallback are left unbound. The listener is handed over
        // before the struct.
        if (null != item && null != holder && holder.itemView instanceof ViewCallback) {
            ((ViewCallback) holder.itemView).onComponentEvent(actionListener);
            ((ViewCallback) holder.itemView).onObjectEvent(item.struct);
        }
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item) {
        return null;
    }

    public Object getItem(int position) {
        // Both ends are checked, so negative or too-large positions give null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

}
