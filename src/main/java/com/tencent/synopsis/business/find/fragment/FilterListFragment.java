/*
 * Category page made of a title bar, a horizontal tab nav bound to a TabHost, and a ViewPager of
 * per-channel content fragments supplied by FilterPagerAdapter. onAttach parses "datakey" and
 * "filtervalue" from the "actionUrl" argument, and onCreateView wires the views, shows loading
 * tips and starts pagerAdapter.loadData. The adapter answers through handleFilterListResult, which
 * shows empty or error tips or syncs the nav tabs with the channel list. Pager and tab listeners
 * keep the pager, TabHost and indicator on the same index in both directions.
 */
package com.tencent.synopsis.business.find.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.ScreenUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.find.adapter.FilterPagerAdapter;
import com.tencent.synopsis.component.action.ActionUrlParser;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.indicator.HorizontalScrollNav;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.CustomerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发现页的筛选页，分类展示Channel
 */
public class FilterListFragment extends CommonFragment implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener, DataLoadListener {
    private static final String TAG = "FilterListFragment";
    @BindView(R.id.ctb_filter_title_bar) CommonTitleBar ctbFilterTitleBar;
    @BindView(R.id.nav_filter_list) HorizontalScrollNav navFilterList;
    @BindView(R.id.vp_filter_content) PullToRefreshViewPager vpFilterContent;
    @BindView(android.R.id.tabcontent) FrameLayout tabContent;
    @BindView(R.id.th_filter) TabHost thFilter;
    @BindView(R.id.category_content) RelativeLayout categoryContent;
    @BindView(R.id.ctv_tips) CommonTipsView ctvTips;
    private View viewRoot;
    CustomerViewPager vpContent;
    FilterPagerAdapter pagerAdapter;
    /**
     * True while onPageScrolled reports a non-zero offset; onPageSelected reads it to avoid
     * snapping the indicator in the middle of a drag.
     */
    private boolean pagerScrolling;//翻页的时候有可能传进来滚动值，是否正在滚动
    /**
     * Set after a failed first-page load and cleared on the next success; it stretches the
     * following ResumeRunnable delay from 50 ms to 1000 ms.
     */
    private boolean isNoNet = false;//是否处于没有网络状态
    private String dataKey;
    private String filterValue;
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    //连续点击Title时间控制
    public long startTime = 0;
    public long endTime = 0;
    public boolean isTiming = true;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            HashMap<String, String> params = ActionUrlParser.getParams(args.getString("actionUrl"));
            dataKey = params.get("datakey");
            filterValue = params.get("filtervalue");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isAdded() && getActivity() != null) {
            if (this.viewRoot == null) {
                this.viewRoot = LayoutInflater.from(this.getActivity())
                        .inflate(R.layout.fragement_find_filter, container, false);
            }
        }
        ButterKnife.bind(this, viewRoot);
        viewRoot.setBackgroundColor(getResources().getColor(R.color.white));
        // 4% of the screen width; a 1080 px screen gives (int)43.2 = 43 px of title padding.
        int padding = (int) (ScreenUtil.getScreenWidth(getActivity().getApplicationContext()) * 0.04);
        //****************TitleBar部分*****************//
        ctbFilterTitleBar.showBackButton();
        ctbFilterTitleBar.setTitlePadding(padding);
        ctbFilterTitleBar.setTitle(getResources().getString(R.string.find_category));
        ctbFilterTitleBar.showTitle();
        //返回Button
        ctbFilterTitleBar.setBackClickListener(new BackClickListener(this));
        ctbFilterTitleBar.setRightClickListener(new RightClickListener(this));
        ctbFilterTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        //连续点击返回当前页面顶部
        ctbFilterTitleBar.setTitleClickListener(new TitleBarListener(this));
        // TabHost.setup must run before navFilterList attaches tabs to this TabHost.
        thFilter.setup();
        thFilter.setOnTabChangedListener(this);
        navFilterList.setTabHost(thFilter);
        vpContent = (CustomerViewPager) vpFilterContent.getRefreshableView();
        vpContent.setPagingEnabled(true);
        vpContent.setVisibility(View.GONE);
        vpContent.addOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive.
        vpContent.setOffscreenPageLimit(2);
        pagerAdapter = new FilterPagerAdapter(getChildFragmentManager(), dataKey, filterValue);
        vpContent.setAdapter(pagerAdapter);
        pagerAdapter.setDataLoadListener(this);
        // The pager stays hidden and the tips view shows loading until handleFilterListResult
        // reports back.
        vpFilterContent.setVisibility(View.GONE);
        ctvTips.setVisibility(View.VISIBLE);
        ctvTips.showLoading(true);
        pagerAdapter.loadData();
        ctvTips.setOnClickListener(new TipsRetryListener(this));
        return viewRoot;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        navFilterList.scrollIndicator(position, positionOffset);
        // The offset is 0 only when a page sits exactly in place.
        pagerScrolling = positionOffset != 0;
    }

    @Override public void onPageSelected(int position) {
        thFilter.setCurrentTab(position);
        navFilterList.selectTab(position);
        final TabWidget tabWidget = thFilter.getTabWidget();
        final int oldFocusability = tabWidget.getDescendantFocusability();
        tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabWidget.setDescendantFocusability(oldFocusability);
        // During a drag onPageScrolled already moves the indicator, so the indicator is snapped
        // only when the page is settled.
        if (!pagerScrolling) {
            navFilterList.scrollIndicator(position, 0);
        }
        navFilterList.updateIndicator(true);
    }

    @Override public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            navFilterList.updateIndicator(true);
        }
    }

    @Override public void onTabChanged(String tabId) {
        int selectedIndex = thFilter.getCurrentTab();
        // A tab picked in the nav moves the pager to the same index.
        vpContent.setCurrentItem(selectedIndex);
    }

    @Override public final void handleFilterListResult(int errCode, boolean hasFilter, boolean hasNextPage, boolean isListEmpty) {
        Logger.d(TAG, "errCode = " + errCode + "isFirstPage" + hasFilter + "isHaveNextPage" + hasNextPage);
        // On success an empty list shows empty tips; otherwise the channels are synced and the
        // pager is revealed. A non-zero errCode changes the views only on a first-page load.
        if (errCode == 0) {
            if (isListEmpty) {
                //第一次加载列表为空，就show归类页面的错误视图
                ctvTips.showLoading(false);
                ctvTips.showEmpty("");
                vpFilterContent.setVisibility(View.GONE);
            } else {
                ArrayList<ChannelListItem> channelList = pagerAdapter.getChannelList();
                //只有在数据不同步的时候才通知PagerAdapter和Indicator改变，否则（重进并且数据相同）只显示ViewPager
                if (navFilterList.updateChannels(channelList, false)) {
                    thFilter.setCurrentTab(0);
                    thFilter.setOnTabChangedListener(this);
                    navFilterList.scrollIndicator(thFilter.getCurrentTab(), 0.0f);
                    pagerAdapter.notifyDataSetChanged();
                    pagerAdapter.updateFragments();
                    vpContent.setCurrentItem(thFilter.getCurrentTab(), false);
                    navFilterList.refreshTabs();
                }
                navFilterList.post(new ScrollToTopRunnable(this));
                //第一次因为是从错误页面跳转回来的，所以不能立刻执行仍然要展示错误View
                mHandler.postDelayed(new ResumeRunnable(this), isNoNet ? 1000 : 50);
            }
            // Cleared only after the delay above has read it, so the longer wait applies just to
            // the first success after an error.
            isNoNet = false;
        } else {
            //处理检测到网络连接，但是连接失败的事件
            if (hasFilter) {
                vpFilterContent.setVisibility(View.GONE);
                ctvTips.setVisibility(View.VISIBLE);
                isNoNet = true;
                ctvTips.showError();
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // release is static on HorizontalScrollNav and is called only when the nav was bound.
        if (navFilterList != null)
            HorizontalScrollNav.release();
    }

    //双击标题滑动到顶部
    public final void onTitleDoubleTap() {
        // The first tap records startTime; the second records endTime and re-arms the timer. Taps
        // at 0 and 600 ms scroll the current channel's list to top, while taps at 0 and 1500 ms do
        // nothing, and the next tap then starts a new pair.
        if (isTiming) {
            startTime = System.currentTimeMillis();
            isTiming = false;
        } else {
            endTime = System.currentTimeMillis();
            isTiming = true;
            if((endTime - startTime) < 1000){
                FilterContentFragment filterContentFragment = pagerAdapter.getFragment(thFilter.getCurrentTab());
                if(filterContentFragment.prlFilterList!=null){
                    filterContentFragment.prlFilterList.scrollToTop();
                }
            }
        }
    }
}
