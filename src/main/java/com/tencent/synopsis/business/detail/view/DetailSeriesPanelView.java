/*
 * Shows a video series as a row of group tabs above a vertical list of episodes, and keeps the
 * selection in step with the playing video. setData stores the groups, the data map and the
 * current vid, and builds the adapter on the first group. It then creates the tabs, hooks a
 * pre-draw listener that narrows the tab indicator, and calls selectVideo. Each later
 * VideoPlayEvent calls selectVideo again with the new vid. The reflected tab-strip fields are
 * filled in setData and read on every pre-draw; the listener is re-added on attach and removed on
 * detach.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public class DetailSeriesPanelView extends DetailBaseView implements ViewTreeObserver.OnPreDrawListener {
    @BindView(R.id.series_tablayout)
    protected TabLayout tabLayout;
    @BindView(R.id.title_bar)
    protected RelativeLayout rlTile;
    @BindView(R.id.panel_recyclerview)
    protected RecyclerView recyclerView;
    /**
     * Set by setData; selectVideo does nothing while it is null.
     */
    ArrayList<DetailListGroup> groups;
    Map<String, VideoDataList> videoDataMap;
    String currentVid;
    Context context;
    SeriesPanelAdapter adapter;
    /**
     * Index of the last group found to hold the selected vid; it stays 0 until a match.
     */
    int selectedIndex = 0;
    /**
     * Internal strip view of the TabLayout, read by reflection; while it is null, no indicator
     * resizing is registered on attach.
     */
    private View tabStrip;
    private Field indicatorRightField;
    private Field indicatorLeftField;
    /**
     * Target indicator width in pixels: 18dp converted for this screen.
     */
    private int indicatorPadding;

    public DetailSeriesPanelView(Context context) {
        super(context);
        initView(context);
    }

    public DetailSeriesPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_detail_series_panel, this);
        this.context = context;
        ButterKnife.bind(this);
        indicatorPadding = AppUtils.dpToPx(context, 18.0F);

    }

    /**
     * groups must hold at least one element, since the adapter starts on groups.get(0) and an
     * empty list throws.
     */
    public final void setData(ArrayList<DetailListGroup> groups, Map<String, VideoDataList> videoDataMap, String currentVid) {
        this.groups = groups;
        this.videoDataMap = videoDataMap;
        this.currentVid = currentVid;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new SeriesPanelAdapter(this, currentVid, groups.get(0));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setNestedScrollingEnabled(false);

        // A single group needs no tabs, so the tab row and the title bar are hidden; tabs are
        // added only for two or more groups.
        if (this.groups.size() < 2) {
            tabLayout.setVisibility(View.GONE);
            rlTile.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            rlTile.setVisibility(View.VISIBLE);
            for (DetailListGroup group : this.groups) {
                tabLayout.addTab(tabLayout.newTab().setText(group.title));
            }
        }


        // Five or more groups give a scrollable tab row, and four or fewer a fixed one.
        if (this.groups.size() > 4) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setOnTabSelectedListener(new DetailSeriesTabListener(this));

        // Reach into the tab strip to narrow the selection indicator before each draw
        try {
            // If any of these private fields is missing, the exception is caught and the indicator
            // keeps its default width.
            Field mTabsField = TabLayout.class.getDeclaredField("mTabStrip");
            mTabsField.setAccessible(true);
            indicatorLeftField = mTabsField.getType().getDeclaredField("mIndicatorLeft");
            indicatorLeftField.setAccessible(true);
            indicatorRightField = mTabsField.getType().getDeclaredField("mIndicatorRight");
            indicatorRightField.setAccessible(true);
            tabStrip = (View) mTabsField.get(tabLayout);
            mTabsField.setAccessible(true);
            if (tabStrip != null) {
                // Removing before adding keeps a single registration when setData runs more than
                // once.
                getViewTreeObserver().removeOnPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(this);
            }
            Logger.error("DetailSeriesPanelView", "addOnPreDrawListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectVideo(currentVid);
    }

    /**
     * Scans every group whose data list is in videoDataMap for an entry with this vid. Each match
     * moves the adapter and the tab row to that group, so when a vid sits in several groups the
     * last one wins. adapter.selectVideo is called even when no group matched, and each VideoInfo
     * needs a non-null vid or equals throws.
     */
    private void selectVideo(String vid) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (videoDataMap.containsKey(groups.get(i).dataKey)) {
                    ArrayList<VideoInfo> videoInfoList = videoDataMap.get(groups.get(i).dataKey).videoInfoList;
                    if (videoInfoList != null) {
                        for (VideoInfo info : videoInfoList) {
                            if (info.vid.equals(vid)) {
                                if (adapter != null) {
                                    selectedIndex = i;
                                    adapter.selectGroup(groups.get(i));
                                    // Guards against having fewer tabs than groups, as with a
                                    // single group, where no tabs were added.
                                    if (tabLayout.getTabCount() > i) {
                                        tabLayout.setScrollPosition(i, 0, false);
                                        tabLayout.getTabAt(i).select();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.selectVideo(vid);
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        try {
            int left  = ((Integer) indicatorLeftField.get(tabStrip));
            int right = ((Integer) indicatorRightField.get(tabStrip));

            int mid = (left + right) / 2;
            left = mid - indicatorPadding / 2;
            right = mid + indicatorPadding / 2;
            indicatorLeftField.set(tabStrip, left);
            indicatorRightField.set(tabStrip, right);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        if (event != null && event.getVideoInfo() != null) {
            selectVideo(event.getVideoInfo().vid);
        }
    }

    /**
     * Re-registers the listener removed in onDetachedFromWindow, removing it first to avoid a
     * duplicate.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabStrip != null) {
            getViewTreeObserver().removeOnPreDrawListener(this);
            getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rebinds the list each time the window becomes visible again.
        if (visibility == VISIBLE && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
