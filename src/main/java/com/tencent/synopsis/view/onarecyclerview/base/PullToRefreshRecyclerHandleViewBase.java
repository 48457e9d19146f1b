/*
 * Pull-to-refresh container for a RecyclerView: the list is wrapped in a FrameLayout, and the base
 * class's header and footer are replaced or joined by LoadingLayout views meant to sit inside the
 * list. These views go to the onHeaderAdded, onFooterAdded, onHeaderRemoved and onFooterRemoved
 * hooks, which do nothing here and are left for subclasses. headerMode and footerMode decide which
 * LoadingLayout is built. The base class's pull, release, refreshing and reset callbacks then
 * update headerState, footerState and each layout's look. A footer reset may start another footer
 * load through tryLoadMore, and a header reset scrolls the list to getScrollTarget.
 */
package com.tencent.synopsis.view.onarecyclerview.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.pulltorefreshview.base.LoadingLayout;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public abstract class PullToRefreshRecyclerHandleViewBase<T extends RecyclerView> extends PullToRefreshBase {
    protected LoadingLayout headerView;
    protected LoadingLayout footerView;
    private boolean scrollToEnd = false;
    private boolean loadMoreDisabled = false;
    private FrameLayout contentWrapper;

    @Override
    protected void addContentView(Context context, View refreshableView) {
        // Every content view goes through wrapInContainer; the cast to T is unchecked.
        wrapInContainer(context, (T) refreshableView);
    }

    public PullToRefreshRecyclerHandleViewBase(Context context, int orientation) {
        super(context);
    }

    public PullToRefreshRecyclerHandleViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerHandleViewBase(Context context) {
        super(context);
    }

    /**
     * With orientation 17 the wrapper gets height 0 and weight 1, so it takes the leftover height
     * of this layout; otherwise width 0 and weight 1 take the leftover width.
     */
    protected void wrapInContainer(Context context, T refreshableView) {
        contentWrapper = new FrameLayout(context);
        contentWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (orientation == 17) {
            addView(contentWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            addView(contentWrapper, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull-down never starts here; pull-up depends only on the subclass's canStartPull.
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return canStartPull();
    }

    abstract protected boolean canStartPull();

    public int getDefaultPosition() {
        return RecyclerView.NO_POSITION;
    }

    /**
     * 提供第一个view的初始化位置
     */
    public int getInitialPosition() {
        return 0;
    }

    public void onHeaderAdded(View view) {

    }

    public void onFooterAdded(View view) {

    }

    public void onHeaderRemoved(View view) {

    }

    public void onFooterRemoved(View view) {

    }

    public boolean isViewVisible(View view) {
        return false;
    }

    public int getScrollTarget(boolean forceFirst) {
        // Needs pop mode and a visible header stub. Since isViewVisible returns false here, only a
        // subclass override can yield a real position. Otherwise NO_POSITION (-1) is returned,
        // which onHeaderReset turns into 0.
        if (isPopMode() && headerStubView != null && isViewVisible(headerStubView)) {
            return forceFirst ? getInitialPosition() : 0;
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void updateLabel(String message) {
        super.updateLabel(message);
        // The header LoadingLayout receives defaultLabel through setImageUrl, not the message
        // argument.
        if (headerView != null && labelsEnabled) {
            headerView.setImageUrl(defaultLabel);
        }
    }

    @Override
    protected void addHeaderView(Context context, View view) {
        switch (headerMode) {
            // Mode 20 builds the header only when the initial position is 0 or less, with state 2
            // and hidden until onHeaderRefreshed shows it. It is handed to onHeaderAdded only
            // while the list has no adapter.
            case 20:
                if (refreshableView != null && getInitialPosition() <= 0) {
                    headerView = new LoadingLayout(context, headerMode, "", "", refreshingLabel);
                    headerView.setId(R.id.header_view);
                    headerView.setPadding(0, AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, -10));
                    headerState = 2;
                    headerView.setVisibility(View.GONE);
                    if (refreshableView != null && ((RecyclerView) refreshableView).getAdapter() == null) {
                        onHeaderAdded(headerView);
                    }
                    headerView.setOnClickListener(new HeaderClickListener(this));
                } else {
                    Logger.verbose("PullToRefreshRecyclerHandleViewBase", "HeaderView已经存在！");
                    if (FeatureToggle.isEnabled()) {
                    }
                }
                break;
            default:
                // Other modes keep the base header and, when a view is given, also build a mode-17
                // LoadingLayout with no click listener.
                super.addHeaderView(context, view);
                if (view != null) {
                    headerView = new LoadingLayout(context, 17);
                    headerView.setPadding(0, AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, -10));
                    headerView.setId(R.id.header_view);
                    headerView.setVisibility(View.GONE);
                    if (refreshableView != null && ((RecyclerView) refreshableView).getAdapter() == null) {
                        onHeaderAdded(headerView);
                    }
                }
                break;
        }
    }

    @Override
    public void removeHeaderView() {
        super.removeHeaderView();
        if ((refreshableView != null) && (headerView != null)) {
            try {
                // The header is passed to the onFooterAdded hook. The field is cleared only if
                // that call does not throw; otherwise the error is logged and headerView is kept.
                onFooterAdded(headerView);
                headerView = null;
            } catch (Exception e) {
                Logger.error("PullToRefreshRecyclerHandleViewBase", "(remove Header) mRefreshableView=" + refreshableView + ";mHeaderView=" + headerView);
            }
        }
    }

    @Override
    protected void addFooterView(Context context, View view) {
        // Mode 33 uses only the base footer, 34 builds a labelled, clickable footer, and 36 builds
        // a label-less hidden footer with state 2; other modes build nothing. A new footer is
        // passed to onHeaderRemoved only while the list has no adapter.
        switch (footerMode) {
            case 33:
                super.addFooterView(context, view);
                break;
            case 34:
                footerView = new LoadingLayout(context, 33, releaseLabel, pullLabel, refreshingLabel);
                footerView.setId(R.id.footer_view);
                footerView.setOnClickListener(new FooterClickListener(this));
                // The footer is measured first so getMeasuredHeight gives its height for
                // scrollDistance.footerDistance.
                measureView(footerView);
                scrollDistance.footerDistance = footerView.getMeasuredHeight();
                if (refreshableView != null && ((RecyclerView) refreshableView).getAdapter() == null) {
                    onHeaderRemoved(footerView);
                }
                break;
            case 36:
                footerView = new LoadingLayout(context, footerMode, "", "", refreshingLabel);
                footerView.setId(R.id.footer_view);
                footerState = 2;
                footerView.setVisibility(View.GONE);
                if (refreshableView != null && ((RecyclerView) refreshableView).getAdapter() == null) {
                    onHeaderRemoved(footerView);
                }
                break;
        }
    }

    @Override
    protected void removeFooterView() {
        super.removeFooterView();
        // Unlike adding, this needs the adapter to be set; with no adapter footerView is kept.
        if ((refreshableView != null) && (footerView != null) && ((RecyclerView) refreshableView).getAdapter() != null) {
            onFooterRemoved(footerView);
            footerView = null;
        }
    }

    @Override
    protected void setHeaderToPullDown() {
        super.setHeaderToPullDown();
        // Only a shown header changes; a hidden one keeps its state and look.
        if ((headerView != null) && headerView.isShown()) {
            headerState = 0;
            headerView.pullToRefresh();
        }
    }

    @Override
    protected void setHeaderToRelease() {
        super.setHeaderToRelease();
        if ((headerView != null) && headerView.isShown()) {
            headerState = 1;
            headerView.releaseToRefresh();
        }
    }

    @Override
    protected void setFooterToPull() {
        super.setFooterToPull();
        if ((footerView != null) && footerView.isShown()) {
            footerState = 0;
            // A mode-36 footer only records the state and keeps its appearance.
            if (footerMode != 36) {
                footerView.pullToRefresh();
            }
        }
    }

    @Override
    protected void setFooterToRelease() {
        super.setFooterToRelease();
        if ((footerView != null) && footerView.isShown()) {
            footerState = 1;
            if (footerMode != 36) {
                footerView.releaseToRefresh();
            }
        }
    }

    @Override
    protected void onFooterRefreshed() {
        Logger.verbose("PullToRefreshRecyclerHandleViewBase", "onFooterRefreshing");
        // Without a footerView the base handles this. For modes 33, 34 and 36 the base footer
        // layout is hidden, a busy header is hidden, and the LoadingLayout shows refreshing. Other
        // modes do nothing.
        if (footerView == null) {
            super.onFooterRefreshed();
        } else {
            switch (footerMode) {
                default:
                    break;
                case 33:
                case 34:
                case 36:
                    if (footerLayout != null) {
                        footerLayout.setVisibility(View.GONE);
                    }
                    if (isHeaderBusy()) {
                        hideHeader();
                    }
                    footerView.refreshing();
                    footerView.setVisibility(View.VISIBLE);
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
                headerLayout.setVisibility(View.GONE);
            }
            if (isFooterBusy()) {
                hideFooter();
            }
            headerShownTime = System.currentTimeMillis();
            headerView.refreshing();
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateHeaderAppearance(boolean hasMore, boolean showError) {
        Logger.verbose("PullToRefreshRecyclerHandleViewBase", "onHeaderReset");
        super.updateHeaderAppearance(hasMore, showError);
        if (headerView != null) {
            // In mode 20, no more data shows the no-more state and more data without showError
            // resets the failed state. The header is then visible only when headerLayout is null.
            // Any other mode hides and resets it.
            if (headerMode == 20) {
                if (!hasMore) {
                    headerView.showNoMore();
                } else if (!showError) {
                    headerView.resetFailed();
                }
                if (headerLayout != null) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
            } else {
                // 即使有刷新，也要隐藏刷新布局
                headerView.setVisibility(View.GONE);
                headerView.reset();
            }
        }
    }

    @Override
    protected void updateFooterAppearance(boolean hasMore, boolean showError) {
        Logger.verbose("PullToRefreshRecyclerHandleViewBase", "onFooterReset");
        super.updateFooterAppearance(hasMore, showError);
        if (footerView != null) {
            // No more data shows the no-more state, and more data without showError resets the
            // failed state. More data with showError resets the footer (except in mode 36) and
            // tries to load more. That attempt is posted to handler so it runs after this call
            // returns, or runs at once when there is no handler.
            if (!hasMore) {
                footerView.showNoMore();
            } else if (!showError) {
                footerView.resetFailed();
            } else {
                if (footerMode != 36) {
                    footerView.reset();
                }
                if (handler != null) {
                    handler.post(new LoadMoreRunnable(this));
                } else {
                    tryLoadMore();
                }
            }
            // The footer is visible only when the base footerLayout is null.
            if (footerLayout != null) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    void tryLoadMore() {
        // Fires only when every check passes: instant footer refresh, footer neither locked nor
        // busy, isHeaderPastThreshold true, a listener set, at least one item in the layout
        // manager, and pull-up ready. isHeaderPastThreshold returns false here, so without an
        // override this never fires.
        if (isFooterInstantRefresh() && !isFooterLocked() && !isFooterBusy()
                && isHeaderPastThreshold() && refreshableView != null && refreshListener != null && ((RecyclerView) refreshableView).getLayoutManager().getItemCount() > 0
                && isReadyForPullUp()
                ) {
            Logger.error("PullToRefreshRecyclerHandleViewBase", "由于一次不够一屏而引起的一次额外加载！");
            markFooterRefreshed();
            refreshListener.onFooterRefreshing();
        }
    }

    protected boolean isHeaderPastThreshold() {
        return false;
    }

    @Override
    protected void onHeaderReset() {
        if (refreshableView != null) {
            int position = getScrollTarget(scrollToEnd);
            // A negative target such as NO_POSITION becomes 0, so a reset without a target scrolls
            // smoothly to position 0.
            if (position < 0) {
                position = 0;
            }
            ((RecyclerView) refreshableView).smoothScrollToPosition(position);
        }
    }

    public void scrollToOffset(int position, int offset) {
        // Requires the layout manager to be a LinearLayoutManager, since it is cast to one.
        if (refreshableView != null) {
            ((LinearLayoutManager) ((RecyclerView) refreshableView).getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

}
