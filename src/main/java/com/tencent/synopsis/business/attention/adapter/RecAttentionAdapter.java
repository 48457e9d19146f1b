/*
 * RecyclerView adapter that shows recommended attention items, one RecAttentionItemView per row,
 * from a list that setItems replaces wholesale and then redraws. Unlike the provider adapter, it
 * wires no callbacks: binding only hands each row its item.
 */
package com.tencent.synopsis.business.attention.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.attention.view.RecAttentionItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecAttentionItem;

import java.util.ArrayList;
import java.util.List;

public class RecAttentionAdapter extends RecyclerView.Adapter {
    private List<RecAttentionItem> items;
    private Context context;

    public RecAttentionAdapter(Context c){
        context = c;
        // There is no field initializer, so this always creates the list. The list is never
        // reassigned, so later reads never see null.
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    public void setItems(List<RecAttentionItem> list) {
        // Clearing first makes a null or empty argument empty the adapter. The elements are copied
        // in, not the list itself.
        items.clear();
        if (!StringUtil.isEmptyCollection(list)) {
            items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    class RecAttentionViewHolder extends RecyclerView.ViewHolder {

        RecAttentionViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public RecAttentionViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every row is built with the constructor's context.
        return new RecAttentionViewHolder(new RecAttentionItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecAttentionViewHolder) holder, position);
    }

    public void bindItem(@NonNull RecAttentionViewHolder holder, int pos) {
        // A foreign view or an out-of-range position leaves the row unbound, still showing its
        // previous content.
        if (!(holder.itemView instanceof RecAttentionItemView) || pos >= items.size()) {
            return;
        }

        ((RecAttentionItemView) holder.itemView).bindData(items.get(pos));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
