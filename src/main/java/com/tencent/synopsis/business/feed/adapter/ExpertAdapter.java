/*
 * Feeds a list of ProviderInfo entries into a RecyclerView, one ExpertItemView per entry.
 * setProviders copies the caller's list into the adapter's own list and refreshes. Each bound row
 * then receives its matching provider through bindProvider.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.feed.view.ExpertItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

import java.util.ArrayList;

public class ExpertAdapter extends RecyclerView.Adapter<ExpertAdapter.ExpertViewHolder> {

    /**
     * The adapter owns this copy and fills it in place rather than replacing it, so it is never
     * null.
     */
    private ArrayList<ProviderInfo> providers = new ArrayList<>();
    private Context context;
    
    public ExpertAdapter(Context context) {
        this.context = context;
    }

    public void setProviders(ArrayList<ProviderInfo> providers) {
        // An empty list is ignored, and the rows already shown stay. Passing the internal list
        // itself is skipped because clear() would empty it before addAll could copy from it.
        if (!StringUtil.isEmptyCollection(providers) && providers != this.providers) {
            this.providers.clear();
            this.providers.addAll(providers);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    @NonNull
    @Override
    public ExpertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertViewHolder(new ExpertItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertViewHolder holder, int position) {
        if (position < providers.size()
                && holder.itemView instanceof ExpertItemView) {
            ((ExpertItemView) holder.itemView).bindProvider(providers.get(position));
        }
    }


    class ExpertViewHolder extends RecyclerView.ViewHolder {

        ExpertViewHolder(View itemView) {
            super(itemView);
        }
    }
}
