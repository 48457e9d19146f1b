/*
 * Hosts the ranking screen: a title bar, a scrollable tab strip and a pager with one page per
 * ranking channel. The datakey from the actionUrl argument goes to a FilterPagerAdapter2, whose
 * load reports back to onDataLoaded. On success the channel list becomes the tabs and pages; on a
 * first-page error a retryable tip replaces the pager. Page-change and tab-change callbacks keep
 * the pager, the TabHost and the navigation strip on the same index, and scrollListToTop treats
 * two calls within one second as a request to scroll the current page's list to the top.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.ScreenUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.find.adapter.FilterPagerAdapter2;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.ErrorCodeUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.indicator.HorizontalScrollNav;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.CustomerViewPager;

import java.util.ArrayList;

public class RankingListFragment extends CommonFragment implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener, DataLoadListener {
    @BindView(R.id.category_content)
    RelativeLayout categoryContent;
    @BindView(R.id.ctb_filter_title_bar)
    CommonTitleBar ctbFilterTitleBar;
    @BindView(R.id.ctv_tips)
    CommonTipsView ctvTips;
    private String dataKey;
    @BindView(R.id.nav_filter_list)
    HorizontalScrollNav navFilterList;
    FilterPagerAdapter2 pagerAdapter;
    /**
     * True while a page is partly offset; lets onPageSelected skip snapping the strip mid-swipe.
     */
    private boolean pagerScrolling;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabContent;
    @BindView(R.id.th_filter)
    TabHost thFilter;
    private View viewRoot;
    @BindView(R.id.vp_filter_content)
    PullToRefreshViewPager vpFilterContent;
    CustomerViewPager vpContent;
    /**
     * Set after a failed first load, so the next successful load waits 1000 ms instead of 50 ms
     * before its delayed runnable.
     */
    private boolean isNoNet = false;
    /**
     * startTime, endTime and waitingSecondTap hold the double-tap state used by scrollListToTop.
     */
    public long startTime = 0;
    public long endTime = 0;
    public boolean waitingSecondTap = true;
    /**
     * Posts runnables on the main thread's looper; onDataLoaded uses it for the delayed load step.
     */
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Precondition: the URL must carry parameters, as RankingActivity checks before
            // creating this fragment.
            this.dataKey = (String) ActionManager.getActionParams(arguments.getString("actionUrl")).get("datakey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates only while attached with an activity and no earlier root, so a re-created view
        // reuses the first root.
        if (!(!isAdded() || getActivity() == null || this.viewRoot != null)) {
            this.viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_find_filter, (ViewGroup) null);
        }
        ButterKnife.bind(this, this.viewRoot);
        this.viewRoot.setBackgroundColor(getResources().getColor(R.color.white));
        // 4% of the screen width, truncated: a 720 px wide screen gives 28 px of side padding.
        int titlePadding = (int) (ScreenUtil.getScreenWidth(getActivity().getApplicationContext()) * 0.04d);
        this.ctbFilterTitleBar.initStyle();
        this.ctbFilterTitleBar.setHorizontalPadding(titlePadding);
        this.ctbFilterTitleBar.setTitle(getResources().getString(R.string.find_ranking));
        this.ctbFilterTitleBar.setOnBackClickListener(new TitleBarBackListener(this));
        this.ctbFilterTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        this.ctbFilterTitleBar.setOnTitleActionListener(new TitleBarActionListener(this));
        // TabHost needs setup before tabs can be added, so it runs ahead of the listener and strip
        // wiring.
        this.thFilter.setup();
        this.thFilter.setOnTabChangedListener(this);
        this.navFilterList.setupWithTabHost(this.thFilter);
        this.vpContent = (CustomerViewPager) this.vpFilterContent.getRefreshableView();
        this.vpContent.setScrollable(true);
        // The pager and its wrapper start hidden, and the tip view shows loading, while the first
        // load runs.
        this.vpContent.setVisibility(View.GONE);
        this.vpContent.addOnPageChangeListener(this);
        this.pagerAdapter = new FilterPagerAdapter2(getChildFragmentManager(), this.dataKey);
        this.vpContent.setAdapter(this.pagerAdapter);
        this.pagerAdapter.setDataLoadListener(this);
        this.vpFilterContent.setVisibility(View.GONE);
        this.ctvTips.setVisibility(View.VISIBLE);
        this.ctvTips.showLoading(true);
        this.pagerAdapter.loadData();
        this.ctvTips.setOnClickListener(new TipsRetryListener2(this));
        return this.viewRoot;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.navFilterList.scrollToTab(position, positionOffset);
        // An offset of 0 means the page has settled; any other value marks a swipe in progress.
        this.pagerScrolling = positionOffset != 0.0f;
    }

    @Override
    public void onPageSelected(int position) {
        this.thFilter.setCurrentTab(position);
        this.navFilterList.setSelectedTab(position);
        TabWidget tabWidget = this.thFilter.getTabWidget();
        int descendantFocusability = tabWidget.getDescendantFocusability();
        // The saved value is restored right away, so the widget ends with its original setting.
        tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabWidget.setDescendantFocusability(descendantFocusability);
        // During a swipe onPageScrolled already moves the strip, so the strip is snapped here only
        // once the page has settled.
        if (!this.pagerScrolling) {
            this.navFilterList.scrollToTab(position, 0.0f);
        }
        this.navFilterList.updateTabs(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager's idle state, so the strip is refreshed once a swipe ends.
        if (state == 0) {
            this.navFilterList.updateTabs(true);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab selection moves the pager, and onPageSelected moves the tab back to the same index,
        // keeping the two in step.
        this.vpContent.setCurrentItem(this.thFilter.getCurrentTab());
    }

    @Override
    public final void onDataLoaded(int errCode, boolean isFirstPage, boolean hasNextPage, boolean isEmpty) {
        if (errCode == 0) {
            // An empty channel list shows the empty tip and keeps the pager hidden.
            if (isEmpty) {
                this.ctvTips.showLoading(false);
                this.ctvTips.showEmpty("");
                this.vpFilterContent.setVisibility(View.GONE);
            } else {
                int currentIndex = this.pagerAdapter.getCurrentIndex();
                ArrayList<ChannelListItem> channelList = this.pagerAdapter.getChannelList();
                // Syncing runs only when setTabItems returns true: the adapter's current index
                // goes to the TabHost first, then the strip, the pager adapter and the pager
                // follow it, the pager without animation.
                if (this.navFilterList.setTabItems(channelList, false)) {
                    this.thFilter.setCurrentTab(currentIndex);
                    this.thFilter.setOnTabChangedListener(this);
                    this.navFilterList.scrollToTab(this.thFilter.getCurrentTab(), 0.0f);
                    this.pagerAdapter.notifyDataSetChanged();
                    this.vpContent.setCurrentItem(this.thFilter.getCurrentTab(), false);
                    this.navFilterList.notifyTabsChanged();
                }
                this.navFilterList.post(new ScrollToTopRunnable2(this));
                this.mHandler.postDelayed(new DelayedLoadRunnable(this), this.isNoNet ? 1000L : 50L);
            }
            // Cleared only on success, so one failure affects the delay of the next successful
            // load only.
            this.isNoNet = false;
        } else if (isFirstPage) {
            this.isNoNet = true;
            this.vpFilterContent.setVisibility(View.GONE);
            this.ctvTips.setVisibility(View.VISIBLE);
            if (!ErrorCodeUtil.isNetworkError(errCode)) {
                this.ctvTips.showLoadError();
            } else {
                this.ctvTips.showNetworkError();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.navFilterList != null) {
            // Static release on the strip class, run only when the view was bound.
            HorizontalScrollNav.release();
        }
    }

    /**
     * Works on pairs of calls: the first records a time, and the second checks the gap and always
     * rearms. Example: calls at 0 ms and 600 ms scroll the list; calls at 0 ms and 1500 ms do
     * nothing, and the next call starts a new pair.
     */
    public final void scrollListToTop() {
        if (this.waitingSecondTap) {
            this.startTime = System.currentTimeMillis();
            this.waitingSecondTap = false;
            return;
        }
        this.endTime = System.currentTimeMillis();
        this.waitingSecondTap = true;
        if (this.endTime - this.startTime < 1000) {
            // Takes the page fragment of the current tab and scrolls its list to the first row
            // when its view is bound.
            RankContentFragment fragment = this.pagerAdapter.getFragment(this.thFilter.getCurrentTab());
            if (fragment.pslRankContent != null) {
                ((ListView) fragment.pslRankContent.getRefreshableView()).smoothScrollToPosition(0, 0);
            }
        }
    }
}
