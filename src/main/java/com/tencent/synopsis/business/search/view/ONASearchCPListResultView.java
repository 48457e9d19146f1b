/*
 * Shows one search result row as a horizontal, scrollable list of content providers. Data arrives
 * through onObjectEvent as an ONASearchCPListResult, and its provider list goes to CPListAdapter.
 * The adapter fills one holder per provider with the avatar, name and action, while
 * CPItemDecoration spaces the items. Each holder gets its click listener once, when it is created.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchCPListResult;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchResultCPBasicInfo;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.TXImageView;

import java.util.List;

public class ONASearchCPListResultView extends FrameLayout implements ViewCallback {
    private CPListAdapter adapter;
    @BindView(R.id.rcyc_search_result_cp_list)
    RecyclerView mRecyclerView;
    /**
     * Holds the same list reference as the adapter; both are set together in onObjectEvent.
     */
    List<SearchResultCPBasicInfo> providerInfos;

    public ONASearchCPListResultView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ona_search_cp_list_layout, this, true);
        ButterKnife.bind(this);
        // Horizontal and not reversed, so providers run left to right in list order.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no data, so the row stays empty until onObjectEvent runs.
        this.adapter = new CPListAdapter(this, (byte) 0);
        this.mRecyclerView.addItemDecoration(new CPItemDecoration(this));
        this.mRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public final void onObjectEvent(Object data) {
        // Null data or any other type is ignored, so the current list stays shown. A null
        // providerInfos is accepted, and the adapter then reports zero items.
        if ((data != null) && ((data instanceof ONASearchCPListResult))) {
            ONASearchCPListResult cpList = (ONASearchCPListResult) data;
            providerInfos = cpList.providerInfos;
            adapter.setData(cpList.providerInfos);
        }
    }

    /** One provider: avatar and name; a tap runs the provider's action. */
    static class ListViewHolder extends RecyclerView.ViewHolder {
        final TXImageView avatar;
        final TextView name;
        Action action;

        ListViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.search_cp_list_avatar);
            name = itemView.findViewById(R.id.search_cp_list_name);
        }
    }

    /** The providers of the result row, in the order the server sends them. */
    static class CPListAdapter extends RecyclerView.Adapter<ListViewHolder> {
        private final ONASearchCPListResultView view;
        private List<SearchResultCPBasicInfo> data;

        CPListAdapter(ONASearchCPListResultView view, byte unused) {
            this.view = view;
        }

        /**
         * Stores the caller's list without copying it and rebinds every row. Later changes to that
         * list appear only after another notify.
         */
        void setData(List<SearchResultCPBasicInfo> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ListViewHolder holder = new ListViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_cp_list, parent, false));
            // The listener receives the holder itself. Rebinding later changes only the holder's
            // fields, not the listener.
            holder.itemView.setOnClickListener(new CpListClickListener(holder, view));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
            SearchResultCPBasicInfo info = data.get(position);
            // A provider without info still resets all three fields, so a recycled holder never
            // shows or acts on the previous provider.
            if (info.providerInfo != null) {
                holder.avatar.loadImage(info.providerInfo.faceImageURL, R.drawable.login_default);
                holder.name.setText(info.providerInfo.name);
                holder.action = info.providerInfo.action;
            } else {
                holder.avatar.loadImage("", R.drawable.login_default);
                holder.name.setText("");
                holder.action = null;
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero until setData supplies a non-null list.
            return data == null ? 0 : data.size();
        }
    }

    /** Even gaps between the providers. */
    static class CPItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        CPItemDecoration(ONASearchCPListResultView view) {
            // 8 dp converted to pixels and truncated: density 2.0 gives 16, and 1.5 gives 12.
            space = (int) (8 * view.getResources().getDisplayMetrics().density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the space on both sides and none above or below. Neighbours therefore
            // sit twice the space apart, and the first and last items sit one space from the
            // edges.
            outRect.set(space, 0, space, 0);
        }
    }
}
