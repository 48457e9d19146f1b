/*
 * Shows the search results for a keyword as a pull-to-refresh list of cards from CardAdapter, with
 * a tips view for the loading, empty, no-network and retry states. setKeyword stores the keyword,
 * and searchByKeyword starts the request. The adapter reports each page through onLoadFinish,
 * which completes the header and footer, toggles the end footer and picks the visible state via
 * showResultState. Card taps come back through onViewActionClick, which runs the card's Action.
 * The root view is kept across onCreateView calls, so the list and footer are reused.
 */
package com.tencent.synopsis.business.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.search.adapter.CardAdapter;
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

public class SearchResultFragment extends CommonFragment implements OnViewActionClickListener,
        SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {

    @BindView(R.id.search_result_list)
    PullToRefreshSimpleListView prlResultList;


    @BindView(R.id.search_not_found_textView)
    TextView tvNotFound;

    @BindView(R.id.search_result_no_found)
    LinearLayout llNotFound;

    @BindView(R.id.tv_search_suggest)
    TextView tvSearchSuggest;


    private CardAdapter adapterSearchList;

    /**
     * A single reused holder: each tap overwrites its action before it is passed to ActionManager.
     */
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();

    /**
     * Inflated only once; later onCreateView calls rebind this same root.
     */
    private View   viewRoot;
    private ListView lvResultList;
    private String   strKeyword;
    private View footView;
    /**
     * Main-thread handler used to post ResultRefreshTask after a refresh.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.ctv_result_tips)
    CommonTipsView ctvResultTips;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root is inflated only on the first call made while attached; later calls reuse it
        // with its existing views.
        if (isAdded() && getActivity() != null) {
            if (null == viewRoot) {
                viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_result, container, false);
            }
        }
        ButterKnife.bind(this, viewRoot);
        // Starts in the loading state; searchByKeyword and onLoadFinish decide when the list
        // appears.
        prlResultList.setVisibility(View.GONE);
        ctvResultTips.setVisibility(View.VISIBLE);
        ctvResultTips.showLoading(true);
        initListeners();
        initTipsListener();
        return viewRoot;
    }

    private void initListeners() {

        initResultList();

        tvSearchSuggest.setOnClickListener(new GoHomeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initResultList() {
        prlResultList.setAutoLoadEnabled(true);
        prlResultList.setOnRefreshListener(this);
        prlResultList.setVisibility(View.GONE);

        lvResultList = (ListView) prlResultList.getRefreshableView();
        // The footView guard keeps the footer from being added twice when this setup runs again on
        // a reused root.
        if (null == footView) {
            footView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
            // The 20 dp bottom padding is converted to pixels for the current screen density.
            footView.setPadding(0, 0, 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 20.0F));
            lvResultList.addFooterView(footView);
        }

        adapterSearchList = new CardAdapter(getActivity());
        // This class is both the view action source and the load listener of the adapter.
        adapterSearchList.setDataSource(this);
        adapterSearchList.setListener((SynopsisCallbacks.LoadFinishCallback) this);
        lvResultList.setAdapter(adapterSearchList);
    }

    public void setKeyword(String keyword) {
        this.strKeyword = keyword;
    }

    public void scrollToTop() {
        if (null != prlResultList) {
            prlResultList.smoothScrollToPosition(0);
        }
    }

    /**
     * When enable is true, the tips view shows its empty state and the list hides. isHasVideo then
     * picks the title_no_found text when true and search_violation_found when false. When enable
     * is false, the tips view and the not-found layout hide and the list shows. Loading stops in
     * both cases.
     */
    public void showResultState(boolean enable, boolean isHasVideo) {
        ctvResultTips.showLoading(false);
        if (enable) {
            if (isHasVideo) {
                tvNotFound.setText(getResources().getString(R.string.title_no_found));
                ctvResultTips.showEmpty();
            } else {
                tvNotFound.setText(getResources().getString(R.string.search_violation_found));
                ctvResultTips.showEmpty();
            }

            prlResultList.setVisibility(View.GONE);
            ctvResultTips.setVisibility(View.VISIBLE);
        } else {
            ctvResultTips.setVisibility(View.GONE);
            llNotFound.setVisibility(View.GONE);

            prlResultList.setVisibility(View.VISIBLE);
        }
    }


    private void initTipsListener() {
        ctvResultTips.setOnClickListener(new ResultRetryClickListener(this));
    }

    /**
     * Sets the retry listener inside the tips view; it is ignored before the view is bound.
     */
    public void setTipsClickListener(View.OnClickListener listener) {
        if (null != ctvResultTips) {
            ctvResultTips.setRetryListener(listener);
        }
    }

    /**
     * An empty keyword skips the request and shows the no-results state at once. Otherwise the
     * list hides and loading shows until onLoadFinish. The null checks let this run before the
     * views or the adapter exist.
     */
    public void searchByKeyword() {
        if (StringUtil.isEmptyString(strKeyword)) {
            showResultState(true, true);
            return;
        }
        if (null != prlResultList) {
            prlResultList.setVisibility(View.GONE);
        }
        if (null != ctvResultTips) {
            ctvResultTips.showLoading(true);
        }

        if (null != adapterSearchList) {
            adapterSearchList.search(strKeyword);
        }
    }

    /**
     * Passes the keyword to the adapter's clearIfKeywordMatches; it is a no-op before the adapter
     * exists.
     */
    public void setSuggestKeyword(String keyword) {
        if (null != adapterSearchList) {
            adapterSearchList.clearIfKeywordMatches(keyword);
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object extra) {
        actionWrapper.action = action;
        ActionManager.doHeldAction(actionWrapper, getActivity());
    }

    @Override
    public void onHeaderRefreshing() {

    }

    @Override
    public void onFooterRefreshing() {
        if (adapterSearchList != null) {
            adapterSearchList.loadNextPage();
        }
    }

    /**
     * Example: a refresh with code 0, isEmpty false and hasMore false shows the list, scrolls it
     * to the top and makes the end footer visible.
     */
    @Override
    public void onLoadFinish(int errorCode, boolean isRefresh, boolean hasMore, boolean isEmpty) {

        // Callbacks can arrive after the fragment is detached; views are left untouched then.
        if (!isAdded()) {
            return;
        }
        if (isRefresh) {
            prlResultList.completeHeader(hasMore, errorCode);
            handler.post(new ResultRefreshTask(this));
        }

        prlResultList.completeFooter(hasMore, errorCode);
        // The footer is hidden first and shown again below only for a final, non-empty page.
        footView.setVisibility(View.GONE);
        // A non-zero code takes this error path only when isEmpty is true; otherwise it falls
        // through to the else branch. Codes 100 and 101 map to no-results and keyword-violation.
        if (0 != errorCode && isEmpty) {
            if (errorCode == 100) {//需要弹出无搜索结果
                showResultState(true, true);
            } else if (errorCode == 101) {//搜索关键字违规
                showResultState(true, false);
            } else {//其他异常改成重试页
                Logger.error("SearchResultFragment", "结果出错 ( " + errorCode + " )");
                ctvResultTips.showLoading(false);
                prlResultList.setVisibility(View.GONE);
                llNotFound.setVisibility(View.GONE);
                ctvResultTips.setVisibility(View.VISIBLE);

                // Codes that ErrorCodeRange.isErrorCode rejects show the no-network view; the
                // others show retry.
                if (!ErrorCodeRange.isErrorCode(errorCode)) {
                    ctvResultTips.showNoNet();
                } else {
                    ctvResultTips.showRetry();
                }
            }
        } else {
            // The footer shows only when the list is not empty and has no more pages.
            if (!isEmpty && !hasMore) {
                footView.setVisibility(View.VISIBLE);
            }

            // Loads that are not refreshes, such as next pages, leave the visible state as it is.
            if (isRefresh) {
                // A refresh with isEmpty true shows the no-results state.
                if (isEmpty) {
                    showResultState(true, true);
                } else {
                    prlResultList.setPullEnabled(true);
                    showResultState(false, true);
                    prlResultList.setSelectionFromTop(0, 0);
                }
            }
        }
    }

    /**
     * Hides the tips view's contents and the list, so neither shows. The null checks let it run
     * before the views are bound.
     */
    public void clearResults(){
        if(null != ctvResultTips){
            ctvResultTips.hideAll();
        }
        if(null != prlResultList){
            prlResultList.setVisibility(View.GONE);
        }
    }
}
