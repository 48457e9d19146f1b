/*
 * Shows one ranking list as a pull-to-refresh list whose rows come from a RankListAdapter keyed by
 * the datakey argument. onCreateView builds the list, footer and adapter, then starts the first
 * load. The adapter reports back through onDataLoaded, which drives the header, footer, error tips
 * and a bounded retry, and through onAction, which runs a row's action. Pulling the header
 * replaces the adapter with a fresh one, while reaching the footer asks the same adapter for its
 * next page. requestCount is state shared between onDataLoaded calls and counts retries of error
 * -825.
 */
package com.tencent.synopsis.business.find.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.find.adapter.RankListAdapter;
import com.tencent.synopsis.component.action.ActionListener;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.ActionWrapper;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.DisplayUtil;
import com.tencent.synopsis.util.ErrorCodeUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.RefreshListener;

public class RankContentFragment extends CommonFragment implements ViewTreeObserver.OnGlobalLayoutListener, ActionListener, DataLoadListener, RefreshListener {

    private static final String TAG = "RankContentFragment";

    @BindView(R.id.ctv_rank_content)
    CommonTipsView ctvRankContent;
    /**
     * Read in onAttach from the "datakey" argument; stays null when no arguments were given, and
     * is passed to every adapter this fragment creates.
     */
    private String dataKey;
    private View footerView;
    private LinearLayout llFooter;
    private int padding;
    @BindView(R.id.psl_rank_content)
    PullToRefreshSimpleListView pslRankContent;
    /**
     * Replaced on each header refresh, so any code holding an older instance no longer sees the
     * shown data.
     */
    RankListAdapter rankListAdapter;
    private ListView rlvIntroList;
    private View viewRoot;
    /**
     * Number of retries made for error -825 since the last success or reported failure; reset to 0
     * in both cases.
     */
    private int requestCount = 0;

