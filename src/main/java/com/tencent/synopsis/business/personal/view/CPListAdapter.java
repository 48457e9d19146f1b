package com.tencent.synopsis.business.personal.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.view.TXImageView;

/**
 * The followed providers of an AttentionCPListView, one avatar and name each; a tap on the avatar
 * opens the provider's page. It reads the view's providerList, so the view's changes show after
 * notifyDataSetChanged.
 */
class CPListAdapter extends RecyclerView.Adapter<CPListAdapter.CPViewHolder> {
    private final AttentionCPListView listView;

    CPListAdapter(AttentionCPListView listView) {
        this.listView = listView;
    }

    @NonNull
    @Override
    public CPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CPViewHolder(LayoutInflater.from(listView.context).inflate(R.layout.layout_attent_cp_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CPViewHolder holder, int position) {
        ProviderInfo providerInfo = listView.providerList.get(position);
        holder.avatar.loadImage(providerInfo.faceImageURL, R.drawable.head_place_holder);
        holder.name.setText(providerInfo.name);
        holder.avatar.setOnClickListener(v -> ActionManager.doAction2(providerInfo.action, listView.context));
    }

    @Override
    public int getItemCount() {
        return listView.providerList == null ? 0 : listView.providerList.size();
    }

    static class CPViewHolder extends RecyclerView.ViewHolder {
        final TXImageView avatar;
        final TextView name;

        CPViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_actor_avatar);
            name = itemView.findViewById(R.id.tv_actor_name);
        }
    }
}
