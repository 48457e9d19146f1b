package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchCPListResult;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchResultCPBasicInfo;
import com.tencent.synopsis.onaview.base.ONAView;

import java.util.List;

/**
 * Horizontal row of search-result providers shown in a RecyclerView.
 */
public class ONASearchCPListResultView extends FrameLayout implements ONAView {
    private CPListAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    List<SearchResultCPBasicInfo> providerInfos;

    public ONASearchCPListResultView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ona_search_cp_list_layout, this, true);
        ButterKnife.bind(this);
        // Horizontal and not reversed, so the first provider sits at the start edge.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new CPListAdapter(this, (byte) 0);
        this.mRecyclerView.addItemDecoration(new CPItemDecoration(this));
        this.mRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onActionEvent(ActionEvent actionEvent) {

    }

    @Override
    public final void bindData(Object data) {
        // Null or data of another type is ignored, so the previous list stays shown. providerInfos
        // keeps the same list reference that is handed to the adapter.
        if ((data != null) && ((data instanceof ONASearchCPListResult))) {
            ONASearchCPListResult cpList = (ONASearchCPListResult) data;
            providerInfos = cpList.providerInfos;
            adapter.setData(cpList.providerInfos);
        }
    }
}
