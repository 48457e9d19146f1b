/*
 * Shows one channel's content as a pull-to-refresh recycler list, with a search bar and status-bar
 * strip above it and tip views for loading, empty and error states. Factory methods put the
 * channel id, optional data key and interest-tags flag into the arguments, and onAttach reads them
 * back. onCreateView builds the view once and keeps it for later view creations. initAdapter
 * creates the adapter only after the view exists. The adapter reports each page through
 * onLoadFinish, and mUiReady/mDataReady make sure showDataReady runs once both the host and the
 * data are ready, whichever comes first. A pull on the header calls loadNextPage and a pull on the
 * footer calls loadPrePage, while the feeds channel also registers itself with HomeActivity and
 * drives the gallery header.
 */
package com.tencent.synopsis.main.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.feed.poster.DropDownLayout;
import com.tencent.synopsis.business.feed.view.ONAHomeGalleryView;
import com.tencent.synopsis.business.search.view.HomeSearchView;
import com.tencent.synopsis.business.search.view.HotWordListener;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionRouter;
import com.tencent.synopsis.component.action.ActionWrapper;
import com.tencent.synopsis.component.event.ComponentEvent;
import com.tencent.synopsis.component.event.EventListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.reporter.data.ReportData;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.main.adapter.ChannelAdapter;
import com.tencent.synopsis.main.adapter.ChannelCallback;
import com.tencent.synopsis.main.view.HomeTipsView;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.util.NetworkUtil;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.RefreshListener;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.adapter.RecyclerLoadListener;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullRefreshCallback;
import com.tencent.synopsis.view.pulltorefreshview.business.RefreshLoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签 fragment，各导航tab列表。
 */
