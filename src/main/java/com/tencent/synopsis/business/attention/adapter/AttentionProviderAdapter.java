/*
 * RecyclerView adapter that shows provider records, one RecItemView per row, and passes follow and
 * unfollow taps on to an outside callback. setProviders replaces the whole list and redraws every
 * row. Binding gives each row its provider and registers the adapter itself, with the row's
 * position, as that row's callback. onFollow and onUnfollow then pass that position to the
 * listener from setListener, and drop the event if no listener is set.
 */
package com.tencent.synopsis.business.attention.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.attention.callback.AttentionCallback;
import com.tencent.synopsis.business.attention.view.RecItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

import java.util.ArrayList;

public class AttentionProviderAdapter extends RecyclerView.Adapter implements AttentionCallback {
    private ArrayList<ProviderInfo> providers;
    private Context context;

    public AttentionProviderAdapter(Context c){
        context = c;
        // The field has no initializer, so this branch always runs. Nothing reassigns the list
        // afterwards, so it stays non-null for getItemCount and bindItem.
        if (providers == null) {
            providers = new ArrayList<>();
        }
    }

    @Override
    public void onFollow(int pos) {
        if (listener != null) {
            listener.onFollow(pos);
        }
    }

    @Override
    public void onUnfollow(int pos) {
        if (listener != null) {
            listener.onUnfollow(pos);
        }
    }

    public void setProviders(ArrayList<ProviderInfo> list){
        // Clearing first means a null or empty argument leaves the adapter empty instead of
        // keeping old rows. The elements are copied in, so later changes to the caller's list only
        // appear after another setProviders call.
        providers.clear();
        if (!StringUtil.isEmptyCollection(list)) {
            providers.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    private AttentionCallback listener;

    public void setListener(AttentionCallback l){
        listener = l;
    }

    class ProviderViewHolder extends RecyclerView.ViewHolder {

        ProviderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ProviderViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same view type. It is built with the
        // constructor's context, not the parent's.
        return new ProviderViewHolder(new RecItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are created.
        bindItem((ProviderViewHolder) holder, position);
    }

    public void bindItem(@NonNull ProviderViewHolder holder, int pos) {
        // Returns without binding for a foreign view or a position past the list, which can occur
        // if a bind races a shrink. The row then keeps whatever it showed before.
        if (!(holder.itemView instanceof RecItemView) || pos >= providers.size()) {
            return;
        }

        ((RecItemView) holder.itemView).bindProvider(providers.get(pos));
        ((RecItemView) holder.itemView).setCallback(this, pos);
    }

    @Override
    public int getItemCount() {
        // Returns the size of the live list, which notifyDataSetChanged in setProviders tells the
        // RecyclerView to reread.
        return providers.size();
    }
}
