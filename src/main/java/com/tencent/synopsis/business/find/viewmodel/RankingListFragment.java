/*
 * Shows the ranking page: a title bar, a horizontal tab navigator and a view pager of ranking
 * lists backed by RankPagerAdapter. The adapter is keyed by the datakey parameter of the actionUrl
 * argument. onCreateView binds the views, then setupViewPager hides the pager behind a loading
 * tips view and starts the load. onLoadFinish fills the navigator with channel titles and reveals
 * the content after a delay, shows an empty tip, or shows a no-network or retry state after a
 * first-page error. Two title taps less than a second apart scroll the current tab's list to the
 * top.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.find.album.RankPagerAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.CustomerViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RankingListFragment extends CommonFragment implements SynopsisCallbacks.LoadFinishCallback {

    @BindView(R.id.ctb_filter_title_bar)
    CommonTitleBar ctbFilterTitleBar;

    @BindView(R.id.vp_filter_content)
    PullToRefreshViewPager vpFilterContent;

    @BindView(R.id.category_content)
    RelativeLayout categoryContent;

    @BindView(R.id.ctv_tips)
    CommonTipsView ctvTips;

    @BindView(R.id.horizontal_scroll_tab_view)
    HorizonScrollableNavigator mHorizontalScrollNav;

    private View viewRoot;

    private String dataKey;

    RankPagerAdapter pagerAdapter;

    CustomerViewPager vpContent;

    private boolean pagerScrolling;

    /**
     * A first-page error sets this flag and any successful load clears it; onLoadFinish uses it to
     * choose the reveal delay.
     */
    private boolean isNoNet = false;

    /**
     * Double-tap state for onTitleTapped. awaitingSecondTap starts as true, so the first tap
     * records firstTapTime and the next tap is measured against it.
     */
    public long firstTapTime = 0;
    public long secondTapTime = 0;
    public boolean awaitingSecondTap = true;


    /**
     * A handler on the main looper; onLoadFinish uses it to post the delayed reveal of the
     * content.
     */
    protected final com.badoo.mobile.util.WeakHandler mHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The result of parseQuery is used directly, so the arguments must hold an actionUrl
            // whose query parses. RankingActivity adds this fragment only after checking that.
            String url = getArguments().getString("actionUrl");
            Map<String, String> paramMap = ActionManager.parseQuery(url);
            dataKey = paramMap.get("datakey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isAdded() && getActivity() != null && viewRoot == null) {
            // The root is inflated only once and reused. With no parent, the layout parameters of
            // the root are not applied until a container attaches it.
            viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_find_filter, null);
        }

        // Binding has to come before the setup methods, because they all use the bound views.
        ButterKnife.bind(this, viewRoot);
        viewRoot.setBackgroundColor(getResources().getColor(R.color.white));
        setupTitleBar();
        setupViewPager();
        bindTipsClick();

        return viewRoot;
    }

    private void bindTipsClick() {
        ctvTips.setOnClickListener(new RankingTipsClickListener(this));
    }

    private void setupTitleBar() {
        // The divider padding is 4% of the screen width; for example, a screen 720 px wide gives
        // 28 px.
        int margin = (int) (DisplayUtils.getScreenWidth(getActivity().getApplicationContext()) * 0.04);
        ctbFilterTitleBar.setDividerVisible(false);
        ctbFilterTitleBar.setDividerPadding(margin);
        ctbFilterTitleBar.setTitle(getResources().getString(R.string.find_ranking));
        ctbFilterTitleBar.setBackClickListener(new ActivityFinishClickListener(this));
        ctbFilterTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        ctbFilterTitleBar.setTitleClickListener(new RetryClickListener(this));
    }

    private void setupViewPager() {
        // The pager and its pull-to-refresh wrapper both start hidden, with the tips view showing
        // loading, until onLoadFinish posts the reveal.
        vpContent = (CustomerViewPager) vpFilterContent.getRefreshableView();
        vpContent.setScrollEnabled(true);
        vpContent.setVisibility(View.GONE);
        pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), dataKey);
        vpContent.setAdapter(pagerAdapter);
        pagerAdapter.setLoadListener(this);
        vpFilterContent.setVisibility(View.GONE);
        ctvTips.setVisibility(View.VISIBLE);
        ctvTips.showLoading(true);
        // The load listener is set just above, before loadData, so the result reliably reaches
        // onLoadFinish.
        pagerAdapter.loadData();
        // The navigator follows vpContent; refreshNavigator fills in its tab titles once channels
        // have loaded.
        mHorizontalScrollNav.setViewPager(vpContent);
    }


    /**
     * Rebuilds the navigator tabs from the channel titles in adapter order, selects currentIndex,
     * then notifies the pager adapter so the pages match the new channel list. For example,
     * channels titled A, B and C with index 1 select B.
     */
    protected void refreshNavigator(int currentIndex) {
        ArrayList<ChannelListItem> tabTitles = pagerAdapter.getChannels();
        List<String> tempTabs = new ArrayList<>();
        Iterator it = tabTitles.iterator();
        while (it.hasNext()) {
            ChannelListItem channelItem = (ChannelListItem) it.next();
            tempTabs.add(channelItem.title);
        }
        mHorizontalScrollNav.setTabItems(tempTabs);
        mHorizontalScrollNav.setCurrentIndex(currentIndex);
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean hasNextPage, boolean isEmpty) {
        if (errCode == 0) {
            // A successful but empty load stops the loading state and shows an empty tip, and the
            // pager stays hidden.
            if (isEmpty) {
                ctvTips.showLoading(false);
                ctvTips.showTips("");
                vpFilterContent.setVisibility(View.GONE);
            } else {
                refreshNavigator(pagerAdapter.getCurrentPosition());
                // The reveal is delayed 1000 ms when the previous first-page load failed and 50 ms
                // otherwise.
                mHandler.postDelayed(new TipsRevealRunnable(this), isNoNet ? 1000L : 50L);

            }
            // Any success, including an empty result, clears the error flag.
            isNoNet = false;
        } else {
            // Errors on later pages change nothing here; only a first-page error hides the pager
            // and shows the tips view.
            if (isFirstPage) {
                isNoNet = true;
                vpFilterContent.setVisibility(View.GONE);
                ctvTips.setVisibility(View.VISIBLE);
                // Codes that ErrorCodeRange does not count as error codes show the no-network
                // state; codes it does count show a retry prompt.
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    ctvTips.showNoNet();
                } else {
                    ctvTips.showRetry();
                }
            }
        }
    }

    /**
     * Taps alternate between starting a pair and closing it. Two taps 600 ms apart scroll the
     * current tab's list to the top, while two taps 1500 ms apart do nothing, and the next tap
     * starts a new pair either way.
     */
    public void onTitleTapped() {
        if (awaitingSecondTap) {
            firstTapTime = System.currentTimeMillis();
            awaitingSecondTap = false;
        } else {
            secondTapTime = System.currentTimeMillis();
            awaitingSecondTap = true;
            long intervalTime = secondTapTime - firstTapTime;
            if (intervalTime < 1000) {
                // The fragment is picked by the navigator's current index, so the list that
                // scrolls is the tab on screen.
                pagerAdapter.getFragment(mHorizontalScrollNav.getCurrentIndex()).scrollListToTop();
            }
        }
    }
}
