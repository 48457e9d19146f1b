/*
 * Base for pull-to-refresh wrappers around an AbsListView. It places the list in a FrameLayout
 * that also holds the empty view, and uses its own scroll callbacks to drive loading. Each
 * onScroll is forwarded to the user listener, fires the top-reached callback at position 0, fires
 * the footer load callback when the list end comes into view, and records the visible window.
 * handlePullMove then uses that window to start a footer or header refresh through the inherited
 * refresh listener.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Wraps an AbsListView. This class always registers itself as the list's scroll listener, so
 * callers must use setOnScrollListener to get scroll events.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private FrameLayout contentFrame;

    private PullToRefreshBase.ReleaseCallback footerLoadListener;

    private View emptyView;

    /**
     * With -1, the first time the list end is reached fires footerLoadListener; later scroll
     * events with the same first position do not fire it again.
     */
    private int lastFirstVisible = -1;

    private AbsListView.OnScrollListener userScrollListener;

    private PullToRefreshBase.ResetCallback topReachedListener;

    private boolean autoLoadPending = false;

    protected int lastVisibleIndex = -2147483647;

    protected int totalItemCount = -2147483647;

    /**
     * Integer.MAX_VALUE keeps the firstVisibleIndex == 0 test in handlePullMove false until
     * onScroll reports a real position.
     */
    protected int firstVisibleIndex = Integer.MAX_VALUE;

    @Override
    protected void addContentView(Context context, View refreshableView) {
        initContentView(context, (T) ((AbsListView) refreshableView));
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context);
        applyFooterMode(mode);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFooterMode(36);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        applyFooterMode(36);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The user listener runs first, so it sees each scroll before any callback this method
        // fires.
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (firstVisibleItem == 0 && topReachedListener != null) {
            topReachedListener.onReset();
        }

        if (footerLoadListener != null && visibleItemCount > 0) {
            // Example: with 20 items, first 12 and 8 visible gives 20, so onRelease fires once.
            // Later events with first still 12 do not fire it again, but reaching the end from a
            // different first position does.
            if (firstVisibleItem + visibleItemCount == totalItemCount && firstVisibleItem != lastFirstVisible) {
                lastFirstVisible = firstVisibleItem;
                footerLoadListener.onRelease();
            }
        }

        // lastVisibleIndex is one past the last visible position, so it equals totalItemCount when
        // the end is shown, which is what handlePullMove tests.
        firstVisibleIndex = firstVisibleItem;
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.verbose("PullToRefreshBase", "onScrollStateChanged0");
        // handlePullMove runs on every scroll-state change, not only when scrolling goes idle.
        handlePullMove();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            refreshPopIfReady();
            isHeaderPastThreshold();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    protected void isHeaderPastThreshold() {
    }

    public void handlePullMove() {
        // The footer is checked first, and the header branch is considered only when the footer
        // conditions fail. Here scrollToRefreshing and canAutoLoadHeader return false, so neither
        // branch fires unless a subclass overrides them.
        if (isFooterInstantRefresh() && !isFooterBusy() && scrollToRefreshing() && this.lastVisibleIndex >= this.totalItemCount) {
            if (refreshListener != null) {
                Logger.verbose("PullToRefreshBase", "checkAutoLoad1");
                markFooterRefreshed();
                refreshListener.onFooterRefreshing();
            }
        } else if (isHeaderInstantRefresh() && !isHeaderBusy() && canAutoLoadHeader() && totalItemCount > 0 && this.firstVisibleIndex == 0 && refreshListener != null) {
            Logger.verbose("PullToRefreshBase", "checkAutoLoad2");
            markHeaderRefreshed();
            refreshListener.onHeaderRefreshing();
        }
    }

    public final void setEmptyView(final View newView) {
        // Only one empty view is kept in the frame at a time; passing null just removes the old
        // one from the frame.
        if (emptyView != null) {
            contentFrame.removeView(emptyView);
        }
        emptyView = newView;
        if (newView != null) {
            // Making the view clickable lets it take touches that land on it instead of passing
            // them to the list behind it in the frame.
            newView.setClickable(true);
            ViewParent parent = newView.getParent();
            // A view can have only one parent, so it is detached before being added, because
            // addView throws for a view that already has a parent.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newView);
            }
            contentFrame.addView(newView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            // A host implementing EmptyViewHost handles the view itself; other lists use
            // AbsListView's own empty-view switching.
            if (refreshableView instanceof EmptyViewHost) {
                ((EmptyViewHost) this.refreshableView).setListEmptyView(newView);
            } else {
                ((AbsListView) this.refreshableView).setEmptyView(newView);
            }
        }
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        userScrollListener = scrollListener;
    }

    protected void initContentView(Context context, final T view) {
        contentFrame = new FrameLayout(context);
        contentFrame.addView(view, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // 17: the list fills the remaining height, otherwise the remaining width
        if (orientation == 17) {
            addView(contentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F));
        } else {
            addView(contentFrame, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return canStartPull();
    }

    @Override
    public boolean isReadyForPullUp() {
        return isLastItemVisible() || this.autoLoadPending;
    }

    /**
     * True only when position 0 is the first visible row and its top is not above the list's top.
     * A list with no child rows returns false.
     */
    public boolean canStartPull() {
        if (((AbsListView) refreshableView).getFirstVisiblePosition() == 0) {
            View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
            }
        }
        return false;
    }

    protected boolean scrollToRefreshing() {
        return false;
    }

    protected boolean canAutoLoadHeader() {
        return false;
    }

    /**
     * A list holding only header and footer rows counts as being at the end. Otherwise the row at
     * count-1-getFooterCount or a later one must be visible with its bottom no lower than the
     * list's bottom. For example, 11 rows with one footer need lastVisiblePosition >= 9.
     */
    private boolean isLastItemVisible() {
        boolean result = true;

        int count = ((AbsListView) refreshableView).getCount();
        int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();

        if (count != getExtraItemCount()) {
            if (lastVisiblePosition >= count - 1 - getFooterCount()) {
                int childIndex = lastVisiblePosition - ((AbsListView) refreshableView).getFirstVisiblePosition();
                View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
                }
            }
            result = false;
        }
        return result;
    }

    protected int getExtraItemCount() {
        return getHeaderCount() + getFooterCount();
    }

    protected int getHeaderCount() {
        return 0;
    }

    /**
     * One footer row by default; isLastItemVisible and getExtraItemCount both rely on this count.
     */
    protected int getFooterCount() {
        return 1;
    }

    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();
}
