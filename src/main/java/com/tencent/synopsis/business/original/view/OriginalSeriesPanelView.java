/*
 * Secondary panel listing every episode of an original series in a RecyclerView grid. It reuses
 * the more-panel layout but hides that layout's pull-to-refresh list and tips view. initView
 * computes a column count from the screen width; bindSeries picks a one-column or multi-column
 * grid and an adapter type from panelType, then installs a new OriginalSeriesAdapter. The panel is
 * registered on the "PlayDetail" bus while attached, and hidePanel posts a SignalEvent on that
 * bus, so hidePanel depends on onAttachedToWindow having run.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.business.original.adapter.OriginalSeriesAdapter;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description 原创电影更多剧集 二级页
 */

public class OriginalSeriesPanelView extends DetailBasePanelView {

    protected EventBus eventBus;
    protected Context context;
    /**
     * Screen width divided by 55dp, rounded down. At 1080px and density 3, 55dp is 165px, giving
     * 1080 / 165 = 6 columns.
     */
    int columnCount;
    private OriginalSeriesAdapter adapter;
    private TextView groupTitle;
    private TextView subTitle;

    public OriginalSeriesPanelView(Context context) {
        super(context);
        initView(context);
    }

    public OriginalSeriesPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_detail_more_panel,this);
        anchorView = findViewById(R.id.layout_hide_float);
        recyclerView = (RecyclerView) findViewById(R.id.panel_recyclerview);
        contentView = findViewById(R.id.title_bar);
        groupTitle = (TextView) findViewById(R.id.group_title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        PullToRefreshSimpleListView refreshListView = (PullToRefreshSimpleListView) findViewById(R.id.pull_refresh_list_view);
        refreshListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        CommonTipsView tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setVisibility(View.GONE);
        initGestures();
        columnCount = DisplayUtils.getScreenWidth(context) / DisplayUtils.intDpToPx(context, 55);
        ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams())
                .setMargins(DisplayUtils.intDpToPx(context, 15), 0, 0, 0);
    }

    /**
     * 绑定视频剧集的信息
     * @param videoList 所有剧集的信息
     * @param filmId 剧集id
     * @param title 此面板的名称
     * @param subTitleText 此面板的副标题
     * @param type 此期视频的类型
     * @param componentGroupId 该面板的id
     * @param panelType 为2时单列展示，否则按屏宽多列展示
     */
    public void bindSeries(OriginalCache.CacheEntry videoList,String filmId,String title,String subTitleText,String type,String componentGroupId,int panelType) {
        // When the cache entry or its video list is null, only the titles are set and the existing
        // layout manager and adapter stay in place.
        if (videoList!=null){
            if (videoList.getVideos()!=null){
                int adapterType;
                // panelType 2 gives a single column and adapter type 4; any other value uses
                // columnCount columns and adapter type 3.
                if (panelType==2) {
                    adapterType=4;
                    GridLayoutManager layoutManager = new GridLayoutManager(context,1);
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                }else {
                    adapterType=3;
                    GridLayoutManager seriesGrgdLayout = new GridLayoutManager(context, columnCount);
                    seriesGrgdLayout.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(seriesGrgdLayout);
                }
                // Each bind creates a new adapter that replaces the previous one.
                adapter = new OriginalSeriesAdapter(context, recyclerView, videoList.getVideos(),filmId,type,componentGroupId,adapterType);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        groupTitle.setText(title);
        subTitle.setText(subTitleText);
    }

    public void createHideAnimator() {
        showPanel(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bus is fetched on attach. Registration needs at least one @Subscribe method, which
        // onBaseSubscribe provides.
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach that had no matching attach.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void hidePanel(boolean paramBoolean) {
        super.hidePanel(paramBoolean);
        // eventBus is assigned only in onAttachedToWindow.
        eventBus.post(new SignalEvent("OriginalSeriesPanelView"));
    }

    @Subscribe
    public void onBaseSubscribe(BaseDetailEvent paramBaseDetailEvent) {

    }

}
