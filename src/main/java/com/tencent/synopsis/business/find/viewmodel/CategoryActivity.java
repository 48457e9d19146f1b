/*
 * Shows the channels of a find page as tabbed fragments loaded by ChannelPagerAdapter, which can
 * be narrowed by a "sortfind" action URL carrying datakey and filtervalue. onCreate reads those
 * values before initPagerAdapter builds the adapter with them. The adapter reports back through
 * onLoadFinish, which switches between the tips view and the pager and shows either a single title
 * or a scrolling tab bar. Tab visibility callbacks fade a scroll-to-top button in and out.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.find.album.ChannelPagerAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.hippy.HippyPageNavigator;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.reporter.EventReporter;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.NavigationTabLayout;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryActivity extends BaseActivity implements ChannelPagerAdapter.TabVisibilityListener,SynopsisCallbacks.LoadFinishCallback {
    private static final String TAG = "CategoryActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.nts)
    NavigationTabLayout mHorizontalScrollNav;
    @BindView(R.id.vp_content)
    SynViewPager vpContent;
    @BindView(R.id.category)
    RelativeLayout categoryContent;
    @BindView(R.id.ctv_tips)
    CommonTipsView ctvTips;
    @BindView(R.id.ftb)
    ImageView ftbUp;
    /**
     * Set by a first-page failure; the next successful load waits 1000 ms instead of 50 ms before
     * showing the pager, then clears it.
     */
    private boolean isNoNet = false;
    ChannelPagerAdapter pagerAdapter;
    /**
     * Runs on the main looper; it delays showing the pager after a load.
     */
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    private String dataKey;
    private String filterValue;
    private Animation buttonShowAnimation;
    private Animation buttonDismissAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_find_filter);
        ButterKnife.bind(this);
        // Only a "sortfind" URL with a parsed query fills dataKey and filterValue; otherwise both
        // are still null when the adapter is built.
        if (hasSortFilterArgs(getIntent())) {
            HashMap<String, String> params = ActionManager.parseQuery(getIntent().getStringExtra("actionUrl"));
            dataKey = params.get("datakey");
            filterValue = params.get("filtervalue");
        }
        initClickListeners();
        initPagerAdapter();
        initTipsListener();
    }

    private void initClickListeners() {
        ivBack.setOnClickListener(v -> finish());
        ivSearch.setOnClickListener(v -> {
            EventReporter.reportSearchClick();
            HippyPageNavigator.openSearchPage(this, "");
        });

        ftbUp.setOnClickListener(v -> onTabUpClick());
        buttonShowAnimation = AnimationUtils.loadAnimation(SYNApplication.getAppContext(),R.anim.floating_alpha_in);
        buttonDismissAnimation = AnimationUtils.loadAnimation(SYNApplication.getAppContext(),R.anim.floating_alpha_exit);
        // Only the dismiss animation has a listener; onTabDismiss starts the animation and leaves
        // the button's visibility alone.
        buttonDismissAnimation.setAnimationListener(new CategoryAnimationListener(this));
    }

    private void initTipsListener() {
        // Tapping the tips view retries loading the channels after an error
        ctvTips.setOnClickListener(v -> {
            if (ctvTips.isShowingError()) {
                vpContent.setVisibility(View.GONE);
                ctvTips.showLoading(true);
                if (pagerAdapter != null) {
                    pagerAdapter.loadChannels();
                }
            }
        });
    }

    private void initPagerAdapter() {
        vpContent.setVisibility(View.GONE);
        vpContent.setOffscreenPageLimit(2);
        // The adapter gets the filter values read in onCreate at construction.
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), dataKey, filterValue);
        vpContent.setAdapter(pagerAdapter);
        pagerAdapter.setPageListener(this);
        pagerAdapter.setTabCallback((ChannelPagerAdapter.TabVisibilityListener) this);
        vpContent.setVisibility(View.GONE);
        ctvTips.setVisibility(View.VISIBLE);
        ctvTips.showLoading(true);
        // Results arrive in onLoadFinish, since this activity was set as the page listener above.
        pagerAdapter.loadChannels();
        tvTab.getPaint().setFakeBoldText(true);
    }

    protected void setupTabs() {
        ArrayList<ChannelListItem> datas = pagerAdapter.getChannels();
        // A single channel shows as plain title text instead of tabs, and a null title shows as an
        // empty string; two or more channels build the scrolling tab bar bound to the pager.
        if (datas.size() <= 1) {
            tvTab.setText(TextUtils.isEmpty(datas.get(0).title) ? "" : datas.get(0).title);
            tvTab.setVisibility(View.VISIBLE);
            mHorizontalScrollNav.setVisibility(View.GONE);
        } else {
            setupNavTabs(datas);
            tvTab.setVisibility(View.GONE);
            mHorizontalScrollNav.setVisibility(View.VISIBLE);
        }
        pagerAdapter.notifyDataSetChanged();
        // After the data change, visibility is dispatched and the pager moves to the index the
        // adapter reports.
        pagerAdapter.dispatchVisibility(true);
        vpContent.setCurrentItem(pagerAdapter.getCurrentIndex());
    }

    private void setupNavTabs(ArrayList<ChannelListItem> datas) {
        // Titles keep the channel order, so tab i matches page i of the pager.
        List<CharSequence> titles = new ArrayList<>();
        for (ChannelListItem data : datas) {
            titles.add(data.title);
        }
        mHorizontalScrollNav.setTabMaker(new CategoryTabAdapter(this, titles));
        mHorizontalScrollNav.setViewPager(vpContent);
    }


    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (errCode == 0) {
            if (isEmpty){
                ctvTips.showLoading(false);
                ctvTips.showTips("");
                vpContent.setVisibility(View.GONE);
                mHorizontalScrollNav.setVisibility(View.GONE);
                ftbUp.setVisibility(View.GONE);
            }else {
                setupTabs();
                // Reveal the content with a longer delay when recovering from a network error
                mHandler.postDelayed(() -> {
                    ctvTips.showLoading(false);
                    ctvTips.setVisibility(View.GONE);
                    vpContent.setVisibility(View.VISIBLE);
                    vpContent.setVisibility(View.VISIBLE);
                }, isNoNet ? 1000L : 50L);
            }
           // Cleared after every success, empty or not.
           isNoNet = false;
        } else if (isFirstPage) {
            vpContent.setVisibility(View.GONE);
            ctvTips.setVisibility(View.VISIBLE);
            mHorizontalScrollNav.setVisibility(View.GONE);
            ftbUp.setVisibility(View.GONE);
            isNoNet = true;
            ctvTips.showNoNet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onTabUpClick() {
        // Scrolls only when the current page has a fragment and the tab bar is not scrolling.
        if (pagerAdapter.getFragment(vpContent.getCurrentItem()) != null && !mHorizontalScrollNav.isScrolling()) {
            pagerAdapter.getFragment(vpContent.getCurrentItem()).scrollToTop();
        }
    }

    @Override
    public String getActivityName() {
        return "filter";
    }

    protected boolean hasSortFilterArgs(Intent intent) {
        if (intent != null) {
            // The actionUrl is read from getIntent(); the intent argument is only checked for
            // null.
            String actionUrl = getIntent().getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
                String route = ActionManager.extractRoute(actionUrl);
                if (!TextUtils.isEmpty(route) && route.equals("sortfind")) {
                    HashMap<String, String> params = ActionManager.parseQuery(actionUrl);
                    return params != null;
                }
            }
        }
        return false;
    }

    /**
     * Only updates the stored values; the adapter built in onCreate keeps the values it was given.
     */
    public void onDoAction(String actionUrl) {
        HashMap<String, String> params = ActionManager.parseQuery(actionUrl);
        if (params != null) {
            filterValue = params.get("filtervalue");
            dataKey = params.get("datakey");
        }
    }

    @Override
    public void onTabShow() {
        // isShown keeps the fade-in from restarting while the button is already visible.
        if (!ftbUp.isShown()){
            ftbUp.setVisibility(View.VISIBLE);
            ftbUp.startAnimation(buttonShowAnimation);
        }
    }

    @Override
    public void onTabDismiss() {
        // Fades out only while the button is shown, the mirror of onTabShow.
        if (ftbUp.isShown()) {
            ftbUp.startAnimation(buttonDismissAnimation);
        }
    }
}
