/*
 * Shows the search screen's idle state: one pull-to-refresh list with two header views, the
 * history chips and a hot-rank title, followed by rank rows from HotRankAdapter. The rank adapter
 * holds this fragment as its listener and reports back through onFinished and onStateChanged. Both
 * usually end in updateRankState, which chooses between the tips view (loading, no network, retry)
 * and the list. History moves from the adapter into listHistory and then into listOldHistory,
 * which the history adapter displays. A one-shot layout listener then clips it to three or five
 * rows.
 */
package com.tencent.synopsis.business.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.SearchActivity;
import com.tencent.synopsis.business.search.adapter.HotRankAdapter;
import com.tencent.synopsis.business.search.adapter.SearchHistoryAdapter;
import com.tencent.synopsis.business.search.bean.SearchHistoryBean;
import com.tencent.synopsis.business.search.callback.PairResultListener;
import com.tencent.synopsis.business.search.callback.StateListener;
import com.tencent.synopsis.component.reporter.UniversalClickReporter;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.FlowLayoutManager;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.util.ArrayList;

public class SearchNormalFragment extends CommonFragment implements View.OnClickListener,
        View.OnTouchListener, StateListener, PullToRefreshBase.RefreshListener {

    /**
     * Row limits passed to HistoryLayoutListener: history starts clipped to SHOW_LINES rows, and
     * the more button expands it to ALL_LINES, a value the listener also uses to hide that button.
     */
    private static final int SHOW_LINES = 3;
    private static final int ALL_LINES = 5;


    @BindView(R.id.search_rank_list)
    PullToRefreshSimpleListView prlRankList;
    @BindView(R.id.ctv_search_normal)
    CommonTipsView ctvSearchNormal;

    /**
     * Latest history copied from adapterRank in onFinished, and the source refreshHistory copies
     * from.
     */
    private ArrayList<SearchHistoryBean> listHistory = new ArrayList<>();
    /**
     * refreshHistory refills this same list object in place before it hands the list to the
     * history adapter.
     */
    private ArrayList<SearchHistoryBean> listOldHistory = new ArrayList<>();

    private ListView lvRank;
    private HotRankAdapter adapterRank;

    /**
     * adapterHistory, rvHistoryList and ivHistoryMore are package-visible because
     * HistoryLayoutListener reads and resizes them directly.
     */
    SearchHistoryAdapter adapterHistory;
    RelativeLayout rlHistoryLayout;
    ImageView ivHistoryClear;
    RecyclerView rvHistoryList;
    ImageView ivHistoryMore;



    private View viewHistory;
    private View viewRankTitle;

    /**
     * Main-thread handler used to post RankRefreshTask after a refresh.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Must be set through addStateListener before any history chip or rank row is tapped, because
     * itemClickListener calls it directly.
     */
    SearchActivity.OnItemSearchClickListener listenerItemClick;
    /**
     * Shared by both adapters, so history chips and rank rows report taps through one path.
     */
    private PairResultListener itemClickListener = new PairResultListener() {
        @Override
        public void onResult(String keyword, String id) {
            listenerItemClick.onItemSearchClick(keyword, id);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.fragment_search_normal, container, false);
        ButterKnife.bind(this, viewRoot);

        // Side padding is 4% of the screen width; for example, a 1080 px wide screen gives
        // (int)(1080 * 0.04) = 43 px on each side.
        int ScreenWidth = (int) (DisplayUtils.getScreenWidth(getActivity().getApplicationContext()) * 0.04);
        viewRoot.setPadding(ScreenWidth, 0, ScreenWidth, 0);

        // Starts in the loading state. The list stays hidden until updateRankState finds history
        // or rank rows to show.
        prlRankList.setVisibility(View.GONE);
        ctvSearchNormal.setVisibility(View.VISIBLE);
        ctvSearchNormal.showLoading(true);

        // initHistoryView must run before initRankList, because initRankList adds viewHistory as
        // the list's first header.
        initHistoryView();
        initRankList();

        initClickListener();

        return viewRoot;
    }

    private void initClickListener() {
        ctvSearchNormal.setOnClickListener(new SearchNormalRetryListener(this));
    }

    public void addStateListener(SearchActivity.OnItemSearchClickListener listener) {
        this.listenerItemClick = listener;
    }

    private void initRankList() {
        prlRankList.setAutoLoadEnabled(true);
        prlRankList.setOnRefreshListener(this);
        // Touching the list moves focus onto it and hides the soft keyboard; see onTouch.
        prlRankList.getRefreshableView().setOnTouchListener(this);

        lvRank = (ListView) prlRankList.getRefreshableView();
        // Headers are added before setAdapter, which older ListView versions require.
        lvRank.addHeaderView(viewHistory);
        View viewRankTitle;
        viewRankTitle = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_rank_title, null);
        lvRank.addHeaderView(viewRankTitle);
        // Looked up by id after the header is added, so the field holds the rl_rank_title view
        // inside the inflated title layout.
        this.viewRankTitle = lvRank.findViewById(R.id.rl_rank_title);

        adapterRank = new HotRankAdapter(getActivity().getApplicationContext());
        adapterRank.setHotListener(this);
        adapterRank.setHistoryListener(itemClickListener);
        lvRank.setAdapter(adapterRank);
    }


    private void initHistoryView() {
        viewHistory = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_history, null);

        rlHistoryLayout = (RelativeLayout) viewHistory.findViewById(R.id.search_history_layout);
        ivHistoryClear = (ImageView) viewHistory.findViewById(R.id.search_history_clear);
        rvHistoryList = (RecyclerView) viewHistory.findViewById(R.id.search_history_list);
        ivHistoryMore = (ImageView) viewHistory.findViewById(R.id.search_history_more);


        ivHistoryClear.setOnClickListener(this);
        ivHistoryMore.setOnClickListener(this);
        rvHistoryList.setLayoutManager(new FlowLayoutManager());

        adapterHistory = new SearchHistoryAdapter(getActivity().getApplicationContext());
        adapterHistory.setListener(itemClickListener);
        adapterHistory.setHistory(listOldHistory);
        rvHistoryList.setAdapter(adapterHistory);
    }

    /**
     * With the fragment attached and listHistory non-empty, this copies it into listOldHistory,
     * updates or creates the history adapter and schedules clipping to SHOW_LINES rows. Otherwise
     * it hides the history header and gives the adapter listHistory.
     */
    private void refreshHistory() {
        if (isAdded() && !ListUtil.isEmpty(listHistory)) {
            listOldHistory.clear();
            listOldHistory.addAll(listHistory);
            if (null == adapterHistory) {
                adapterHistory = new SearchHistoryAdapter(getActivity().getApplicationContext());
                adapterHistory.setListener(itemClickListener);
                adapterHistory.setHistory(listOldHistory);
                rvHistoryList.setAdapter(adapterHistory);
            } else {
                adapterHistory.setHistory(listOldHistory);
                adapterHistory.notifyDataSetChanged();
            }

            // The listener fires on the next layout pass, after the new items are laid out, so it
            // can measure their full height.
            scheduleHistoryLayout(SHOW_LINES);
            rlHistoryLayout.setVisibility(View.VISIBLE);
            viewHistory.setVisibility(View.VISIBLE);
        } else {
            rlHistoryLayout.setVisibility(View.GONE);
            adapterHistory.setHistory(listHistory);
            adapterHistory.notifyDataSetChanged();
            viewHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Each call registers a new listener, and that listener removes itself on its first callback.
     */
    private void scheduleHistoryLayout(int line) {
        rvHistoryList.getViewTreeObserver().addOnGlobalLayoutListener(
                new HistoryLayoutListener(this, line));
    }

    private void setRankTitleVisible(boolean visible) {
        viewRankTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * No-op before initRankList has created the adapter.
     */
    public void refreshRank() {
        if (null != adapterRank) {
            adapterRank.refresh();
        }
    }


    @Override
    public void onFinished(boolean hasHistory) {
        listHistory.clear();
        listHistory.addAll(adapterRank.getHistory());
        refreshHistory();

        updateRankState(0);
    }

    @Override
    public void onStateChanged(int errorCode, boolean isRefresh, boolean hasMore, boolean isEmpty) {
        // Callbacks can arrive after the fragment is detached; views are left untouched then.
        if (!isAdded()) {
            return;
        }

        // Only a refresh completes the header, but every load completes the footer with hasMore
        // and the error code.
        if (isRefresh) {
            prlRankList.completeHeader(hasMore, errorCode);
            handler.post(new RankRefreshTask(this));
        }

        prlRankList.completeFooter(hasMore, errorCode);

        // A successful refresh with isEmpty true returns early, so updateRankState is skipped
        // and the current view state stays.
        if (errorCode == 0) {
            if (isRefresh) {
                if (isEmpty) {
                    return;
                }
                // After a successful non-empty refresh, pulling is enabled again, the rank title
                // shows and the list jumps back to position 0, the history header.
                prlRankList.setPullEnabled(true);
                setRankTitleVisible(true);
                prlRankList.setSelectionFromTop(0, 0);
            }
        } else {
            Logger.error("SearchNormalFragment", "结果出错 ( " + errorCode + " )");
        }

        updateRankState(errorCode);
    }

    /**
     * With no history and no rank rows, the list hides. A non-zero code then shows no-network when
     * ErrorCodeRange.isErrorCode rejects it and retry otherwise, while code 0 leaves the tips view
     * unchanged. With any data, the list shows, the title follows the rank count and the tips view
     * hides. For example, 2 history items and 0 rank rows show the list with the history header
     * only.
     */
    private void updateRankState(int errorCode) {

        if (ListUtil.isEmpty(adapterRank.getHistory()) && adapterRank.getCount() <= 0) {
            if (0 != errorCode) {
                if (!ErrorCodeRange.isErrorCode(errorCode)) {
                    ctvSearchNormal.showNoNet();
                } else {
                    ctvSearchNormal.showRetry();
                }
            }
            prlRankList.setVisibility(View.GONE);
        } else {
            if (null == getActivity()) {
            }
            if (adapterRank.getCount() <= 0) {
                viewRankTitle.setVisibility(View.GONE);
            } else {
                viewRankTitle.setVisibility(View.VISIBLE);
            }
            prlRankList.setVisibility(View.VISIBLE);
            ctvSearchNormal.showLoading(false);
            ctvSearchNormal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefreshing() {

    }

    @Override
    public void onFooterRefreshing() {
        if (adapterRank != null) {
            adapterRank.loadNextPage();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_history_clear:
                UniversalClickReporter.reportClickScene20();

                // Clear empties history in all three holders: the local copy, the rank adapter and
                // the history adapter.
                listHistory.clear();
                adapterRank.clearHistory();
                adapterHistory.clearHistory();
                break;
            case R.id.search_history_more:
                UniversalClickReporter.reportClickScene21();

                // Re-runs the layout listener with ALL_LINES. The button is hidden here at once,
                // and the listener keeps it hidden because showLine is 5.
                scheduleHistoryLayout(ALL_LINES);
                ivHistoryMore.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        prlRankList.setFocusable(true);
        prlRankList.setFocusableInTouchMode(true);
        prlRankList.requestFocus();

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getActivity().getCurrentFocus();
            // The keyboard is hidden only when some view has focus, because its window token is
            // needed for the call.
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return false;
    }


}
