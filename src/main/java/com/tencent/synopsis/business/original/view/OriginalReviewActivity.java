/*
 * Shows a pull-to-refresh list of professional film reviews for one film, whose key comes from the
 * launching intent's "dataKey" extra. The FilmReviewAdapter does the loading: a pull-down or a tap
 * on the error tip calls setFilmId again to reload from the first page, and the footer trigger
 * calls refresh to fetch more. The adapter reports each result to onLoadFinish, which completes
 * the header and footer spinners and switches between the list and the tips view. Scroll exposure
 * sends the report bean of each visible review, and the adapter is released in onDestroy.
 */
package com.tencent.synopsis.business.original.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.original.adapter.FilmReviewAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class OriginalReviewActivity extends BaseActivity implements SynopsisCallbacks.LoadFinishCallback,
        PullToRefreshBase.RefreshListener, PullToRefreshSimpleListView.ExposureListener {
    private static final String TAG = "OriginalReviewActivity";
    @BindView(R.id.group_title_layout)
    View groupLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.common_bar_tv_title)
    TextView commonBarTvTitle;
    @BindView(R.id.pull_refresh_list_view)
    PullToRefreshSimpleListView pullRefreshListView;
    @BindView(R.id.tip_view)
    CommonTipsView tipView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    @BindView(R.id.choice_all)
    LinearLayout choiceAll;
    @BindView(R.id.ll_list_common)
    LinearLayout llListCommon;

    FilmReviewAdapter adapter;      // 评论列表adapter

    /**
     * holder数据key,通过Bundle传递
     */
    String dataKeyValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_list_common);
        super.onCreate(savedInstanceState);
        // Binding needs the layout from setContentView already inflated, because ButterKnife's
        // required-view lookups throw when an id is not found.
        ButterKnife.bind(this);
        /**
         * 获取holder数据key
         */
        dataKeyValue = getIntent().getExtras().getString("dataKey");
        /**
         * 设置样式
         */
        groupLayout.setVisibility(View.GONE);
        llListCommon.setBackgroundColor(getResources().getColor(R.color.white));
        pullRefreshListView.setBackgroundColor(getResources().getColor(R.color.white));
        rlEmptyView.setVisibility(View.GONE);
        choiceAll.setVisibility(View.GONE);
        /**
         * 设置标题
         */
        commonBarTvTitle.setText("专业影评");
        /**
         * 设置返回按钮
         */
        rlBack.setOnClickListener(v -> finish());
        /**
         * 设置下拉刷新监听
         */
        pullRefreshListView.setOnRefreshListener(this);
        /**
         * 初始化ListView的adapter并设置
         */
        adapter = new FilmReviewAdapter(this);
        // Registers this activity as the LoadFinishCallback so every page result comes back to
        // onLoadFinish.
        adapter.setLoadListener(this);
        pullRefreshListView.setAdapter(adapter);
        /**
         * datakey设置给adapter
         */
        adapter.setFilmId(dataKeyValue);
        /**
         * 设置自动加载监听
         */
        pullRefreshListView.onFooterTriggered(this);
        /**
         * 设置预加载
         */
        pullRefreshListView.applyHeaderMode(18);
        /**
         * 错误view点击监听设置
         */
        tipView.setOnClickListener(v -> {
            // Taps act only while the error state is showing: the list is hidden, a loading
            // spinner shown, and the first page reloaded exactly as a pull-down would.
            if (tipView.isErrorShowing()) {
                pullRefreshListView.setVisibility(View.GONE);
                tipView.showLoading(true);
                onHeaderRefreshing();
            }
        });
    }

    @Override
    public final String getActivityName() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onHeaderRefreshing() {
        if (adapter != null) {
            // Refreshing from the top reuses setFilmId with the same key, the same call onCreate
            // makes to start the first load.
            adapter.setFilmId(dataKeyValue);
        }
    }

    @Override
    public final void onFooterRefreshing() {
        // The footer (load-more) path calls refresh instead of setFilmId.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public final void onExposured() {
        int firstVisible = ((ListView) pullRefreshListView.getRefreshableView()).getFirstVisiblePosition(); // 第一行用户可见的index
        int lastVisible = ((ListView) pullRefreshListView.getRefreshableView()).getLastVisiblePosition(); // 最后一行用户可见的index

        // Reports indices from firstVisible up to but not including lastVisible, and only while
        // the review list holds at least lastVisible items; for example, first 2 and last 5 report
        // items 2, 3 and 4.
        for (int currentIndex = firstVisible;
             adapter != null && adapter.getReviews() != null
                     && adapter.getReviews().size() >= lastVisible
                     && currentIndex < lastVisible; currentIndex++) {
            ReportManager.reportEventBean(((FilmReviewInfo) adapter.getReviews().get(currentIndex)).report);
        }
    }

    @Override
    public final void onLoadFinish(int errCode, boolean isFirstPage, boolean hasMore, boolean isEmpty) {
        Logger.info(TAG, "onLoadFinish:" + "errCode" + errCode + "isFirstPage" + isFirstPage + "isEmpty" + isEmpty);

        // The header spinner is completed only for first-page loads, while the footer is always
        // given hasMore and the error code.
        if (isFirstPage) {
            pullRefreshListView.onHeaderRefreshComplete(hasMore, errCode);
        }
        pullRefreshListView.onFooterLoadComplete(hasMore, errCode);
        if (errCode == 0) {
            // With no error, an empty first page or an adapter holding zero items shows the tips
            // view with an empty message instead of the list.
            if ((isEmpty && isFirstPage) || adapter.getCount() == 0) {
                tipView.setVisibility(View.VISIBLE);
                tipView.showTips("");
                pullRefreshListView.setVisibility(View.GONE);
            } else {
                tipView.hideAll();
                tipView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.VISIBLE);
            }
        } else if (tipView.getVisibility() == View.VISIBLE) {
            // On error the tips view switches to an error state only if it is already visible, as
            // on the first load or a retry; an error while the list shows leaves the list in
            // place.
            pullRefreshListView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            // Codes accepted by ErrorCodeRange.isErrorCode get a retry prompt; any other non-zero
            // code gets the no-network prompt.
            if (ErrorCodeRange.isErrorCode(errCode)) {
                tipView.showRetry();
            } else {
                tipView.showNoNet();
            }
        }
    }
}
