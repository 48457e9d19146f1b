package com.tencent.synopsis.business.find.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.AppContextHolder;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.album.RankRecyclerAdapter;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindRankList;
import com.tencent.synopsis.onaview.callback.ViewCallback;

/**
 * Horizontal rank-list card. The constructors inflate the layout and attach a RankRecyclerAdapter
 * that has an action view. onComponentEvent passes the click listener on to that adapter.
 * onObjectEvent hands each ONAFindRankList to the adapter, together with a padding equal to 4% of
 * the screen width.
 */
public class ONAFindRankListView extends RelativeLayout implements ViewCallback {

    private RecyclerView rankList;//榜单的列表
    private OnViewActionClickListener viewData;
    private int padding;
    private RankRecyclerAdapter rankAdapter;

    public ONAFindRankListView(Context context) {
        super(context);
        initView(context);
    }

    public ONAFindRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The action view is inflated with the RecyclerView as parent so it gets matching layout
     * params, but it is not attached; it is only handed to the adapter.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_find_rank, this);
        rankList= (RecyclerView) findViewById(R.id.rlv_find_rank_list);
        computePadding();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平
        rankList.setLayoutManager(layoutManager);

        rankAdapter = new RankRecyclerAdapter(context);
        rankList.setAdapter(rankAdapter);
        View actionView = LayoutInflater.from(context).inflate(R.layout.layout_rank_actionbar, rankList, false);
        rankAdapter.setActionView(actionView);
    }



    @Override
    public void onComponentEvent(OnViewActionClickListener viewData) {
        this.viewData = viewData;
        rankAdapter.setActionListener(this.viewData);
    }

    @Override
    public void onObjectEvent(Object object) {
        // Objects of any other type are ignored, and the adapter keeps its previous list.
        if(object instanceof ONAFindRankList){
            ONAFindRankList rankList = (ONAFindRankList)object;
            // setScreenWidth receives the 4% padding value, not the full width, and it is set
            // before the list.
            rankAdapter.setScreenWidth(padding);
            rankAdapter.setRankList(rankList);
        }

    }

    /**
     * Uses the application context rather than the view's own. Example: a 1080 px wide screen
     * gives 43.2, truncated to 43 px.
     */
    private void computePadding(){
        Context context = AppContextHolder.appContext;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        padding = (int) (screenWidth * 0.04);
    }

}
