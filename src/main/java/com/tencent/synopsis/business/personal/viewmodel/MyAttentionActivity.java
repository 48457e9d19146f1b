/*
 * Shows the followed-items page: onCreate binds the views, attaches an AttentionListAdapter to the
 * pull-to-refresh list, and starts a first-page load through the adapter's dataModel while only
 * the tips view is visible, in its loading state. Pull-down and load-more gestures call refresh
 * and loadNextPage on that same dataModel. Every page result comes back through onLoadFinish,
 * which decides whether the list, the empty tips or an error state is shown. The tips view also
 * acts as the retry button, and onDestroy removes the adapter as a listener of the dataModel.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.attention.view.AttentionCPListView;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks.LoadFinishCallback;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

/**
 * Page listing followed items. It receives page results from the adapter's data model as
 * LoadFinishCallback, and pull-down refresh and load-more requests as RefreshListener.
 */
public class MyAttentionActivity extends BaseActivity implements LoadFinishCallback, PullToRefreshBase.RefreshListener {
    private static final String TAG = "MyAttentionActivity";
    /**
     * Created in onCreate; its dataModel drives refresh, next-page loads and listener removal for
     * the whole page.
     */
    AttentionListAdapter adapter;
    @BindView(R.id.attention_cp)
    AttentionCPListView CPListView;
    @BindView(R.id.attention_list)
    PullToRefreshSimpleListView listView;
    @BindView(R.id.place_holder)
    ONAAttentionPlaceholderView placeholderView;
    @BindView(R.id.rl_back)
    View rlBack;
    @BindView(R.id.tips_view)
    CommonTipsView tipsView;
    @BindView(R.id.common_bar_tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_my_attention);
        super.onCreate(bundle);
        // ButterKnife looks up the annotated views in the content view, so this call must follow
        // setContentView and come before any bound field is used.
        ButterKnife.bind(this);
        this.tvTitle.setText(getString(R.string.title_myAttention));
        this.adapter = new AttentionListAdapter(this, this);
        this.listView.setAdapter(this.adapter);
        this.adapter.dataModel.refresh();
        // Every view except the tips view starts hidden; onLoadFinish reveals the list only after
        // a non-empty first page arrives.
        this.listView.setVisibility(View.GONE);
        this.CPListView.setVisibility(View.GONE);
        this.placeholderView.setVisibility(View.GONE);
        this.tipsView.setVisibility(View.VISIBLE);
        this.tipsView.showLoading(true);
        this.listView.setOnRefreshListener(this);
        this.adapter.setDataLoadListener(this);
        this.rlBack.setOnClickListener(view -> finish());
        this.tipsView.setOnClickListener(view -> retryLoading(this));
    }

    // Reloads the list when the tips view shows an error.
    static void retryLoading(MyAttentionActivity activity) {
        // Taps during loading or on the empty tips do nothing; only an error state starts a new
        // first-page load.
        if (activity.tipsView.isErrorShowing()) {
            activity.listView.setVisibility(View.GONE);
            activity.tipsView.showLoading(true);
            activity.adapter.dataModel.refresh();
        }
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the adapter as a listener of its dataModel and releases the CP list view; each
        // step is skipped while its field is still null.
        if (this.adapter != null) {
            AttentionListAdapter adapter = this.adapter;
            adapter.dataModel.unregisterListener(adapter);
        }
        if (this.CPListView != null) {
            this.CPListView.release();
        }
    }

    @Override
    public final void onHeaderRefreshing() {
        // Pull-down restarts from the first page, and the outcome arrives in onLoadFinish.
        if (this.adapter != null) {
            this.adapter.dataModel.refresh();
        }
    }

    @Override
    public final void onFooterRefreshing() {
        if (this.adapter != null) {
            AttentionListAdapter adapter = this.adapter;
            if (adapter.dataModel != null) {
                adapter.dataModel.loadNextPage();
            }
        }
    }

    @Override
    public final void onLoadFinish(int errorCode, boolean isFirstPage, boolean hasNextPage, boolean isEmpty) {
        // The header is finished only for a first-page result, but the footer hears about every
        // result, so its load-more state follows hasNextPage and errorCode.
        if (isFirstPage) {
            this.listView.onHeaderRefreshComplete(hasNextPage, errorCode);
        }
        this.listView.onFooterLoadComplete(hasNextPage, errorCode);
        // Zero means success; a non-zero errorCode on a later page reaches only the footer above,
        // so the rows already on screen stay visible.
        if (errorCode == 0) {
            if (isFirstPage) {
                if (isEmpty) {
                    this.tipsView.setVisibility(View.VISIBLE);
                    this.tipsView.showEmptyTips("");
                    return;
                }
                ((ListView) this.listView.getRefreshableView()).setSelection(0);
                this.listView.setVisibility(View.VISIBLE);
                this.tipsView.showLoading(false);
                this.tipsView.setVisibility(View.GONE);
            }
        } else if (isFirstPage) {
            // A failed first page hides every content view and leaves only the tips view, which a
            // tap can retry through retryLoading.
            this.tipsView.showLoading(false);
            this.listView.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
            this.CPListView.setVisibility(View.GONE);
            this.placeholderView.setVisibility(View.GONE);
            this.tipsView.setVisibility(View.VISIBLE);
            // Network failures get their own message, separate from other load errors (the
            // framework's error range, which offers a retry).
            if (ErrorCodeRange.isErrorCode(errorCode)) {
                this.tipsView.showRetry();
            } else {
                this.tipsView.showNoNet();
            }
        }
    }

}
