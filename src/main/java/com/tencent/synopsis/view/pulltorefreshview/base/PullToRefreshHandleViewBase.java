/*
 * Specialises the adapter-view wrapper for ListView by adding LoadingLayout rows as real list
 * header and footer views, chosen by headerMode and footerMode. Each state hook first runs the
 * base behaviour and then mirrors the state on the in-list row, updating headerState or
 * footerState. Rows are attached only while the list has no adapter. scrollToRefreshing and
 * canAutoLoadHeader enable automatic loading in handlePullMove only once a row is attached and an
 * adapter is set. Showing one refresh row hides the other if it is busy.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.util.ToastUtil;

public abstract class PullToRefreshHandleViewBase<T extends ListView> extends PullToRefreshAdapterViewBase<T> {

    protected LoadingLayout headerView;

    protected LoadingLayout footerView;

    private boolean autoLoadEnabled = false;

    private int savedPosition = -1;

    private int savedOffset = 0;

    public PullToRefreshHandleViewBase(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshHandleViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHandleViewBase(Context context) {
        super(context);
    }

    /**
     * Returns the list's header-view count when withHeaders is true, or 0 otherwise, but only when
     * pop mode is on and headerStubView is active; otherwise it returns -1, which onHeaderReset
     * clamps to 0.
     */
    public int getHeaderPosition(boolean withHeaders) {
        if (isPopMode() && headerStubView != null && headerStubView.isActive()) {
            return withHeaders ? ((ListView) refreshableView).getHeaderViewsCount() : 0;
        } else {
            return -1;
        }
    }

    @Override
    protected int getPopState() {
        // Returns 0 when the list or the stub is missing, or the stub is not found in the list. It
        // returns 2 when the first visible position is at or above the header position, and 1
        // otherwise. With one header view and an active stub, a first position of 1 gives 2 and 3
        // gives 1; an inactive stub gives position -1, so any non-negative first position gives 1.
        if (refreshableView != null && headerStubView != null) {
            View view = ((ListView) refreshableView).findViewById(headerStubView.getId());
            if (view != null) {
                int position = getHeaderPosition(true);
                return ((ListView) refreshableView).getFirstVisiblePosition() <= position ? 2 : 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void updateLabel(String label) {
        super.updateLabel(label);
        // The label argument goes only to the base; the header row shows defaultLabel as its image
        // URL, and only when labelsEnabled is set.
        if (headerView != null) {
            if (labelsEnabled) {
                headerView.setImageUrl(defaultLabel);
            }
        }
    }

    @Override
    protected void addHeaderView(Context context, View header) {
        switch (headerMode) {
            case 20:
                // Mode 20 builds its header only once: if the list is missing or already has any
                // header view, it logs and shows a toast instead.
                if (refreshableView == null || ((ListView) refreshableView).getHeaderViewsCount() > 0) {
                    Logger.verbose("PullToRefreshBase", "HeaderView已经存在！");
                    ToastUtil.showToastResDuration(getContext(), "HeaderView已经存在！", 0);
                } else {
                    headerView = new LoadingLayout(context, 20, "", "", refreshingLabel);
                    headerView.setId(R.id.header_view);
                    // This header starts in the refreshing look with headerState 2 but hidden, and
                    // HandleViewRefreshListener handles clicks on it.
                    headerView.refreshing();
                    headerState = 2;
                    headerView.setVisibility(GONE);
                    // The row is attached only when no adapter is set yet. Otherwise headerView
                    // exists but is not in the list, so canAutoLoadHeader finds no row and returns
                    // false.
                    if (refreshableView != null && ((ListView) refreshableView).getAdapter() == null) {
                        ((ListView) refreshableView).addHeaderView(headerView);
                    }
                    headerView.setOnClickListener(new HandleViewRefreshListener(this));
                }
                break;
            default:
                super.addHeaderView(context, header);
                // In other modes the in-list header row is created only when the base was given a
                // header view.
                if (header != null) {
                    headerView = new LoadingLayout(context, 17);
                    headerView.setId(R.id.header_view);
                    headerView.setVisibility(GONE);
                    if (refreshableView != null && ((ListView) refreshableView).getAdapter() == null) {
                        ((ListView) refreshableView).addHeaderView(headerView);
                    }
                }
                break;
        }
    }

    @Override
    public void removeHeaderView() {
        super.removeHeaderView();
        // findViewById confirms the row is still attached before removal. headerView is cleared
        // only when removal succeeds; a failure is logged with both references.
        if (refreshableView != null && headerView != null && ((ListView) refreshableView).findViewById(R.id.header_view) != null) {
            try {
                ((ListView) refreshableView).removeHeaderView(headerView);
                headerView = null;
            } catch (Exception e) {
                Logger.error("PullToRefreshBase", "(remove Header) mRefreshableView=" + refreshableView + ";mHeaderView=" + headerView);
            }
        }
    }

    @Override
    protected void addFooterView(Context context, View footer) {
        switch (footerMode) {
            case 33:
                super.addFooterView(context, footer);
                break;
            case 34:
                // The mode 34 footer takes clicks through HandleViewSecondClickListener and is
                // measured up front, before any layout pass.
                footerView = new LoadingLayout(context, 33, releaseLabel, pullLabel, refreshingLabel);
                footerView.setId(R.id.footer_view);
                footerView.setOnClickListener(new HandleViewSecondClickListener(this));
                measureView(footerView);
                // The measured height is recorded in scrollDistance.footerDistance.
                scrollDistance.footerDistance = footerView.getMeasuredHeight();
                if (refreshableView != null && ((ListView) refreshableView).getAdapter() == null) {
                    ((ListView) refreshableView).addFooterView(footerView);
                }
                break;
            case 36:
                // The mode 36 footer starts hidden in the refreshing look with footerState 2 and
                // takes clicks through HandleViewClickListener. Mode 33 leaves the footer to the
                // base and creates no footerView here.
                footerView = new LoadingLayout(context, 36, "", "", refreshingLabel);
                footerView.setId(R.id.footer_view);
                footerView.refreshing();
                footerState = 2;
                footerView.setVisibility(GONE);
                if (refreshableView != null && ((ListView) refreshableView).getAdapter() == null) {
                    ((ListView) refreshableView).addFooterView(footerView);
                }
                footerView.setOnClickListener(new HandleViewClickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void removeFooterView() {
        super.removeFooterView();
        // Unlike header removal, the footer row is removed only when an adapter is also set.
        if (refreshableView != null && footerView != null && ((ListView) refreshableView).findViewById(R.id.footer_view) != null && ((ListView) refreshableView).getAdapter() != null) {
            ((ListView) refreshableView).removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    protected void setHeaderToPullDown() {
        super.setHeaderToPullDown();
        if (headerView != null && headerView.isShown()) {
            headerState = 0;
            headerView.pullToRefresh();
        }
    }

    @Override
    protected void setHeaderToRelease() {
        super.setHeaderToRelease();
        if (headerView != null && headerView.isShown()) {
            headerState = 1;
            headerView.releaseToRefresh();
        }
    }

    @Override
    protected void setFooterToPull() {
        super.setFooterToPull();
        // In footer mode 36 the row keeps its refreshing look and footerState stays unchanged
        // while the user pulls.
        if (footerView != null && footerView.isShown()) {
            if (footerMode != 36) {
                footerState = 0;
                footerView.pullToRefresh();
            }
        }
    }

    @Override
    protected void setFooterToRelease() {
        super.setFooterToRelease();
        if (footerView != null && footerView.isShown()) {
            if (footerMode != 36) {
                footerState = 1;
                footerView.releaseToRefresh();
            }
        }
    }

    @Override
    protected void onFooterRefreshed() {
        Logger.verbose("PullToRefreshBase", "onFooterWidgetRefreshing");
        // Without an in-list row the base shows its own footer. With a row in modes 33, 34 or 36,
        // the base footerLayout is hidden, a busy header is hidden, and the row shows the
        // refreshing look; other modes change nothing.
        if (footerView == null) {
            super.onFooterRefreshed();
        } else {
            switch (footerMode) {
                case 33:
                case 34:
                case 36:
                    if (footerLayout != null) {
                        footerLayout.setVisibility(GONE);
                    }
                    if (isHeaderBusy()) {
                        hideHeader();
                    }
                    footerView.refreshing();
                    footerView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onHeaderRefreshed() {
        if (headerView == null) {
            super.onHeaderRefreshed();
        } else {
            if (headerLayout != null) {
                headerLayout.setVisibility(GONE);
            }
            if (isFooterBusy()) {
                hideFooter();
            }
            headerShownTime = System.currentTimeMillis();
            headerView.refreshing();
            headerView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void updateHeaderAppearance(boolean resetSuccess, boolean needRefresh) {
        Logger.verbose("PullToRefreshBase", "onHeaderReset");
        super.updateHeaderAppearance(resetSuccess, needRefresh);
        if (headerView != null) {
            switch (headerMode) {
                case 20:
                    // resetSuccess false shows the no-more state, and success without needRefresh
                    // shows the failed state; success with needRefresh leaves the row as it is.
                    // The row is hidden when the base has a headerLayout and shown otherwise.
                    if (!resetSuccess) {
                        headerView.showNoMore();
                    } else {
                        if (!needRefresh) {
                            headerView.resetFailed();
                        }
                    }
                    if (headerLayout != null) {
                        headerView.setVisibility(GONE);
                    } else {
                        headerView.setVisibility(VISIBLE);
                    }
                    break;
                default:
                    // Every other header mode hides the row and resets it.
                    headerView.setVisibility(GONE);
                    headerView.reset();
                    break;
            }
        }
    }

    @Override
    protected void updateFooterAppearance(boolean resetSuccess, boolean needRefresh) {
        Logger.verbose("PullToRefreshBase", "onFooterReset");
        super.updateFooterAppearance(resetSuccess, needRefresh);
        if (footerView != null) {
            if (!resetSuccess) {
                footerView.showNoMore();
            } else {
                if (!needRefresh) {
                    footerView.resetFailed();
                } else {
                    if (footerMode != 36) {
                        footerView.reset();
                    }
                    // When a successful reset still needs data, the footer row is attached and the
                    // last item is already visible, the next page is requested directly. A list
                    // this short may not scroll to its end again, so handlePullMove would not
                    // start the load.
                    if (isFooterInstantRefresh() && !isFooterBusy() && scrollToRefreshing() && refreshableView != null && refreshListener != null && ((ListView) refreshableView).getCount() > 0 && isReadyForPullUp()) {
                        Logger.error("PullToRefreshBase", "由于一次不够一屏而引起的一次额外加载！");
                        markFooterRefreshed();
                        refreshListener.onFooterRefreshing();
                    }
                }
            }
            // Same visibility rule as the header: the row is hidden when the base has a
            // footerLayout.
            if (footerLayout != null) {
                footerView.setVisibility(GONE);
            } else {
                footerView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected boolean scrollToRefreshing() {
        // True only when the footer row is attached and an adapter is set; this enables the footer
        // branch of handlePullMove and the extra load in updateFooterAppearance.
        return refreshableView != null && footerView != null && ((ListView) refreshableView).findViewById(footerView.getId()) != null && ((ListView) refreshableView).getAdapter() != null;
    }

    @Override
    protected boolean canAutoLoadHeader() {
        return refreshableView != null && headerView != null && ((ListView) refreshableView).findViewById(headerView.getId()) != null && ((ListView) refreshableView).getAdapter() != null;
    }

    @Override
    protected void onHeaderReset() {
        if (refreshableView != null) {
            // Scrolls the list back to offset 0 and selects the header position, or row 0 when
            // getHeaderPosition returns -1.
            int position = getHeaderPosition(false);
            if (position < 0) {
                position = 0;
            }
            ((ListView) refreshableView).scrollTo(0, 0);
            ((ListView) refreshableView).setSelectionFromTop(position, 0);
        }
    }

    /**
     * Does nothing when there is no list.
     */
    public void setSelectionFromTop(int position, int top) {
        if (refreshableView != null) {
            ((ListView) refreshableView).setSelectionFromTop(position, top);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (refreshableView != null) {
            ((ListView) refreshableView).smoothScrollToPosition(position);
        }
    }

    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    public void resetSavedPosition() {
        // These are the same values the fields start with.
        this.savedPosition = -1;
        this.savedOffset = 0;
    }

    /**
     * An empty override, so no threshold handling runs when scrolling goes idle; the override also
     * widens the method to public.
     */
    @Override
    public void isHeaderPastThreshold() {
    }
}
