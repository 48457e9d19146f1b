/*
 * Horizontal strip of followed providers that the placeholder view hosts. initView inflates the
 * layout, binds the RecyclerView, gives it a horizontal LinearLayoutManager and the inner adapter,
 * and hides it. The adapter reads the view's providers list directly, so the list is state shared
 * between the outer view and the adapter. updateProviders adds or removes one provider by account
 * id, according to its like state, and then shows the strip and scrolls to the end, or hides it
 * when the list is empty. Tapping an avatar runs that provider's action through ActionManager.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttentionCPListView extends RelativeLayout {

    private Context context;

    /**
     * The adapter has no copy of its own; every change to this list must be followed by
     * notifyDataSetChanged, as updateProviders does, or the RecyclerView shows stale rows.
     */
    private List<ProviderInfo> providers = new ArrayList<>();

    @BindView(R.id.cp_list)
    RecyclerView recyclerView;

    ProviderAdapter adapter;


    public AttentionCPListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AttentionCPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_attention_cp_list, this);
        // Binding must come after inflate, because it looks up R.id.cp_list among the children
        // just inflated; recyclerView is null before this call.
        ButterKnife.bind(this);
        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);
        adapter = new ProviderAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The strip starts hidden and becomes visible only when updateProviders leaves at least
        // one provider in the list.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Empties the strip and detaches its adapter, for a page that is going away.
     */
    public final void release() {
        // The adapter field is kept, so getProviderCount afterwards reads the emptied list and
        // returns 0.
        providers.clear();
        recyclerView.setAdapter(null);
        recyclerView.setVisibility(GONE);
    }

    class ProviderAdapter extends RecyclerView.Adapter<ProviderViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ProviderViewHolder holder, int position) {
            bindProvider(holder, position);
        }

        @NonNull
        @Override
        public ProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        @NonNull
        public ProviderViewHolder buildViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            ProviderViewHolder holder = new ProviderViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_attent_cp_info_item, parent, false));
            // Provider names are capped at two lines.
            holder.name.setMaxLines(2);
            return holder;
        }

        public void bindProvider(@NonNull ProviderViewHolder holder, int position) {
            // Positions outside the list are ignored rather than thrown on.
            if (providers == null || position < 0 || position >= providers.size()) {
                return;
            }
            // An empty URL is only logged; loadImage is still called, with the placeholder
            // drawable as fallback.
            if (TextUtils.isEmpty(providers.get(position).faceImageURL)) {
                Logger.debug("zmy.AttentionCPListView", "imageUrl -- null");
            }
            holder.avatar.loadImage(providers.get(position).faceImageURL, R.drawable.head_place_holder);
            holder.name.setText(providers.get(position).name);
            // The listener is built from this adapter and the position at bind time; each list
            // change is followed by notifyDataSetChanged, so holders rebind with current
            // positions.
            holder.avatar.setOnClickListener(ProviderItemClickListener.create(this, position));
        }

        /**
         * Re-checks the position, since the list may have shrunk after the item was bound.
         */
        void onProviderClick(int position) {
            if (providers != null && position >= 0 && position < providers.size()) {
                ActionManager.doAction2(providers.get(position).action, context);
            }
        }

        @Override
        public int getItemCount() {
            return providers != null ? providers.size() : 0;
        }

    }

    class ProviderViewHolder extends RecyclerView.ViewHolder {
        public TXImageView avatar;
        public TextView name;

        public ProviderViewHolder(View itemView) {
            super(itemView);
            avatar = (TXImageView) itemView.findViewById(R.id.iv_actor_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_actor_name);
        }
    }

    /**
     * Compares account.accountid with equals, so each provider and its account must be non-null; a
     * null argument or an empty list gives false.
     */
    private boolean containsProvider(ProviderInfo providerInfo) {
        boolean hasProvider = false;
        if (providers != null && providers.size() != 0 && providerInfo != null) {
            for (ProviderInfo item : providers) {
                if (item.account.accountid.equals(providerInfo.account.accountid)) {
                    hasProvider = true;
                }
            }
        }
        return hasProvider;
    }

    /**
     * likeState 0 (the state for which the item view shows its follow button) removes the
     * provider; any other value appends it unless its account id is already present, so ids stay
     * unique. Example: list [A, B], event for B with likeState 0 gives [A] and scrolls to index 0;
     * event for C with likeState 1 gives [A, B, C] and scrolls to index 2.
     */
    public void updateProviders(ProviderInfo providerInfo) {
        if (providerInfo.attentionItem.likeState == 0) {
            Iterator<ProviderInfo> it = providers.iterator();
            // A provider not in the list means there is nothing to remove, and visibility is left
            // as it was.
            if (!containsProvider(providerInfo)) {
                return;
            }
            while (it.hasNext()) {
                ProviderInfo providerItem = it.next();
                if (providerItem.account.accountid.equals(providerInfo.account.accountid)) {
                    it.remove();
                    // Only the first match is removed; ids are unique because of the check before
                    // add.
                    break;
                }
            }
        } else {
            if (!containsProvider(providerInfo)) {
                providers.add(providerInfo);
            }
        }

        if (providers != null && providers.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Scrolls to the last index, where an added provider was appended.
            recyclerView.smoothScrollToPosition(providers.size() - 1);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts through the adapter, so the result is 0 if the adapter is null.
     */
    public int getProviderCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }
}
