/*
 * Shows the logged-in user's follow list in a pull-to-refresh list, loaded lazily once the
 * fragment is visible. onCreateView inflates and binds the layout once and calls loadData, which
 * creates a CpListAdapter whose dataModel fetches the pages; refresh and loadMore forward pull
 * gestures to that model. Results come back through onDataLoaded, which ends the pull indicators,
 * adds or removes an end-of-list footer, and switches between the list and the tips view for
 * loading, empty and error states. Taps on the tips view reach retryLoad, and onDestroy detaches
 * the adapter from its model.
 */
package com.tencent.synopsis.business.personal.attention;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.AccountManager;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.base.BaseLazyLoadFragment;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.util.ErrorCodeUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.RefreshLoadListener;

/**
 * 我的关注 CP 关注
 */
public class AttentionCPFragment extends BaseLazyLoadFragment implements DataLoadListener, RefreshLoadListener {

    private static final String TAG = "AttentionCPFragment";
    /**
     * Created by loadData only for a logged-in user; null means no load has started, which
     * loadData, refresh and loadMore all check.
     */
    CpListAdapter adapter;
    @BindView(R.id.attention_list)
    PullToRefreshSimpleListView listView;
    @BindView(R.id.tips_view)
    CommonTipsView tipsView;
    /**
     * Inflated on the first final-page result and reused afterwards.
     */
    private View footerView;
    /**
     * Kept for the fragment's lifetime, so the layout is inflated and bound only once even when
     * the view is recreated.
     */
    private View mContentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view inflated earlier, and ButterKnife binding runs only on the first call.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_my_attention_cp, container, false);
            ButterKnife.bind(this, mContentView);
        }
        // loadData returns early unless the fragment is visible and not yet loaded, so calling it
        // on every view creation starts at most one load.
        loadData();
        return mContentView;
    }

    @Override
    protected final void loadData() {
        // A non-null adapter marks that loading already started.
        if (!isVisible || adapter != null) {
            return;
        }
        // init runs on every load attempt, before the login state is read.
        AccountManager.init();
        if (AccountManager.isLogin()) {
            adapter = new CpListAdapter(this, getContext());

            listView.setAdapter(adapter);
            // The list stays hidden behind the tips view's loading state until onDataLoaded
            // receives the first page.
            adapter.dataModel.loadData();
            listView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setLoading(true);
            listView.setRefreshLoadListener(this);
            adapter.setDataLoadListener(this);
            tipsView.setOnClickListener(RetryClickListenerFactory.create(this));
        } else {
            // Logged out: no adapter is created, so a later loadData call checks the login state
            // again.
            listView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showMessage(getResources().getString(R.string.attention_no_login_tips));
        }
    }

    @Override
    protected final boolean isViewCreated() {
        // mContentView is never cleared here, so this stays true once the first view has been
        // inflated.
        return mContentView != null;
    }

    /**
     * Reloads only while the tips view shows an error, so taps on the loading, empty or logged-out
     * messages do nothing; the retry listener is installed only after the adapter exists.
     */
    static void retryLoad(AttentionCPFragment fragment) {
        if (fragment.tipsView.isShowingError()) {
            fragment.listView.setVisibility(View.GONE);
            fragment.tipsView.setLoading(true);
            fragment.adapter.dataModel.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null){
            // Unregisters the adapter so the data model stops notifying it once the fragment is
            // gone.
            adapter.dataModel.removeListener(adapter);
        }
    }

    @Override
    public final void refresh() {
        // Pull-to-refresh reissues the initial load; before an adapter exists, for example when
        // logged out, it does nothing.
        if (adapter != null){
            adapter.dataModel.loadData();
        }
    }

    @Override
    public final void loadMore() {
        if (adapter != null && adapter.dataModel != null){
            adapter.dataModel.loadMore();
        }
    }

    /**
     * Example: errCode 0, first page, no more pages, not empty: both indicators end, the footer
     * shows the loading-end text, and the list replaces the tips view. A non-zero errCode on a
     * later page only ends the load-more indicator and leaves the list as it is.
     */
    @Override
    public final void onDataLoaded(int errCode, boolean isFirstPage, boolean loadMoreable,
                                   boolean isEmpty) {
        // Refresh completion is signalled only for the first page; load-more completion is
        // signalled for every result.
        if (isFirstPage) {
            listView.onRefreshComplete(loadMoreable, errCode);
        }
        listView.onLoadMoreComplete(loadMoreable, errCode);
        // When no pages remain, the footer is removed before being added, so repeated final-page
        // results keep exactly one footer.
        if (!loadMoreable && adapter != null){
            if (footerView == null){
                footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
                // Padding is 5dp on top and 10dp at the bottom, converted to pixels.
                footerView.setPadding (0, DensityUtil.dp2px(SYNApplication.getAppContext(), 5.0F), 0, DensityUtil.dp2px(SYNApplication.getAppContext(), 10.0F));
            }
            ((TextView)footerView.findViewById(R.id.tv_loading_end)).setText(getString(R.string.loading_end));
            ((ListView)listView.getContentView()).removeFooterView(footerView);
            ((ListView)listView.getContentView()).addFooterView(footerView);
        } else if (footerView != null){
            ((ListView)listView.getContentView()).removeFooterView(footerView);
        }
        // Screen state changes only for the first page; later-page results are handled by the
        // footer and load-more calls above.
        if (errCode == 0) {
            if (isFirstPage) {
                if (isEmpty){
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showEmptyMessage("");
                } else {
                    listView.showContent();
                    listView.setVisibility(View.VISIBLE);
                    tipsView.setLoading(false);
                    tipsView.setVisibility(View.GONE);
                }
            }
        } else {
            if (isFirstPage) {
                tipsView.setLoading(false);
                listView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                // Network errors get their own message, distinct from other load failures.
                if (!ErrorCodeUtil.isNetworkError(errCode)) {
                    tipsView.showLoadError();
                } else {
                    tipsView.showNetworkError();
                }
            }
        }
    }
}
