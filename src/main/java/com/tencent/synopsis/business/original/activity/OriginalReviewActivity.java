/*
 * Shows a pull-to-refresh list of film reviews for the film id read from the "dataKey" intent
 * extra. setupViews hides the parts of the shared list layout this page does not use, then gives
 * the id to FilmReviewAdapter, whose load results come back through onLoadFinish. onLoadFinish
 * settles the header and footer and switches between the list and CommonTipsView. A pull down
 * passes the id to the adapter again, a pull up calls refresh, and a tap on the tips view retries
 * only while it shows an error.
 */
package com.tencent.synopsis.business.original.activity;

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

@Deprecated
public class OriginalReviewActivity extends BaseActivity implements SynopsisCallbacks.LoadFinishCallback, PullToRefreshSimpleListView.ExposureListener, PullToRefreshBase.RefreshListener {
    private static final String TAG = "OriginalReviewActivity";

    FilmReviewAdapter adapter;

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
    @BindView(R.id.group_title_layout)
    View groupLayout;

    /**
     * Empty until onCreate reads the extra; onHeaderRefreshing passes it to the adapter again.
     */
    String dataKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_list_common);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the @BindView fields resolve, and must precede
        // setupViews, which uses all of them.
        ButterKnife.bind(this);
        // The launching intent must carry extras; with no bundle, getExtras() returns null and
        // this line throws.
        dataKey = getIntent().getExtras().getString("dataKey");
        setupViews();
    }

    private void setupViews() {
        groupLayout.setVisibility(View.GONE);
        llListCommon.setBackgroundColor(getResources().getColor(R.color.white));
        pullRefreshListView.setBackgroundColor(getResources().getColor(R.color.white));
        rlEmptyView.setVisibility(View.GONE);
        choiceAll.setVisibility(View.GONE);
        commonBarTvTitle.setText("专业影评");
        rlBack.setOnClickListener(OriginalReviewActivityClickListener.create(this));
        pullRefreshListView.setOnRefreshListener(this);
        adapter = new FilmReviewAdapter(this);
        adapter.setLoadListener(this);
        pullRefreshListView.setAdapter(adapter);
        // The load listener and list adapter are set before the id is passed in, and
        // onHeaderRefreshing repeats this same setFilmId call.
        adapter.setFilmId(dataKey);
        pullRefreshListView.onFooterTriggered(this);
        pullRefreshListView.applyHeaderMode(18);
        tipView.setOnClickListener(OriginalReviewActivityActionClickListener.create(this));
    }

    static void handleClick(OriginalReviewActivity activity, View view) {
        activity.finish();
    }

    /**
     * Acts only while the tips view shows an error: it hides the list, shows loading, and takes
     * the same path as a pull down.
     */
    static void handleActionClick(OriginalReviewActivity activity, View view) {
        if (activity.tipView.isShowingError()) {
            activity.pullRefreshListView.setVisibility(View.GONE);
            activity.tipView.showLoading(true);
            activity.onHeaderRefreshing();
        }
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
    public String getActivityName() {
        return "";
    }

    @Override
    public void onExposured() {
        // Reports positions from first up to but not including last. Example: first 2 and last 5
        // report reviews 2, 3 and 4. The size check against last keeps each get(i) inside the
        // review list.
        int first = ((ListView) pullRefreshListView.getRefreshableView()).getFirstVisiblePosition();
        int last = ((ListView) pullRefreshListView.getRefreshableView()).getLastVisiblePosition();
        if (adapter != null & adapter.getReviews() != null && adapter.getReviews().size() >= last) {
            for (int i = first; i < last; i++) {
                ReportManager.reportEventBean(((FilmReviewInfo) adapter.getReviews().get(i)).report);
            }
        }
    }

    @Override
    public void onHeaderRefreshing() {
        if (adapter != null) {
            adapter.setFilmId(dataKey);
        }
    }

    @Override
    public void onFooterRefreshing() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "onLoadFinish:errCode" + errCode + "isFirstPage" + isFirstPage + "isEmpty" + isEmpty);
        // Only a first-page result settles the header; the footer is settled on every result.
        if (isFirstPage) {
            pullRefreshListView.completeHeader(isHaveNextPage, errCode);
        }
        pullRefreshListView.completeFooter(isHaveNextPage, errCode);

        if (errCode == 0) {
            //首页返回为空或列表没有数据时显示空提示
            if ((isEmpty && isFirstPage) || adapter.getCount() == 0) {
                tipView.setVisibility(View.VISIBLE);
                tipView.showTips("");
                pullRefreshListView.setVisibility(View.GONE);
            } else {
                tipView.hideAll();
                tipView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.VISIBLE);
            }
        } else {
            // On error the page switches to the tips view only if it is already visible; a list
            // already on screen stays. Codes that ErrorCodeRange.isErrorCode rejects get the
            // no-network tip, the others the retry tip.
            if (tipView.getVisibility() == View.VISIBLE) {
                pullRefreshListView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    tipView.showNoNet();
                } else {
                    tipView.showRetry();
                }
            }
        }
    }
}
