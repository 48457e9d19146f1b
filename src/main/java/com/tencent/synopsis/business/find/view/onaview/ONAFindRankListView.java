/*
 * Shows a horizontally scrolling rank list inside this layout, driven by a RankListAdapter.
 * initView inflates the layout, wires the RecyclerView to the adapter and gives the adapter a
 * footer view. setComponent forwards the ActionEvent to the adapter. bindData then hands it the
 * side padding and the ONAFindRankList.
 */
package com.tencent.synopsis.business.find.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.app.ScreenConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.adapter.RankListAdapter;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindRankList;
import com.tencent.synopsis.onaview.base.ONAView;

/**
 * 排行榜列表
 */

public class ONAFindRankListView extends RelativeLayout implements ONAView {

    private RecyclerView rankList;
    private RankListAdapter rankAdapter;
    private ActionEvent component;
    private int itemPadding;

    public ONAFindRankListView(Context context) {
        super(context);
        initView(context);
    }

    public ONAFindRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views under this view, so findViewById
        // can find the list just below.
        LayoutInflater.from(context).inflate(R.layout.view_ona_find_rank, this);
        rankList = (RecyclerView) findViewById(R.id.rlv_find_rank_list);
        // Side padding is 4% of the screen width, truncated to int: a 1080 px wide screen gives 43
        // px.
        itemPadding = (int) (DisplayUtil.getScreenWidth(ScreenConfig.appContext) * 0.04);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rankList.setLayoutManager(mLayoutManager);
        rankAdapter = new RankListAdapter(context);
        rankList.setAdapter(rankAdapter);
        // The footer is inflated with rankList as parent but not attached, so it gets the list's
        // layout params while the adapter decides where it goes.
        View foot = LayoutInflater.from(context).inflate(R.layout.layout_rank_actionbar, rankList, false);
        rankAdapter.setFooterView(foot);
    }

    @Override
    public final void setComponent(final ActionEvent component) {
        this.component = component;
        rankAdapter.setActionEvent(this.component);
    }

    @Override
    public final void bindData(final Object obj) {
        if (obj instanceof ONAFindRankList) {
            // Padding is set before setData so the items built from the new data use it.
            rankAdapter.setItemPadding(itemPadding);//设置左右padding
            rankAdapter.setData((ONAFindRankList) obj);
        }
    }

}