public class ChannelListFragment extends CommonFragment implements ViewTreeObserver.OnGlobalLayoutListener,
        ActionEvent, EventListener, ChannelCallback, RefreshListener,
        PullRefreshCallback {
    /**
     * Argument key for the interest-tags flag; newInstance writes it and onAttach reads it back
     * into isWithInterestTagsSet.
     */
    private static final String ARG_SUGGEST_OPTIMIZED = "arg_suggest_optimized";

    private static final int SEARCH_NORMAL = 0;
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_SMART = 2;
    private TextView mRefreshTextView = null;
    protected ChannelAdapter mAdapter = null;
    protected long timeOut = 60 * 15;
    /**
     * Header visibility switch: 0 means the header is shown. With the initial value 1,
     * onCreateView calls setHeaderVisible(false) and showDataReady measures with
     * computeHeaderHeight(false).
     */
    private int headerVisiblityFlag = 1;
    @Nullable
    private HotWordListener hotWordListener;
    private static final String TAG = "zmain.ChannelListFragment";
    /**
     * mUiReady is set by setUiReady and mDataReady by a successful onLoadFinish; showDataReady
     * runs only when both hold and then clears mDataReady.
     */
    protected boolean mUiReady = false;
    private boolean mDataReady = false;
    /**
     * Lets showDataReady reset the header height on the first data display only, so later loads
     * keep the user's scroll position.
     */
    private boolean mIsTheFristLoadData = true;
    protected boolean adapterJustCreated;
    /**
     * True from the end of onCreateView until onDestroyView; initAdapter does nothing while it is
     * false.
     */
    protected boolean isViewCreated = false;
    private int backResId;
    /**
     * One wrapper reused for every click; onActionClick overwrites its action before each routing.
     */
    private ActionWrapper actionWrapper = new ActionWrapper();
    private View mFooterPlaceHolerView;
    /**
     * Runs on the main looper; onDestroy clears all its callbacks, so the delayed header task
     * cannot fire after the fragment is gone.
     */
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    private HomeTipsView viewHomeTips;
    protected PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;
    protected View contentView;
    private FrameLayout flEmpty;
    HomeSearchView mSearchView;
    RelativeLayout rlStatus;
    RefreshLoadingView ivPullLoading;
    /**
     * Stays -1 when no arguments were given, and then none of the channel checks below match.
     */
    private int cmdId = -1;
    /**
     * An empty key selects the ChannelAdapter constructor that takes no data key.
     */
    String dataKey = "";
    int overScroll = 0;
    /**
     * Set in onCreateView as 70dp minus the status bar height.
     */
    int posterHeight = 0;
    /**
     * Set to true in onCreateView for the feeds channel on KitKat and later. isHomeGalleryFocus
     * feeds the light-status-bar decision in updateSystemUi.
     */
    boolean isHomeGalleryVisible = false;
    boolean isHomeGalleryFocus = false;
    /**
     * Consumed once: cleared after the interest tip is shown for the first non-empty first page.
     */
    private boolean isWithInterestTagsSet = false;
    CommonTipsView tipsView = null;
    /**
     * Set when a feeds header refresh starts, cleared when a first page finishes.
     */
    boolean isHeaderRefreshing = false;
    /**
     * Set by a feeds header refresh; onLoadFinish then ends HomeActivity's refreshing state,
     * refreshes its tab bar and clears the flag.
     */
    boolean isHomeRefreshPending = false;
    /**
     * Built with a reference to this fragment and attached to the recycler in onCreateView.
     */
    private OnScrollListener mInnerRecyclerViewOnScrollListener = new InnerRecyclerScrollListener(this);

    /**
     * This channel id turns on the gallery header, the transparent search bar, HomeActivity
     * registration, the pull spinner and the "feeds" report key.
     */
    final boolean isFeedsChannel() {
        return this.cmdId == 62501;

    }

    /**
     * Version gate in onCreateView that selects the status-strip-aware search layout (API 19 and
     * up) or the plain opaque one.
     */
    static boolean isKitKatOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

    }

    /**
     * This channel id keeps the search bar visible and selects the light status bar in
     * updateSystemUi.
     */
    final boolean isSpecialChannel() {
        return this.cmdId == 62597;

    }

    /**
     * The id that newInstance(String) stores, so fragments made from a data key always match this
     * check.
     */
    private boolean isDataKeyChannel() {
        return this.cmdId == 62603;

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(TAG, "onSaveInstanceState " + this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(TAG, "onActivityCreated " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop " + this);
    }

    /**
     * Values go through the arguments Bundle, not fields, so they survive a system recreation of
     * the fragment; onAttach copies them into fields.
     */
    public static ChannelListFragment newInstance(int cmdId, boolean isWithInterestTagsSet) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putInt("cmd_id", cmdId);
        args.putBoolean(ARG_SUGGEST_OPTIMIZED, isWithInterestTagsSet);
        fragment.setArguments(args);
        Logger.info(TAG, "cmdId=" + cmdId);
        return fragment;
    }

    /**
     * Fixes the channel id to the data-key channel and forces the interest-tags flag off.
     */
    public static ChannelListFragment newInstance(String dataKey) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putInt("cmd_id", 62603);
        args.putString("data_key", dataKey);
        args.putBoolean(ARG_SUGGEST_OPTIMIZED, false);
        fragment.setArguments(args);
        Logger.debug(TAG, "dataKey=" + dataKey);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug(TAG, "onAttach");
        Bundle bundle = getArguments();
        if (bundle != null) {
            cmdId = bundle.getInt("cmd_id", -1);
            dataKey = bundle.getString("data_key", "");
            isWithInterestTagsSet = bundle.getBoolean(ARG_SUGGEST_OPTIMIZED, false);
            Logger.info(TAG, "onAttach　cmdId=" + cmdId);
        }
    }
    public final void setHotWordListener(@Nullable HotWordListener hotWordListener) {
        this.hotWordListener = hotWordListener;
    }

    @Override
    public void onGlobalLayout() {
        mPullToRefreshView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Called from onCreateView and from setUiReady(true); it needs both a built view and an
     * attached activity. The adapter is created once per fragment instance, because only onDestroy
     * releases it. For the feeds channel, the gallery view goes into the adapter and the drop-down
     * layout gets that gallery's image view, the status bar height and a 202dp height, plus its
     * state and scroll listeners.
     */
    private void initAdapter() {
        Logger.debug(TAG,"initAdapter timeOut = " + timeOut);
        if (isViewCreated && getActivity() != null) {
            if (mAdapter == null) {
                adapterJustCreated = true;
                if (!StringUtil.isEmpty(dataKey)) {
                    mAdapter = new ChannelAdapter(getActivity(), mHandler, cmdId, dataKey, mRecyclerView);
                } else {
                    mAdapter = new ChannelAdapter(getActivity(), mHandler, cmdId, mRecyclerView);
                }
                // The casts pick the interface type, since this fragment implements several
                // listener interfaces.
                mAdapter.setRefreshListener((RefreshListener) this);
                mAdapter.setActionListener((ActionEvent) this);
                final DropDownLayout rlBuildView = (DropDownLayout) contentView.findViewById(R.id.rl_drop_content);
                final ONAHomeGalleryView onaHomeGalleryView = new ONAHomeGalleryView(getActivity());
                if (isFeedsChannel()) {
                    if (mAdapter != null) {
                        mAdapter.setGalleryView(onaHomeGalleryView);
                        rlBuildView.init();
                        TXImageView ivView = (TXImageView) onaHomeGalleryView.findViewById(R.id.iv_gallery);
                        rlBuildView.setImageView(ivView);
                        rlBuildView.setHeights(DensityUtil.getStatusBarHeight(SYNApplication.getAppContext()),
                                DensityUtil.dip2px(SYNApplication.getAppContext(), 202.0F));
                        rlBuildView.setDropDownStateListener(new MyDropDownStateListener(this));
                        rlBuildView.setDropDownScrollListener(new MyDropDownScrollListener(this));
                    }
                }
                mPullToRefreshView.setAdapter(mAdapter);
                mAdapter.setEventListener((EventListener) this);
            }
        }
    }

    /**
     * Resets overScroll and puts the header back to computeHeaderHeight(false), with a negative
     * result raised to 0. Tab clicks and event 10000 call it before refreshing.
     */
    private void restoreHeader() {
        if (mPullToRefreshView != null) {
            int backHeaderOriginHeight = mPullToRefreshView.computeHeaderHeight(false);
            if (backHeaderOriginHeight < 0) {
                backHeaderOriginHeight = 0;
            }
            overScroll = 0;
            mPullToRefreshView.setHeaderHeight(backHeaderOriginHeight);
        }
    }

    /**
     * Hides the loading tip and shows the list, then clears mDataReady so a repeated
     * setUiReady(true) doesn't run this again for the same data.
     */
    private void showDataReady() {
            tipsView.showLoading(false);
            mPullToRefreshView.setVisibility(View.VISIBLE);
            mDataReady = false;
            //仅首次加载数据时复位header
            if (mIsTheFristLoadData) {
                // Example: with headerVisiblityFlag 1, the argument is false; a result of -5 would
                // be raised to 0 before it is applied.
                int backHeaderOriginHeight = mPullToRefreshView.computeHeaderHeight(
                                                        headerVisiblityFlag == 0);
                if (backHeaderOriginHeight < 0) {
                    backHeaderOriginHeight = 0;
                }
                mPullToRefreshView.setHeaderHeight(backHeaderOriginHeight);
                mIsTheFristLoadData = false;
            }
    }


    @Override
    public final void setUiReady(boolean uiReady) {
        Logger.info(TAG, "setUiReady uiReady=" + uiReady + " mDataReady=" + mDataReady);
        this.mUiReady = uiReady;
        if (mUiReady) {
            initAdapter();
            if (mDataReady) {
                showDataReady();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        if (getActivity() instanceof HomeActivity && isFeedsChannel() && HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().channelListFragment = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        if (contentView == null) {
            contentView = LayoutInflater.from(SYNApplication.getAppContext())
                    .inflate(R.layout.fragment_single_channel_chapter, container, false);
            tipsView = (CommonTipsView) contentView.findViewById(R.id.tip_view);

            tipsView.setOnClickListener(new TipsClickListener(this));
            // Same id as isDataKeyChannel: shifts the tip content by 50dp and the loading
            // indicator by 120dp.
            if (cmdId == 62603) {
                tipsView.setContentOffset(DensityUtil.dip2px(SYNApplication.getAppContext(), 50.0F), 0);
                tipsView.setLoadingOffset(DensityUtil.dip2px(SYNApplication.getAppContext(), 120.0F));
            }
            mSearchView = (HomeSearchView) contentView.findViewById(R.id.home_searchView);
            flEmpty = (FrameLayout) contentView.findViewById(R.id.fl_empty);
            rlStatus = (RelativeLayout) contentView.findViewById(R.id.rl_status);
            ivPullLoading = (RefreshLoadingView) contentView.findViewById(R.id.iv_pull_loading);
            int statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
            // Example: at density 3.0 with a 72px status bar, 210 − 72 = 138px.
            posterHeight = DensityUtil.dip2px(SYNApplication.getAppContext(), 70.0F) - statusBarHeight;

            // -1 is MATCH_PARENT, so the strip spans the width and is exactly one status bar tall.
            rlStatus.setLayoutParams(new RelativeLayout.LayoutParams(-1, statusBarHeight));
            // On M and later, updateSystemUi can switch to dark status icons, so the strip is
            // white; earlier versions get black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rlStatus.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                rlStatus.setBackgroundColor(getResources().getColor(R.color.black));
            }
            // Pushes the content of flEmpty below the status bar plus another 44dp.
            flEmpty.setPadding(0, statusBarHeight + DensityUtil.dip2px(SYNApplication.getAppContext(), 44.0F), 0, 0);
            mSearchView.initView();
            mSearchView.setSearchClickListener(new SearchClickListener(this));
            mSearchView.setSearchTextListener(new SearchTextListener(this));
            // On KitKat and later, the search bar shows only for the special or feeds channel.
            // Feeds then hides the strip and flEmpty again, but keeps a transparent search bar
            // over the gallery. Before KitKat, the search bar is always opaque and visible, and
            // flEmpty shows only for the special channel.
            if (isKitKatOrLater()) {
                updateSearchVisibility(isSpecialChannel() || isFeedsChannel());
                if (isFeedsChannel()) {
                    updateSearchVisibility(false);
                    mSearchView.setVisibility(View.VISIBLE);
                    mSearchView.setTransparent(true);
                    isHomeGalleryVisible = true;
                } else {
                    mSearchView.showDivider(false);
                }
            } else {
                flEmpty.setVisibility(isSpecialChannel() ? View.VISIBLE : View.GONE);
                mSearchView.setTransparent(false);
                mSearchView.setVisibility(View.VISIBLE);
                mSearchView.showDivider(false);
            }

            mPullToRefreshView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.channel_listview);
            mRecyclerView = (ONARecyclerView) mPullToRefreshView.getRefreshableView();
            mPullToRefreshView.setOnRefreshingListener((PullRefreshCallback) this);
            // The list stays hidden until showDataReady or a successful onLoadFinish makes it
            // visible.
            mPullToRefreshView.setVisibility(View.GONE);
            mRecyclerView.addOnScrollListener(mInnerRecyclerViewOnScrollListener);
            if (mPullToRefreshView != null && mRecyclerView != null && backResId > 0) {
                int currentResId;
                if (backResId <= 0) {
                    currentResId = R.color.theme_color;
                } else {
                    currentResId = backResId;
                }
                mPullToRefreshView.setBackgroundColor(mPullToRefreshView.getResources().getColor(currentResId));
                mRecyclerView.setBackgroundColor(getResources().getColor(backResId));
            }
            mRefreshTextView = (TextView) contentView.findViewById(R.id.refresh_tv);
            viewHomeTips = (HomeTipsView) contentView.findViewById(R.id.home_tips_view);
            // Non-feeds channels use the stock pull header; feeds uses the gallery and drop-down
            // layout set up in initAdapter.
            if (!isFeedsChannel()) {
                mPullToRefreshView.showDefaultHeader();
            }
            if (isFeedsChannel() && mPullToRefreshView != null) {
                mPullToRefreshView.hideFooterTips();
            }
            // Data-key channels cannot be pulled down and start in footer mode 36; onLoadFinish
            // switches them to mode 1 on their last page.
            if (isDataKeyChannel() && mPullToRefreshView != null) {
                mPullToRefreshView.disablePullDown();
                mPullToRefreshView.hideFooterTips();
                mPullToRefreshView.setFooterMode(36);
            }
            // Pairs with onGlobalLayout, which removes it again after the first layout.
            mPullToRefreshView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            if (mPullToRefreshView != null) {
                // The footer placeholder is added once. onLoadFinish shows it only when the data
                // is non-empty and no next page remains; onFooterRefreshing hides it.
                if (mFooterPlaceHolerView == null) {
                    mFooterPlaceHolerView = LayoutInflater.from(SYNApplication.getAppContext())
                            .inflate(R.layout.channel_footer, null, false);
                    mFooterPlaceHolerView.setPadding(0, DensityUtil.dip2px(SYNApplication.getAppContext(), 10.0F),
                            0, DensityUtil.dip2px(SYNApplication.getAppContext(), 18.0F));
                    mPullToRefreshView.addFooterView(mFooterPlaceHolerView);
                }
            }
        }
        // Set only after the views exist, so the initAdapter call below can create the adapter.
        isViewCreated = true;
        initAdapter();
        mPullToRefreshView.setHeaderVisible(headerVisiblityFlag == 0);
        // The adapter refreshes on every view creation, including when the cached contentView is
        // reused.
        if (mAdapter != null) {
            if (adapterJustCreated) {
                adapterJustCreated = false;
            }
            mAdapter.refresh();
        }
        // Applies the status bar style for this channel each time the view is created.
        updateSystemUi();
        return contentView;
    }

    /**
     * When hidden, rlStatus goes INVISIBLE rather than GONE, so it still takes up its status-bar
     * height while the other two views collapse.
     */
    private void updateSearchVisibility(boolean searchVisible) {
        mSearchView.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        rlStatus.setVisibility(searchVisible ? View.VISIBLE : View.INVISIBLE);
        flEmpty.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * mSearchView is null until onCreateView has run, so an early call does nothing.
     */
    public final void collapseSearch() {
        if (mSearchView != null) {
            mSearchView.collapse();
        }
    }

    public final void expandSearch() {
        if (mSearchView != null) {
            mSearchView.expand();
        }
    }
    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume " + "getUserVisibleHint() = " + getUserVisibleHint() + " isResumed()= " + isResumed() + this + "cmdId =" + cmdId);
        if (getActivity() instanceof HomeActivity) {
            if (getUserVisibleHint()) {
                if (isFeedsChannel()) {
                    HomeActivity.getInstance().channelListFragment = this;
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFeedsChannel()) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.onHeaderRefreshComplete(true, 0);
            }
        }
        Logger.debug(TAG, "onPause " + this);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        if (mHandler != null) {
            mHandler.removeAllCallbacks();
        }
        if (getActivity() instanceof HomeActivity && HomeActivity.getInstance().channelListFragment == this) {
            HomeActivity.getInstance().channelListFragment = null;
        }
        Logger.debug(TAG, "deInitAdapter");
        if (mAdapter != null) {
            mPullToRefreshView.setAdapter((RecyclerLoadListener) null);
            mAdapter.setActionListener((ActionEvent) null);
            mAdapter.setEventListener((EventListener) null);
            mAdapter.setRefreshListener((RefreshListener) null);
            mAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
        }
        mUiReady = false;
        isViewCreated = false;
    }


    @Override
    public final void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty, int itemCount, int errorCode) {
        Logger.info(TAG, "onLoadFinish  cmdId=" + cmdId + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage
                + " errCode =" + errCode + " isEmpty=" + isEmpty + " size =" + itemCount);
        // Only a first-page result ends the header refresh and clears the feeds refreshing flag.
        if (isFirstPage) {
            mPullToRefreshView.onHeaderRefreshComplete(true, errCode);
            if (isFeedsChannel()) {
                isHeaderRefreshing = false;
            }
        }
        //如果有下拉刷新重新加载首页数据
        if (getActivity() instanceof HomeActivity) {
            // Runs at most once per feeds header refresh, because the pending flag is cleared
            // here.
            if (isHomeRefreshPending && isFeedsChannel()) {
                HomeActivity.getInstance().setRefreshing(false);
                HomeActivity.getInstance().refreshTabBar();
                isHomeRefreshPending = false;
            }
        }
        mPullToRefreshView.onFooterLoadComplete(isHaveNextPage, errCode);
        // Example: isEmpty false with isHaveNextPage false shows the placeholder; with a next
        // page, it is hidden. An empty result leaves it unchanged.
        if (mFooterPlaceHolerView != null && !isEmpty) {
            if (!isHaveNextPage) {
                mFooterPlaceHolerView.setVisibility(View.VISIBLE);
            } else {
                mFooterPlaceHolerView.setVisibility(View.GONE);
            }
        }

        if (errCode == 0) {
            // An empty result shows the empty tip only when the adapter holds no items, so rows
            // already on screen stay visible.
            if (isEmpty) {
                Logger.info(TAG, "onLoadFinish isEmpty");
                if (mAdapter.getItemCount() <= 0) {
                    mPullToRefreshView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showEmpty("");
                }
            } else {
                if (isWithInterestTagsSet && isFirstPage && itemCount > 0 && isFeedsChannel()) {
                    viewHomeTips.showInterestTip();
                    isWithInterestTagsSet = false;
                }
                // Example: feeds channel, not the first page, errorCode -1, itemCount 8 gives
                // showNewCount(8); any other case only logs.
                if (!isFirstPage && errorCode == -1 && itemCount > 0 && isFeedsChannel()) {
                    viewHomeTips.showNewCount(itemCount);
                } else {
                    Logger.debug(TAG, "加载了" + itemCount + "条视频");
                }
                mPullToRefreshView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                // If the host isn't ready yet, mDataReady stays set and a later setUiReady(true)
                // shows the data.
                mDataReady = true;
                if (mUiReady) {
                    showDataReady();
                    Logger.info(TAG, "onLoadFinish " + " (mUiReady=" + mUiReady + ")");
                }
            }
            // A data-key channel on its last page loses pull-down and switches to footer mode 1.
            if (isDataKeyChannel()) {
                if (!isHaveNextPage) {
                    if (mPullToRefreshView != null) {
                        mPullToRefreshView.disablePullDown();
                        mPullToRefreshView.hideFooterTips();
                        mPullToRefreshView.setFooterMode(1);
                    }
                }
            }

        } else {
            Logger.error(TAG, "数据加载出错:" + errCode);
            // Errors change the screen only while the fragment is attached, and only if the tips
            // view is showing or the result is empty. A first page with no items replaces the list
            // with a network or generic error tip; a later page only shows a toast.
            if (isAdded()) {
                if (tipsView.isShown() || isEmpty) {
                    if (isFirstPage) {
                        if (mAdapter.getItemCount() <= 0) {
                            mPullToRefreshView.setVisibility(View.GONE);
                            if (!NetworkUtil.isNetworkError(errCode)) {
                                tipsView.showError();
                            } else {
                                tipsView.showNoNetwork();
                            }
                        }
                    } else {
                        final Activity activity = getActivity();
                        ToastUtil.showToast(R.string.refresh_no_net);

                    }
                }
            }
        }
        // Stops the feeds spinner that onHeaderRefreshing started, on both the success and error
        // paths.
        if (isFeedsChannel()) {
            ivPullLoading.stopLoading();
        }
    }

    @Override
    public final void onHeaderRefreshing() {
        if (mAdapter != null) {
            if (isFeedsChannel()) {
                isHomeRefreshPending = true;
                ivPullLoading.setVisibility(View.VISIBLE);
                ivPullLoading.startLoading();
                Logger.debug(TAG, "onHeaderRefreshing loadNextPage");
                mAdapter.loadNextPage();
                if (hotWordListener != null) {
                    hotWordListener.refreshHotWord();
                }
                isHeaderRefreshing = true;
                mHandler.postDelayed(new HeaderRefreshTask(this), 20 * 1000);
            } else {
                if (mAdapter.hasNextPage()) {
                    mAdapter.loadNextPage();
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete(true, 0);
                }
            }
        }
        mRefreshTextView.setVisibility(View.GONE);

    }


    @Override
    public final void onFooterRefreshing() {
        if (mFooterPlaceHolerView != null) {
            mFooterPlaceHolerView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            Logger.debug(TAG, "onFooterRefreshing loadPrePage");
            mAdapter.loadPrePage();
        }
    }


    @Override
    public final void onActionClick(Action action) {
        actionWrapper.action = action;
        ActionRouter.doAction(actionWrapper, getActivity());
    }

    @Override
    public final void reportExposeDuration() {
        if (isDataKeyChannel()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (elapsedTime <= 0) {
            return;
        }
        final ReportData reportData = new ReportData();
        final String reportKey = isFeedsChannel() ? "feeds" : "find";
        if (TextUtils.isEmpty(reportKey)) {
            return;
        }
        reportData.pageName = reportKey;
        reportData.eventName = "page_expose_duration";
        reportData.eventType = 1000;
        reportData.eventValue = elapsedTime + "";
        elapsedTime = -1L;
        ReportApi.report(reportData);
    }


    @Override
    public final boolean onEvent(ComponentEvent event) {
        if (event.getId() == 10000) {
            restoreHeader();
            onHeaderRefreshing();
        }
        return false;
    }

    @Override
    public final void onTabItemClick() {
        Logger.info(TAG, "onTabItemClick  " + this);
        if (isFeedsChannel()) {
            Map<String, String> kvMap = new HashMap<>();
            kvMap.put("clickType", "2");
            kvMap.put("clickSceneType", "1");
            ReportApi.reportKeyValues("client_universal_click_report", kvMap);
        }
        restoreHeader();
        onHeaderRefreshing();
    }

    /**
     * 特殊频道或首页画廊获得焦点时使用浅色状态栏，否则使用普通状态栏
     */
    public final void updateSystemUi() {
        // Works only inside HomeActivity on M and later. One boolean drives both the window flags
        // and the two DensityUtil helpers. setSystemUiVisibility replaces the whole flag set, so
        // the special channel gets only LIGHT_STATUS_BAR, and feeds without gallery focus gets
        // only LAYOUT_STABLE.
        if (getActivity() instanceof HomeActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        (isSpecialChannel() | isHomeGalleryFocus) ?
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                DensityUtil.setStatusBarLightMode(getActivity().getWindow(), isSpecialChannel() | isHomeGalleryFocus);
                DensityUtil.setStatusBarDarkText(getActivity().getWindow(), isSpecialChannel() | isHomeGalleryFocus);
            }
        }
    }

}
