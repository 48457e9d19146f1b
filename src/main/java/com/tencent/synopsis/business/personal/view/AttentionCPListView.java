/*
 * Keeps a horizontal RecyclerView of followed providers in step with attention changes.
 * providerList holds the entries, matched by account.accountid. onAttentionChanged appends a
 * provider whose likeState is 1 and removes one otherwise. It then shows, refreshes and scrolls
 * the list, or hides it when empty. Each constructor runs initView first, binding the recycler and
 * creating the adapter before any change can arrive.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：关注的CP列表
 */

public class AttentionCPListView extends RelativeLayout {

    /**
     * Created with this view in initView. getCpCount reports this adapter's item count, not
     * providerList's size.
     */
    CPListAdapter adapter;

    Context context;
    List<ProviderInfo> providerList = new ArrayList<>();
    @BindView(R.id.cp_list)
    RecyclerView recyclerView;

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
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CPListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Stays hidden until onAttentionChanged leaves at least one provider in the list.
        recyclerView.setVisibility(GONE);
    }

    /**
     * Gives false for an empty list or a null argument. Otherwise it scans every entry, even after
     * a hit, and gives true if any has the same account id.
     */
    private boolean containsProvider(ProviderInfo providerInfo) {
        boolean result = false;
        if (providerList != null && providerList.size() != 0 && providerInfo != null) {
            for (ProviderInfo item : providerList) {
                if (item.account.accountid.equals(providerInfo.account.accountid)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public final void onAttentionChanged(ProviderInfo providerInfo) {
        // Any likeState other than 1 is handled as an unfollow.
        if (providerInfo.attentionItem.likeState != 1) {
            Iterator<ProviderInfo> iterator = providerList.iterator();
            // An unfollow for a provider not in the list returns early, leaving visibility and the
            // adapter untouched.
            if (!containsProvider(providerInfo)) {
                return;
            }
            // 只移除第一个匹配的CP
            while (iterator.hasNext()) {
                ProviderInfo item = iterator.next();
                if (item.account.accountid.equals(providerInfo.account.accountid)) {
                    iterator.remove();
                    break;
                }
            }
        } else {
            // A provider already present by account id is not added again, so repeated follows
            // keep one entry, appended at the end.
            if (!containsProvider(providerInfo)) {
                providerList.add(providerInfo);
            }
        }

        if (providerList != null && providerList.size() > 0) {
            recyclerView.setVisibility(VISIBLE);
            adapter.notifyDataSetChanged();
            // Scrolls to the last entry, where a new follow is appended; with three providers, for
            // example, it scrolls to position 2.
            recyclerView.smoothScrollToPosition(providerList.size() - 1);
        } else {
            recyclerView.setVisibility(GONE);
        }
    }

    public final int getCpCount() {
        return this.adapter != null ? this.adapter.getItemCount() : 0;
    }
}
