/*
 * Shows one ranking list in a pull-to-refresh list view, fed by a RankListAdapter keyed by the
 * datakey argument. onCreateView inflates and binds the views, then initListView sets up the list,
 * adds a hidden footer and starts the first load. Each time the fragment becomes visible,
 * resetAdapter replaces the adapter and loads again. Load results return through onLoadFinish,
 * which completes the header and footer, shows the end-of-list footer, retries error -825 up to
 * twice, or replaces the list with the tips view in a no-network or retry state. Row actions go to
 * ActionManager through one reused holder.
 */
package com.tencent.synopsis.business.find.viewmodel;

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
import com.tencent.synopsis.business.find.album.RankListAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class RankContentFragment extends CommonFragment implements ViewTreeObserver.OnGlobalLayoutListener,
        OnViewActionClickListener, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {

    private static final String TAG = "RankContentFragment";
    private View viewRoot;

    /**
     * The ListView inside pslRankContent. It is set in initListView and then carries the footer,
     * the adapter and the list visibility.
     */
    private ListView rlvIntroList;

    @BindView(R.id.psl_rank_content)
    PullToRefreshSimpleListView pslRankContent;

    @BindView(R.id.ctv_rank_content)
    CommonTipsView ctvRankContent;

    private View footerView;
    private LinearLayout llFooter;

    /**
     * Read from the "datakey" argument in onAttach and passed to every adapter created here. It
     * stays null if the fragment has no arguments.
     */
    private String dataKey;
    /**
     * Side padding in pixels, worked out in initListView as 4% of the screen width.
     */
    private int padding;
    /**
     * resetAdapter replaces this, so a reference kept elsewhere can point to an adapter that is no
     * longer on screen.
     */
    RankListAdapter rankListAdapter;

    /**
     * Counts consecutive automatic reloads after error -825. It goes back to 0 after a load with
     * content or after any other error.
     */
    private int requestCount = 0;

    /**
     * One holder is shared by every row click; only its action field is overwritten before each
     * dispatch.
     */
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments are read here, before onCreateView, because initListView needs dataKey to
        // build the adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataKey = bundle.getString("datakey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once and reused on later calls, so the views, the footer and
        // the padding survive when the view is recreated.
        if (isAdded() && getActivity() != null && viewRoot == null) {
            viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rank_content, container, false);
        }
        // Binding has to come before initListView and bindTipsClick, because both use
        // pslRankContent and ctvRankContent.
        ButterKnife.bind(this, viewRoot);
        initListView();
        bindTipsClick();
        return viewRoot;
    }

    private void bindTipsClick() {
        ctvRankContent.setOnClickListener(new RankContentClickListener(this));
    }

    private void initListView() {
        // This fragment receives the refresh callbacks: a footer refresh loads the next page, and
        // a header refresh does nothing.
        pslRankContent.setOnRefreshListener(this);
        pslRankContent.setAutoLoadEnabled(true);
        pslRankContent.setPullEnabled(true);
        // Before the side padding, which the header's removal would reset.
        pslRankContent.removeHeaderView();

        // For example, a screen 1080 px wide gives 1080 × 0.04 = 43.2, which the int cast cuts to
        // 43 px on each side.
        padding = (int) (AppUtils.getScreenWidth(SYNApplication.getAppContext()) * 0.04);
        pslRankContent.setPadding(padding, 0, padding, 0);

        rlvIntroList = (ListView) pslRankContent.getRefreshableView();
        // onGlobalLayout removes this listener on the first layout pass, so the registration lasts
        // for a single layout.
        pslRankContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // When initListView runs again on a kept root, the previous footer is removed first so the
        // list holds only one footer.
        if (footerView != null) {
            rlvIntroList.removeFooterView(footerView);
        }
        // The footer starts hidden, with 15 dp above and 20 dp below. onLoadFinish shows
        // footerView and llFooter together only after the last page of a non-empty list.
        footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
        llFooter = (LinearLayout) footerView.findViewById(R.id.ll_footer);
        footerView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15.0F), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 20.0F));
        rlvIntroList.addFooterView(footerView);
        llFooter.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // The adapter reports row actions and load results back to this fragment. loadData starts
        // the first page, and its result arrives in onLoadFinish.
        rankListAdapter = new RankListAdapter(getActivity(), dataKey);
        rlvIntroList.setAdapter(rankListAdapter);
        rankListAdapter.setActionListener(this);
        rankListAdapter.setLoadListener(this);
        rankListAdapter.loadData();
    }

    /**
     * Throws away the current adapter and loads from the start with a new one for the same
     * dataKey. It needs initListView to have run, because it uses rlvIntroList.
     */
    public void resetAdapter() {
        rankListAdapter = new RankListAdapter(getActivity(), dataKey);
        rlvIntroList.setAdapter(rankListAdapter);
        rankListAdapter.setActionListener(this);
        rankListAdapter.setLoadListener(this);
        rankListAdapter.loadData();
    }

    /**
     * Each time the fragment becomes visible it gets a new adapter and a fresh load, not just a
     * refresh of the old one.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if(visible){
            resetAdapter();
        }
    }

    public void scrollListToTop() {
        // Does nothing until the views are bound; otherwise it animates the list back to its first
        // item.
        if (pslRankContent != null) {
            ((ListView) pslRankContent.getRefreshableView()).smoothScrollToPosition(0, 0);
        }
    }

    @Override
    public void onHeaderRefreshing() {

    }

    @Override
    public void onFooterRefreshing() {
        // A footer refresh that arrives before the adapter exists is ignored.
        if (rankListAdapter != null) {
            rankListAdapter.loadNextPage();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself on the first callback, so later layout passes never reach this fragment.
        pslRankContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean hasNextPage, boolean isEmpty) {
        Logger.info(TAG, "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + hasNextPage + "requestCount" + requestCount);
        // Both footer views are hidden first; the success branch shows them again only when the
        // last page has content.
        llFooter.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // Only a first-page result, from the initial load or a pull-down, completes the header.
        if (isFirstPage) {
            pslRankContent.completeHeader(hasNextPage, errCode);
        }
        if (errCode == 0) {
            pslRankContent.completeFooter(hasNextPage, errCode);
            // Show the end footer only when there are no more pages and the result has content; an
            // empty list or a list with more pages keeps it hidden.
            if (!hasNextPage && !isEmpty) {
                llFooter.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
            }
            pslRankContent.setVisibility(View.VISIBLE);
            ctvRankContent.showLoading(false);
            ctvRankContent.setVisibility(View.GONE);
            if (isFirstPage) {
                // An empty first page returns here, before notifyDataSetChanged and before
                // requestCount is reset to 0.
                if (isEmpty) {
                    return;
                }
                rankListAdapter.notifyDataSetChanged();
                pslRankContent.setPullEnabled(true);
                pslRankContent.setVisibility(View.VISIBLE);
                rlvIntroList.setVisibility(View.VISIBLE);
            }
            requestCount = 0;
        } else if (errCode == -825 && requestCount < 2) {
            // Error -825 reloads: with requestCount at 0 and then at 1 it reloads, so at most two
            // retries run and a third -825 in a row falls through to the error branch.
            requestCount++;
            rankListAdapter.loadData();
        } else {
            Logger.error(TAG, "筛选结果出错 ( " + errCode + " ): " + dataKey);
            // Any other error completes the footer with no next page and resets the retry count.
            pslRankContent.completeFooter(false, errCode);
            requestCount = 0;
            // Only a first-page failure swaps the list for the tips view; a later page that fails
            // keeps the rows already loaded.
            if (isFirstPage) {
                pslRankContent.setVisibility(View.GONE);
                ctvRankContent.setVisibility(View.VISIBLE);
                // Codes that ErrorCodeRange does not count as error codes show the no-network
                // state; codes it does count show a retry prompt.
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    ctvRankContent.showNoNet();
                } else {
                    ctvRankContent.showRetry();
                }
            }
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object binder) {
        // The shared holder takes the clicked action and is passed, with the host activity, to
        // ActionManager.doHeldAction.
        actionWrapper.action = action;
        ActionManager.doHeldAction(actionWrapper, getActivity());
    }
}
