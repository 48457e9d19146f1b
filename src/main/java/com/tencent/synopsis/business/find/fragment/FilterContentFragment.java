/*
 * Shows one channel's filtered content as a two-column staggered grid inside a pull-to-refresh
 * list, with a sort/filter header and a tips view handed to a FilterContentAdapter. onCreateView
 * sets up the list once and creates an adapter, while selection through onVisibilityChanged and
 * onResume reload through applyFilter. The adapter reports every load back through
 * handleFilterResult, which updates the refresh header, load-more footer, end-of-list footer and
 * tips view, and retries error -825 up to three times. channelId and filterValue come from the
 * "datakey" and "filtervalue" arguments.
 */
package com.tencent.synopsis.business.find.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.ScreenUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.find.adapter.FilterContentAdapter;
import com.tencent.synopsis.business.find.view.SortFilterListener;
import com.tencent.synopsis.business.find.view.SortFilterView;
import com.tencent.synopsis.component.action.ActionUrlParser;
import com.tencent.synopsis.component.action.ActionWrapper;
import com.tencent.synopsis.component.action.FilterListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.ContentListener;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullRefreshListener;

/**
 * 发现页里面的Channel
 */
public class FilterContentFragment extends CommonFragment
        implements ViewTreeObserver.OnGlobalLayoutListener, FilterListener, ContentListener, PullRefreshListener {
    private static final String TAG = "FilterContentFragment";
    private int padding;
    private String channelId;
    /**
     * Counts consecutive -825 retries and is reset to 0 on success or on a final failure, so one
     * failing request is followed by at most three extra loads.
     */
    private int requestCount = 0;//排序重新请求的次数
    @BindView(R.id.prl_filter_list) PullToRefreshRecyclerView prlFilterList;
    private View viewRoot;
    private View footerView;
    private ONARecyclerView rlvIntroList;
    FilterContentAdapter adapter;
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    SortFilterView sortFilterView;
    CommonTipsView sortEmptyView;
    private ActionWrapper actionWrapper = new ActionWrapper();
    /**
     * The fixed filter from the arguments; when non-empty it overrides whatever the sort view
     * currently selects.
     */
    String filterValue;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getString("datakey");
            filterValue = args.getString("filtervalue");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewRoot is inflated only once and is reused when the view is recreated, so the binding
        // and setup below are applied again to the same hierarchy.
        if (isAdded() && getActivity() != null) {
            if (this.viewRoot == null) {
                this.viewRoot = LayoutInflater.from(this.getContext())
                        .inflate(R.layout.fragment_filter_content, container, false);
            }
        }
        ButterKnife.bind(this, viewRoot);
        viewRoot.setBackgroundColor(getResources().getColor(R.color.white));
        // 1.2% of the screen width; on a 1080 px screen (int)(1080*0.012)=12, so the list gets 24
        // px of side padding.
        padding = (int) (ScreenUtil.getScreenWidth(SYNApplication.getAppContext()) * 0.012);
        //****************下拉刷新部分*****************//
        prlFilterList.setRefreshListener(this);
        prlFilterList.initRefreshMode();
        prlFilterList.onRefreshComplete();
        prlFilterList.setBackgroundColor(Color.WHITE);
        rlvIntroList = (ONARecyclerView) prlFilterList.getRefreshableView();
        prlFilterList.initLoadMode();
        prlFilterList.getViewTreeObserver().addOnGlobalLayoutListener(this);
        //****************ListView部分***************//
        if (footerView == null) {
            footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
            footerView.setPadding(0, DensityUtil.dip2px(SYNApplication.getAppContext(), 15), 0,
                    DensityUtil.dip2px(SYNApplication.getAppContext(), 20));
            rlvIntroList.addFooterView(footerView);
            footerView.setVisibility(View.GONE);

            //*************适配器部分****************//
            StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE stops the grid from moving items between columns to close gaps.
            sglm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            rlvIntroList.applyLayoutManager(sglm);
            prlFilterList.setPadding(2 * padding, 0, 2 * padding, 0);
            rlvIntroList.addOnScrollListener(new LoadMoreScrollListener(this, sglm));
        }

        // A new adapter is made on every onCreateView, so initSortViews must follow to give it a
        // header, an empty view and listeners.
        adapter = new FilterContentAdapter(SYNApplication.getAppContext(), channelId, rlvIntroList);
        adapter.setContentListener((ContentListener) this);
        rlvIntroList.applyAdapter(adapter);
        initSortViews();
        return viewRoot;
    }

    /**
     * Uses the argument filterValue if it is non-empty, and otherwise the sort view's current
     * value; sortFilterView must already exist, so initSortViews has to run first.
     */
    final void applyFilter() {
        if (adapter != null) {
            if (TextUtils.isEmpty(filterValue))
                adapter.loadFilter(sortFilterView.getFilterValue());
            else adapter.loadFilter(filterValue);
        }
    }

    /**
     * On selection the adapter and sort views are replaced before loading, so the page starts from
     * fresh adapter state.
     */
    @Override public final void onVisibilityChanged(boolean becauseOfSelected) {
        if (becauseOfSelected) {
            adapter = new FilterContentAdapter(SYNApplication.getAppContext(), channelId, rlvIntroList);
            adapter.setContentListener((ContentListener) this);
            rlvIntroList.applyAdapter(adapter);
            initSortViews();
            applyFilter();
        }
        super.onVisibilityChanged(becauseOfSelected);
    }

    @Override public void onResume() {
        super.onResume();
        applyFilter();
    }

    /**
     * Creates new header and tips views on each call and wires them into the current adapter; the
     * tips view starts hidden and retries through RetryClickListener when tapped.
     */
    private void initSortViews() {
        sortFilterView = new SortFilterView(SYNApplication.getAppContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sortFilterView.setLayoutParams(layoutParams);
        adapter.setSortFilterView(sortFilterView);
        sortEmptyView = new CommonTipsView(SYNApplication.getAppContext());
        sortEmptyView.setOnClickListener(new RetryClickListener(this));
        adapter.setEmptyView(sortEmptyView);
        sortEmptyView.setVisibility(View.GONE);
        adapter.setSortFilterListener(emptyViewListener);
        adapter.setFilterListener((FilterListener) this);
    }

    @Override public final void onLoadStart() {
    }

    @Override public final void refreshData() {
        adapter.refresh();
    }

    /**
     * hasFilter marks a first-page load (the log calls it isFirstPage). There are three outcomes:
     * success; error -825 while requestCount < 3, which retries; and any other failure, which
     * shows the error view.
     */
    @Override public final void handleFilterResult(int errCode, boolean hasFilter, boolean hasNextPage, boolean isFilterEmpty,
                                             boolean isContentEmpty) {
        Logger.d(TAG, "errCode = " + errCode + "--isFirstPage" + hasFilter + "--isHaveNextPage" + hasNextPage +
                "--isFilterEmpty" + isFilterEmpty + "--isContentEmpty" + isContentEmpty + "requestCount" + requestCount);
        //每次刚请求完数据先隐藏这个Item
        footerView.setVisibility(View.GONE);
        // Completes the pull-down header whatever errCode is, before the branches below.
        if (hasFilter)
            prlFilterList.onHeaderRefreshComplete(hasNextPage, errCode);
        if (errCode == 0) {
            prlFilterList.onFooterLoadComplete(hasNextPage, errCode);
            // The end-of-list footer appears only when content exists and no page follows; with
            // empty content it stays hidden and the tips view shows the empty message instead.
            if (!hasNextPage && !isContentEmpty)
                footerView.setVisibility(View.VISIBLE);
            if (hasFilter) {
                sortFilterView.setVisibility(isFilterEmpty ? View.GONE : View.VISIBLE);
                prlFilterList.onRefreshComplete();
                sortEmptyView.showLoading(false);
                if (isContentEmpty) {
                    // Top padding is 90 dp when the filter header is hidden and 50 dp when it is
                    // shown.
                    sortEmptyView.setVerticalPadding(DensityUtil.dip2px(SYNApplication.getAppContext(), isFilterEmpty ? 90 : 50), 0);
                    sortEmptyView.showEmpty(getResources().getString(R.string.filter_empty));
                } else
                    sortEmptyView.hideTips();
            } else
                sortEmptyView.hideTips();
            requestCount = 0;
        } else if (errCode == -825 && requestCount < 3) {
            if (TextUtils.isEmpty(filterValue))
                adapter.loadFilter(sortFilterView.getFilterValue());
            else
                adapter.loadFilter(filterValue);
            requestCount++;
        } else {
            Logger.e(TAG, "筛选结果出错 ( " + errCode + " ): " + sortFilterView.getFilterValue());
            prlFilterList.onFooterLoadComplete(false, errCode);
            requestCount = 0;
            prlFilterList.onRefreshComplete();
            sortFilterView.setVisibility(View.VISIBLE);
            if (hasFilter) {
                // The absolute value becomes the tips view's bottom padding; for example 1200 -
                // 2*150 - 300 + 40 = 640 px.
                int heightDelta =
                        rlvIntroList.getHeight() - sortFilterView.getHeight() * 2 - sortEmptyView.getHeight() + sortEmptyView
                                .getTipsHeightOffset();
                int paddingTop = DensityUtil.dip2px(SYNApplication.getAppContext(), isFilterEmpty ? 90 : 50);
                sortEmptyView.setVerticalPadding(paddingTop, Math.abs(heightDelta));
                sortEmptyView.showError();
            }
        }
    }

    @Override public void onGlobalLayout() {
        // Removes itself after the first layout pass; onCreateView registers it again each time it
        // runs.
        prlFilterList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Created once per fragment and handed to each new adapter by initSortViews.
     */
    public SortFilterListener emptyViewListener = new SortFilterCallback(this);

    /**
     * Reuses one ActionWrapper, swapping in the new action before dispatching it with the hosting
     * activity.
     */
    @Override public final void onActionChanged(Action action) {
        actionWrapper.action = action;
        ActionUrlParser.doAction(actionWrapper,getActivity());
    }
}