    /**
     * One wrapper is reused for every action: onAction overwrites its action field before each
     * dispatch.
     */
    private ActionWrapper actionWrapper = new ActionWrapper();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.dataKey = arguments.getString("datakey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates only when attached to an activity and no root exists yet, so a re-created view
        // reuses the earlier root.
        if (!(!isAdded() || getActivity() == null || this.viewRoot != null)) {
            this.viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rank_content, viewGroup, false);
        }
        ButterKnife.bind(this, this.viewRoot);
        int intValue = getResources().getColor(R.color.white);
        this.viewRoot.setBackgroundColor(intValue);
        this.pslRankContent.setOnRefreshListener(this);
        this.pslRankContent.initHeaderView();
        this.pslRankContent.resetHeaderState();
        // Horizontal padding is 4% of the screen width, truncated: a 1080 px wide screen gives 43
        // px on each side.
        this.padding = (int) (DisplayUtil.getScreenWidth(SYNApplication.getAppContext()) * 0.04d);
        this.pslRankContent.setPadding(this.padding, 0, this.padding, 0);
        this.rlvIntroList = (ListView) this.pslRankContent.getRefreshableView();
        this.pslRankContent.initFooterView();
        // The listener removes itself in onGlobalLayout, so it fires for the first layout pass
        // only.
        this.pslRankContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // When the root is reused, the list still carries the footer from the last call; removing
        // it first keeps a single footer on the list.
        if (this.footerView != null) {
            this.rlvIntroList.removeFooterView(this.footerView);
        }
        this.footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, (ViewGroup) null, false);
        this.llFooter = (LinearLayout) this.footerView.findViewById(R.id.ll_footer);
        this.footerView.setPadding(0, DisplayUtil.dip2px(SYNApplication.getAppContext(), 15.0f), 0, DisplayUtil.dip2px(SYNApplication.getAppContext(), 20.0f));
        this.rlvIntroList.addFooterView(this.footerView);
        // The footer starts hidden; onDataLoaded shows it only once the last page has loaded and
        // the list is not empty.
        this.llFooter.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        this.rankListAdapter = new RankListAdapter(SYNApplication.getAppContext(), this.dataKey);
        this.rlvIntroList.setAdapter(this.rankListAdapter);
        // Both listeners are set before loading starts; without them the load's outcome and row
        // taps would not reach this fragment.
        this.rankListAdapter.setActionListener((ActionListener) this);
        this.rankListAdapter.setDataLoadListener((DataLoadListener) this);
        this.rankListAdapter.loadData();
        this.ctvRankContent.setOnClickListener(new RankTipsRetryListener(this));
        return this.viewRoot;
    }

    @Override
    public final void onHeaderRefresh(boolean shouldRefresh) {
        if (shouldRefresh) {
            // A fresh adapter drops the pages already loaded; its listeners must be set again
            // because they belonged to the old instance.
            this.rankListAdapter = new RankListAdapter(SYNApplication.getAppContext(), this.dataKey);
            this.rlvIntroList.setAdapter(this.rankListAdapter);
            this.rankListAdapter.setActionListener((ActionListener) this);
            this.rankListAdapter.setDataLoadListener((DataLoadListener) this);
            this.rankListAdapter.loadData();
        }
    }

    @Override
    public final void onAction(Action action) {
        // Overwrites the action in the shared wrapper, then hands the wrapper and the host
        // activity to ActionManager.
        this.actionWrapper.action = action;
        ActionManager.doAction(this.actionWrapper, getActivity());
    }

    @Override
    public final void onRefreshIdle() {
    }

    @Override
    public final void onFooterLoadMore() {
        // Null before onCreateView has built the adapter, in which case the request is dropped.
        if (this.rankListAdapter != null) {
            this.rankListAdapter.loadNextPage();
        }
    }

    @Override
    public void onGlobalLayout() {
        this.pslRankContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public final void onDataLoaded(int errCode, boolean isFirstPage, boolean hasNextPage, boolean isEmpty) {
        Logger.debug(TAG, "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + hasNextPage + "requestCount" + this.requestCount);
        // The footer is hidden on every result and is shown again below only for a finished,
        // non-empty list.
        this.llFooter.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        if (isFirstPage) {
            // Ends the pull-down header state only for results of a first-page load.
            this.pslRankContent.onHeaderRefreshComplete(hasNextPage, errCode);
        }
        if (errCode == 0) {
            this.pslRankContent.onFooterLoadComplete(hasNextPage, errCode);
            // Example: hasNextPage=false with isEmpty=false shows the end-of-list footer;
            // hasNextPage=true, or an empty list, keeps it hidden.
            if (!hasNextPage && !isEmpty) {
                this.llFooter.setVisibility(View.VISIBLE);
                this.footerView.setVisibility(View.VISIBLE);
            }
            this.pslRankContent.setVisibility(View.VISIBLE);
            this.ctvRankContent.showLoading(false);
            this.ctvRankContent.setVisibility(View.GONE);
            if (isFirstPage) {
                if (isEmpty) {
                    // An empty first page returns before notifying the adapter or resetting the
                    // header.
                    return;
                }
                this.rankListAdapter.notifyDataSetChanged();
                this.pslRankContent.resetHeaderState();
                this.pslRankContent.setVisibility(View.VISIBLE);
                this.rlvIntroList.setVisibility(View.VISIBLE);
            }
            this.requestCount = 0;
        } else if (errCode != -825 || this.requestCount >= 2) {
            Logger.error(TAG, "筛选结果出错 ( " + errCode + " ): " + this.dataKey);
            this.pslRankContent.onFooterLoadComplete(false, errCode);
            this.requestCount = 0;
            // Only a first-page failure hides the list and sets the error text: network errors
            // and other errors get different messages.
            if (isFirstPage) {
                this.pslRankContent.setVisibility(View.GONE);
                this.ctvRankContent.setVisibility(View.VISIBLE);
                if (!ErrorCodeUtil.isNetworkError(errCode)) {
                    this.ctvRankContent.showLoadError();
                } else {
                    this.ctvRankContent.showNetworkError();
                }
            }
        } else {
            // error -825 is retried a limited number of times
            this.requestCount++;
            this.rankListAdapter.loadData();
        }
    }
}
