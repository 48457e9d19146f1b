/*
 * Shows a two-column staggered list of video cards for one channel, filtered by a row of filters
 * in the list header and by a side drawer, and loads further pages when the footer is pulled. A
 * query of key=value pairs joined by & is built from both widgets' selections, unless a
 * filterValue from the arguments is still set, and is handed to a FilterListLoader. The loader
 * reports back through onLoadFinish, which shows the data, retries or shows an error. A first page
 * rebuilds the filter header, the drawer, the title and the expand icon from what the loader
 * returns. Tab show and dismiss state is kept in isNeedShowTab and forwarded to a listener set
 * through addStateListener.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.find.album.ChannelPagerAdapter;
import com.tencent.synopsis.business.find.album.FilterCardAdapter;
import com.tencent.synopsis.business.find.filter.FilterListLoader;
import com.tencent.synopsis.business.find.view.FilterDrawerWindow;
import com.tencent.synopsis.business.find.view.LoadingDialog;
import com.tencent.synopsis.business.find.view.VideoListFilterContainer;
import com.tencent.synopsis.business.find.view.VideoListFilterView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.util.LinkedHashMap;
import java.util.Map;

public class FilterContentFragment extends CommonFragment implements ViewTreeObserver.OnGlobalLayoutListener, OnViewActionClickListener, ProtocolRequest.LoadListener, PullToRefreshBase.RefreshListener {
    /**
     * These mirror the clickFrom argument of buildFilterQuery, though callers pass the literals 0
     * and 1; 1 lets drawer selections override row selections, 0 the reverse.
     */
    private static final int CLICK_FROM_DRAWER = 1;
    private static final int CLICK_FROM_ROW = 0;
    private static final String MODULE_PARAM_KEY = "interface";
    private static final String PAGE_ID = "filter";
    private static final String TAG = "FilterContentFragment";
    StaggeredGridLayoutManager layoutManager;
    private FilterCardAdapter adapter;
    private View footerView;
    /**
     * Index 0 is shown when the loader reports a secondary selection, index 1 otherwise.
     */
    private int[] expandIcon;
    /**
     * Counts consecutive retries after error code -825; reset to 0 on success and on a reported
     * error, and checked against 3 in onLoadFinish.
     */
    private int requestCount = 0;
    /**
     * Filter query from the arguments; while it is non-empty it is sent as-is instead of a query
     * built from the widgets, and confirming the drawer clears it.
     */
    String filterValue = "";
    private ONARecyclerView rlvIntroList;
    private String channelId = "";
    protected final com.badoo.mobile.util.WeakHandler mHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();
    /**
     * Reset to 0 whenever the list jumps back to position 0.
     */
    int overScroll = 0;
    @BindView(R.id.prl_filter_list)
    PullToRefreshRecyclerView prlFilterList;
    CommonTipsView sortEmptyView;
    private ChannelPagerAdapter.TabVisibilityListener onTabStateListener = null;
    /**
     * Last value passed to the tab listener; setUserVisibleHint replays it when the fragment
     * becomes visible.
     */
    private boolean isNeedShowTab = false;
    @BindView(R.id.iv_expand)
    ImageView ivExpand;
    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    VideoListFilterContainer sortFilterView;
    LoadingDialog loadingDialog;
    @BindView(R.id.rl_filter_title)
    RelativeLayout rlFilterTitle;
    FilterDrawerWindow drawerWindow;
    FilterListLoader videoListModel;
    int barHeight;
    private VideoFilter filter;
    String moduleId = "";
    /**
     * Width available to the filter title; 0 or less means it is not known yet, so
     * showFilterTitleWhenReady defers to a layout pass.
     */
    int textMaxWidth = 0;
    private View viewRoot;
    private VideoListFilterView.FilterClickListener mFilterClickListener;
    private View.OnClickListener drawOpenListener;
    private RecyclerView.OnScrollListener scrollListener;
    
    public FilterContentFragment() {
        expandIcon = new int[] { R.drawable.drawer_select, R.drawable.drawer_unselect };
        mFilterClickListener = new FilterChangeListener(this);
        // Opens the drawer only when the host is a CategoryActivity, anchored to that activity's
        // categoryContent; the click is reported only when moduleId is non-empty.
        drawOpenListener = view -> {
            if (this.getActivity() != null && this.getActivity() instanceof CategoryActivity) {
                if (!TextUtils.isEmpty(this.moduleId)) {
                    final StandardReportEvent reportParams = new StandardReportEvent();
                    reportParams.pageId = "filter";
                    reportParams.moduleId = this.moduleId;
                    reportParams.itemPosition = 0;
                    reportParams.dataId = "";
                    reportParams.secondModuleId = "more_filter_button";
                    ReportManager.reportOperate(reportParams);
                }
                this.drawerWindow.showAtLocation(((CategoryActivity) this.getActivity()).categoryContent, 8388613, 0, 0);
            }
        };
        scrollListener = new FilterScrollListener(this);
    }

    // Entry points for the listener classes of this package.
    static void callNotifyTabVisibility(final FilterContentFragment fragment, final boolean isNeedShowTab) {
        fragment.notifyTabVisibility(isNeedShowTab);
    }

    static String callBuildFilterQuery(final FilterContentFragment fragment, final int clickFrom) {
        return fragment.buildFilterQuery(clickFrom);
    }

    static void callShowFilterTitle(final FilterContentFragment fragment, final String title) {
        fragment.showFilterTitle(title);
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Without arguments, channelId, filterValue and moduleId keep their empty defaults.
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.channelId = arguments.getString("datakey");
            this.filterValue = arguments.getString("filtervalue");
            // moduleId is the interface parameter of the URL-decoded datakey and is used as the
            // module id in click reports.
            this.moduleId = AppUtils.getUrlParam(Uri.decode(this.channelId), "interface");
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // viewRoot outlives a destroyed view, so a later onCreateView reuses the inflated layout
        // instead of inflating it again.
        if (this.isAdded() && this.getActivity() != null && this.viewRoot == null) {
            this.viewRoot = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_filter_content, viewGroup, false);
        }
        ButterKnife.bind(this, this.viewRoot);
        this.loadingDialog = new LoadingDialog(this.getActivity(), R.style.NoBackGroundDialog);
        // Order matters: the recycler view must exist before the adapter, the adapter before the
        // header and footer views it holds, and the drawer and sort filter before reloadVideoList,
        // which reads both through buildFilterQuery.
        this.initRecyclerView();
        this.initAdapter();
        this.initSortFilterView();
        this.initSortEmptyView();
        this.initDrawerWindow();
        (this.videoListModel = new FilterListLoader(this.channelId)).setLoadListener(this);
        this.filter = new VideoFilter();
        this.reloadVideoList();
        return this.viewRoot;
    }
    
    private void initDrawerWindow() {
        this.barHeight = AppUtils.dpToPx(SYNApplication.getAppContext(), 37.0f);
        this.ivExpand.setOnClickListener((View.OnClickListener)this.drawOpenListener);
        (this.drawerWindow = new FilterDrawerWindow(this.getActivity())).setConfirmListener(view -> {
            this.filterValue = null;
            // Drawer selections are put last so they win over the row filters.
            final String query = this.buildFilterQuery(1);
            if (this.videoListModel != null) {
                this.loadingDialog.show();
                this.mHandler.postDelayed(() -> this.videoListModel.applyFilter(query), 300L);
            }
        });
    }
    
    private void initSortEmptyView() {
        this.sortEmptyView = new CommonTipsView(SYNApplication.getAppContext());
        // Tapping the empty view reloads only while it shows an error; taps on a tip or a loading
        // state do nothing.
        this.sortEmptyView.setOnClickListener(view -> {
            if (this.sortEmptyView.isShowingError()) {
                this.sortEmptyView.showLoading(true);
                this.reloadVideoList();
            }
        });
        // Needs initAdapter to have run first; the tips view becomes the adapter's footer and
        // stays hidden until a first page or an error shows it.
        this.adapter.setFooterView((View)this.sortEmptyView);
        this.sortEmptyView.setVisibility(View.GONE);
    }
    
    private void initRecyclerView() {
        this.prlFilterList.setOnRefreshListener((PullToRefreshBase.RefreshListener)this);
        this.prlFilterList.setPullEnabled(true);
        this.rlvIntroList = (ONARecyclerView)this.prlFilterList.getRefreshableView();
        this.prlFilterList.removeHeaderView();
        this.prlFilterList.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        // footerView survives view recreation, so the footer and the spacing decoration are added
        // only on the first call; adding them again would stack a second footer and double the
        // offsets.
        final boolean isFirstSetup = this.footerView == null;
        if (isFirstSetup) {
            this.footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, (ViewGroup)null, false);
            this.footerView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15.0f), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 20.0f));
            this.rlvIntroList.addFooterView(this.footerView);
        }
        this.footerView.setVisibility(View.GONE);
        // Two spans; a new layout manager is made on every call.
        this.layoutManager = new StaggeredGridLayoutManager(2, 1);
        this.layoutManager.setGapStrategy(0);
        if (isFirstSetup) {
            // 10 dp of vertical spacing and 4 dp of horizontal spacing per card, applied as
            // SpacingDecoration describes.
            this.rlvIntroList.addItemDecoration((RecyclerView.ItemDecoration)new SpacingDecoration(AppUtils.dpToPx(SYNApplication.getAppContext(), 10.0f), AppUtils.dpToPx(SYNApplication.getAppContext(), 4.0f)));
        }
        this.rlvIntroList.setStaggeredLayout(this.layoutManager);
    }
    
    public void initAdapter() {
        this.adapter = new FilterCardAdapter(this.getActivity(), this.channelId, this.rlvIntroList);
        this.rlvIntroList.setOnaAdapter(this.adapter);
    }
    
    /**
     * Sends the argument filterValue while it is non-empty, otherwise a query in which row
     * selections win; does nothing before the loader exists.
     */
    final void reloadVideoList() {
        if (this.videoListModel != null) {
            if (TextUtils.isEmpty((CharSequence)this.filterValue)) {
                this.videoListModel.applyFilter(this.buildFilterQuery(0));
            }
            else {
                this.videoListModel.applyFilter(this.filterValue);
            }
        }
    }
    
    public void addStateListener(final ChannelPagerAdapter.TabVisibilityListener onTabStateListener) {
        this.onTabStateListener = onTabStateListener;
    }
    
    /**
     * Besides jumping to the top, it resets overScroll and tells the listener to dismiss the tab.
     */
    public void scrollToTop() {
        if (this.rlvIntroList != null) {
            this.overScroll = 0;
            this.rlvIntroList.scrollToPosition(0);
            this.notifyTabVisibility(false);
        }
    }
    
    @Override
    public void onVisibilityChanged(final boolean visible) {
        // Becoming visible rebuilds the adapter, header and empty view, in the order the header
        // and footer need, then reloads; hiding only passes on to the superclass.
        if (visible) {
            this.initAdapter();
            this.initSortFilterView();
            this.initSortEmptyView();
            this.reloadVideoList();
        }
        super.onVisibilityChanged(visible);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (this.drawerWindow != null) {
            // The drawer's animation style is restored 200 ms after resume; onPause turned it off
            // for a drawer that was showing.
            this.mHandler.postDelayed(() -> {
                this.drawerWindow.setAnimationStyle(R.style.FilterPopupWindowAnim);
                this.drawerWindow.update();
            }, 200L);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (this.drawerWindow != null && this.drawerWindow.isShowing()) {
            this.drawerWindow.setAnimationStyle(0);
            this.drawerWindow.update();
        }
    }
    
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Replays the last tab state each time the fragment becomes visible to the user; any
            // exception is only logged.
            if (this.getUserVisibleHint()) {
                this.notifyTabVisibility(this.isNeedShowTab);
            }
        }
        catch (Exception ex) {
            Logger.verbose("FilterContentFragment", ex.getMessage());
        }
    }
    
    private void notifyTabVisibility(final boolean isNeedShowTab) {
        // Without a listener nothing is stored or sent, so isNeedShowTab keeps its previous value.
        if (this.onTabStateListener != null) {
            this.isNeedShowTab = isNeedShowTab;
            if (isNeedShowTab) {
                this.onTabStateListener.onTabShow();
            }
            else {
                this.onTabStateListener.onTabDismiss();
            }
        }
    }
    
    private void initSortFilterView() {
        // A new header is created on each call and replaces the previous one on the adapter.
        this.sortFilterView = new VideoListFilterContainer(SYNApplication.getAppContext(), 0);
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
        this.sortFilterView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        this.adapter.setHeaderView(this.sortFilterView);
        // Removing before adding keeps the scroll listener registered once, however often this
        // runs.
        this.rlvIntroList.removeOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);
        this.rlvIntroList.addOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);
    }
    
    @Override
    public void onHeaderRefreshing() {
    }
    
    @Override
    public void onFooterRefreshing() {
        // Pulling the footer asks the loader for the next page; the result comes back through
        // onLoadFinish.
        this.videoListModel.loadNextPage();
    }
    
    @Override
    public void onGlobalLayout() {
        // One-shot: the listener removes itself on the first layout pass and does nothing else.
        this.prlFilterList.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
    }
    
    @Override
    public void onViewActionClick(final Action action, final View view, final Object data) {
        this.actionWrapper.action = action;
        // The action is stored in the reused holder and run with the activity as context.
        ActionManager.doHeldAction(this.actionWrapper, (Context)this.getActivity());
    }
    
    /**
     * Merges both widgets' selections into one ordered map and joins them as key=value&key=value.
     * With clickFrom 0 drawer entries go in first and row entries overwrite equal keys; any other
     * value reverses that. A LinkedHashMap keeps a key at its first position even when a later
     * putAll replaces its value. Example: drawer {pay_status=1, area=2}, row {area=3}, clickFrom 0
     * gives pay_status=1, area=3; there is no positive_status_id, so pay_status is dropped and the
     * result is area=3. Empty selections give an empty string.
     */
    private String buildFilterQuery(final int clickFrom) {
        final StringBuilder sb = new StringBuilder();
        final Map<String, String> map = new LinkedHashMap<String, String>();
        if (clickFrom == 0) {
            map.putAll(this.drawerWindow.getSelectedFilters());
            map.putAll(this.sortFilterView.getSelectedFilters());
        }
        else {
            map.putAll(this.sortFilterView.getSelectedFilters());
            map.putAll(this.drawerWindow.getSelectedFilters());
        }
        // pay_status survives only alongside a positive_status_id other than -1.
        if (!map.containsKey("positive_status_id") && map.containsKey("pay_status")) {
            map.remove("pay_status");
        }
        if (map.containsKey("positive_status_id") && map.get("positive_status_id").equals("-1") && map.containsKey("pay_status")) {
            map.remove("pay_status");
        }
        if (!ListUtil.isEmpty((Map)map)) {
            for (final String key : map.keySet()) {
                final String value = map.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
        }
        // Strips the single trailing & left by the loop.
        if (!TextUtils.isEmpty((CharSequence)sb) && sb.lastIndexOf("&") == sb.length() - 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }
    
    /**
     * Null or empty titles are ignored. Until textMaxWidth is known, the title goes to a
     * FilterTitleLayoutListener registered on the title row's next layout pass.
     */
    private void showFilterTitleWhenReady(final String title) {
        if (!TextUtils.isEmpty((CharSequence)title)) {
            if (this.textMaxWidth <= 0) {
                this.rlFilterTitle.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)new FilterTitleLayoutListener(this, title));
            }
            else {
                this.showFilterTitle(title);
            }
        }
    }
    
    private void showFilterTitle(final String title) {
        // Left padding is 10 dp when the text would not fit beside a 45 dp inset, 45 dp otherwise.
        // Example at 3 px per dp: a textMaxWidth of 600 px gives a 465 px threshold, so a 500 px
        // title gets 30 px and a 300 px title gets 135 px.
        final int textWidth = (int)this.tvFilterTitle.getPaint().measureText(title);
        this.tvFilterTitle.setPadding((textWidth >= this.textMaxWidth - AppUtils.dpToPx(SYNApplication.getAppContext(), 45.0f)) ? AppUtils.dpToPx(SYNApplication.getAppContext(), 10.0f) : AppUtils.dpToPx(SYNApplication.getAppContext(), 45.0f), AppUtils.dpToPx(SYNApplication.getAppContext(), 5.0f), AppUtils.dpToPx(SYNApplication.getAppContext(), 6.0f), 0);
        this.tvFilterTitle.setText((CharSequence)title);
    }
    
    @Override
    public void onLoadFinish(final ProtocolRequest protocolRequest, final int errCode, final boolean isFirstPage, final boolean isHaveNextPage) {
        Logger.info("FilterContentFragment", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        // The end-of-list footer is hidden on every result and shown again only for a non-empty
        // last page.
        this.footerView.setVisibility(View.GONE);
        if (isFirstPage) {
            // A first page, successful or not, drops the old cards and ends the pull-to-refresh
            // header.
            this.adapter.clearCards();
            this.prlFilterList.completeHeader(isHaveNextPage, errCode);
        }
        // Error -825 is retried while requestCount is below 3: failures at counts 0, 1 and 2 each
        // resend, and a fourth consecutive failure falls through to the error path, which resets
        // the count.
        if (errCode == 0) {
            // isFilterEmpty is true when the loader has no primary filter, isContentEmpty when its
            // data list is empty.
            this.onFilterDataLoaded(errCode, isFirstPage, isHaveNextPage, this.videoListModel.getPrimaryFilter() == null, ListUtil.isEmpty(this.videoListModel.getDataList()));
        }
        else if (errCode == -825 && this.requestCount < 3) {
            this.retryLoad();
        }
        else {
            this.loadingDialog.dismiss();
            // The logged query is built with clickFrom 0, whichever query was actually sent.
            Logger.error("FilterContentFragment", "\u7b5b\u9009\u7ed3\u679c\u51fa\u9519 ( " + errCode + " ): " + this.buildFilterQuery(0));
            this.onLoadError(errCode, isFirstPage);
        }
    }
    
    /**
     * Shows a successful page. It ends the footer and fills the adapter, and on a first page it
     * also rewires the header and drawer from the loader's filters, resets scroll and tab state,
     * shows or hides the empty tip, and sets the title and the expand icon. It ends by clearing
     * the retry count.
     */
    public void onFilterDataLoaded(final int errCode, final boolean isFirstPage, final boolean isHaveNextPage, final boolean isFilterEmpty, final boolean isContentEmpty) {
        Logger.info("FilterContentFragment", "errCode = " + errCode + "--isFirstPage" + isFirstPage + "--isHaveNextPage" + isHaveNextPage + "--isFilterEmpty" + isFilterEmpty + "--isContentEmpty" + isContentEmpty + "requestCount" + this.requestCount);
        this.prlFilterList.completeFooter(isHaveNextPage, errCode);
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // The adapter takes the loader's current data list each time, then refreshCards redraws
        // it.
        this.adapter.setCards(this.videoListModel.getDataList());
        if (isFirstPage) {
            this.filter = this.videoListModel.getPrimaryFilter();
            this.sortFilterView.setConfirmListener((View.OnClickListener)this.drawOpenListener);
            this.sortFilterView.setFilterListener(this.mFilterClickListener);
            this.sortFilterView.setFilter(this.filter, this.videoListModel.isSecondarySelected());
            this.drawerWindow.setFilterData(this.videoListModel.getSecondaryFilter(), this.videoListModel.getTotalCount());
        }
        this.adapter.refreshCards();
        // The footer marks the end of results only when nothing more can load and some cards
        // exist.
        if (!isHaveNextPage && !isContentEmpty) {
            this.footerView.setVisibility(View.VISIBLE);
        }
        if (isFirstPage) {
            // The filter header is hidden (View.GONE) when the loader has no primary filter and
            // shown otherwise.
            this.sortFilterView.setVisibility(isFilterEmpty ? 8 : 0);
            this.notifyTabVisibility(false);
            this.rlvIntroList.scrollToPosition(0);
            this.overScroll = 0;
            this.prlFilterList.setPullEnabled(true);
            this.sortEmptyView.showLoading(false);
            // An empty first page shows the filter-empty tip in the footer; a non-empty page hides
            // all tips.
            if (isContentEmpty) {
                this.sortEmptyView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 90.0f), 0);
                this.sortEmptyView.showTips(this.getResources().getString(R.string.filter_empty));
            }
            else {
                this.sortEmptyView.hideAll();
            }
            this.showFilterTitleWhenReady(this.videoListModel.getSelectedText());
            this.ivExpand.setImageResource(this.videoListModel.isSecondarySelected() ? this.expandIcon[0] : this.expandIcon[1]);
        }
        else {
            this.sortEmptyView.hideAll();
        }
        this.requestCount = 0;
    }
    
    /**
     * Resends the same choice reloadVideoList would make, then counts the attempt.
     */
    private void retryLoad() {
        if (TextUtils.isEmpty((CharSequence)this.filterValue)) {
            this.videoListModel.applyFilter(this.buildFilterQuery(0));
        }
        else {
            this.videoListModel.applyFilter(this.filterValue);
        }
        ++this.requestCount;
    }
    
    /**
     * After a failure the header stays visible and pulling stays enabled; only a first page swaps
     * in the no-network tip.
     */
    private void onLoadError(final int errCode, final boolean isFirstPage) {
        this.prlFilterList.completeFooter(false, errCode);
        this.requestCount = 0;
        this.prlFilterList.setPullEnabled(true);
        this.sortFilterView.setVisibility(View.VISIBLE);
        if (isFirstPage) {
            // Bottom padding is the list height minus twice the header height minus the tip height
            // plus its current bottom padding, as an absolute value. Example: 1200 − 2×150 − 400 +
            // 0 = 500 px.
            this.sortEmptyView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 90.0f), Math.abs(this.rlvIntroList.getHeight() - this.sortFilterView.getHeight() * 2 - this.sortEmptyView.getHeight() + this.sortEmptyView.getErrorPaddingBottom()));
            this.sortEmptyView.showNoNet();
        }
    }

    /**
     * Spaces the cards in the two columns and leaves the header and footer without offsets.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int verticalSpacing;
        private int horizontalSpacing;

        SpacingDecoration(final int verticalSpacing, final int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Position 0 is the header and -1 means the view has no adapter position; neither gets
            // an offset, and neither does the footer.
            if (childAdapterPosition <= 0 || childAdapterPosition == adapter.getFooterPosition()) {
                return;
            }
            // Even positions get half the horizontal spacing on the left and all of it on the
            // right, and odd positions get the reverse. Example with 4 px: position 2 gets left 2
            // and right 4, position 3 left 4 and right 2.
            if (childAdapterPosition % 2 == 0) {
                outRect.top = this.verticalSpacing;
                outRect.left = this.horizontalSpacing / 2;
                outRect.right = this.horizontalSpacing;
            }
            else {
                outRect.top = this.verticalSpacing;
                outRect.left = this.horizontalSpacing;
                outRect.right = this.horizontalSpacing / 2;
            }
        }
    }
}
