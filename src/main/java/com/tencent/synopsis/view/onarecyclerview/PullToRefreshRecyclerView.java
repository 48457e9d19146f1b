/*
 * Hosts an ONARecyclerView as the refreshable view of a pull-to-refresh base class and answers
 * that base's edge and position queries from the recycler view's attached children. Each
 * constructor calls the matching base constructor and then initRecyclerView, which installs a
 * RecyclerScrollListener, a SnappingLinearLayoutManager and no item animator. The listener calls
 * handlePullMove on every scroll state change, which may start footer loading through
 * refreshListener, and calls refreshPopIfReady once scrolling goes idle. Header and footer stub
 * views are handed to the recycler view's own header and footer lists.
 */
package com.tencent.synopsis.view.onarecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.util.AndroidUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.SnappingLinearLayoutManager;
import com.tencent.synopsis.view.ExposureFrameLayout;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.PullToRefreshRecyclerHandleViewBase;

public class PullToRefreshRecyclerView extends PullToRefreshRecyclerHandleViewBase {

    /**
     * Built during field initialization, before the constructor bodies call initRecyclerView to
     * register it; it keeps a reference back to this view.
     */
    private RecyclerView.OnScrollListener   scrollListener = new RecyclerScrollListener(this);
    /**
     * Slack in view coordinates for canStartPull: the last footer counts as exposed while its
     * bottom is at most 10 past the list's bottom.
     */
    private final int                       bottomOffset   = 10;

    public PullToRefreshRecyclerView(Context ctx) {
        super(ctx);
        initRecyclerView();
    }

    public PullToRefreshRecyclerView(Context ctx, int mode) {
        super(ctx, mode);
        initRecyclerView();
    }

    public PullToRefreshRecyclerView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initRecyclerView();
    }

    /**
     * Shared by all three constructors; it casts refreshableView without a null check, so the base
     * constructor must already have created it.
     */
    private void initRecyclerView() {
        ((ONARecyclerView) refreshableView).addOnScrollListener(scrollListener);

        SnappingLinearLayoutManager layoutManager = new SnappingLinearLayoutManager(getContext());
        ((ONARecyclerView) refreshableView).setLinearLayout(layoutManager);
        ((ONARecyclerView) refreshableView).setItemAnimator(null);
    }

    @Override
    protected View createRefreshableView(Context ctx, AttributeSet attrs) {
        return initView(ctx, attrs);
    }

    @Override
    protected int getPopState() {
        if (refreshableView == null || headerStubView == null || !((ONARecyclerView) refreshableView).hasView(headerStubView)) {
            return 0;
        } else {
            if (getDefaultPosition() <= getScrollTarget(true)) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    protected boolean isHeaderPastThreshold() {
        if (refreshableView == null
                || footerView == null
                || !((ONARecyclerView) refreshableView).hasView(footerView)
                || ((ONARecyclerView) refreshableView).getAdapter() == null) {
            return false;
        }
        return true;
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        if (refreshableView != null && listener != null) {
            ((ONARecyclerView) refreshableView).addOnScrollListener(listener);
        }
    }

    @Override
    protected void updateFooterStub() {
        super.updateFooterStub();
        if (hasFooterStub && footerStub != null && refreshableView != null) {
            if (!((ONARecyclerView) refreshableView).hasView(footerStub)) {
                if (((ONARecyclerView) refreshableView).getAdapter() == null) {
                    ((ONARecyclerView) refreshableView).addFooterView(footerStub);
                }
            } else {
                footerStub.removeAllViews();
            }
        }
    }

    /**
     * 第一个可见项为首项且其top不小于列表top时，认为已滑到头部；没有子view时也认为在头部
     */
    @Override
    protected boolean isReadyForPullDown() {
        if (((ONARecyclerView) refreshableView).getChildCount() > 0) {
            if (getDefaultPosition() == 0) {
                View child0 = ((ONARecyclerView) refreshableView).getChildAt(0);
                return child0.getTop() >= ((ONARecyclerView) refreshableView).getTop();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts footer loading only when a listener exists, the footer is in instant-refresh mode, it
     * is neither locked nor busy, and both isHeaderPastThreshold and isReadyForPullUp hold;
     * markFooterRefreshed runs before onFooterRefreshing is invoked.
     */
    public void handlePullMove() {
        if (refreshListener != null && isFooterInstantRefresh()) {
            if (!isFooterLocked() && !isFooterBusy() && isHeaderPastThreshold() && isReadyForPullUp()) {
                Logger.verbose("PullToRefreshRecyclerHandleViewBase", "checkAutoLoad1");
                markFooterRefreshed();
                refreshListener.onFooterRefreshing();
            }
        }
    }

    /**
     * 判断是否已经滑到底部，需要兼容有footer的情况
     */
    @Override
    protected boolean canStartPull() {
        int itemCount = ((ONARecyclerView) refreshableView).getItemCount();

        if (itemCount <= 0) {
            return false;
        }

        // 除去footer后没有其他项，认为已到底部
        itemCount -= ((ONARecyclerView) refreshableView).getFooterCount();
        if (itemCount <= 0) {
            return true;
        }

        // 最后一个可见项为footer容器且位置不早于最后一个数据项时，看其底部是否已露出
        View child = ((ONARecyclerView) refreshableView).getChildAt(((ONARecyclerView) refreshableView).getChildCount() - 1);
        // HeaderFooterAdapter wraps each header and footer in an ExposureFrameLayout, so this test
        // recognizes a footer container as the last attached child.
        if (child != null && child instanceof ExposureFrameLayout) {
            int pos = ((ONARecyclerView) refreshableView).getChildAdapterPosition(child);
            if (pos >= itemCount - 1) {
                // Example: 12 items with 2 footers leaves 10; a last child at position 10 with
                // bottom 1015 against a list bottom of 1010 gives 1005 <= 1010, so this returns
                // true.
                return child.getBottom() - bottomOffset <= ((ONARecyclerView) refreshableView).getBottom();
            }
        }
        return false;
    }

    /**
     * 初始化View
     */
    protected final ONARecyclerView initView(Context ctx, AttributeSet attrs) {
        ONARecyclerView recyclerView = new ONARecyclerView(ctx, attrs);
        int rViewId = AndroidUtils.generateViewId();
        recyclerView.setId(rViewId);
        return recyclerView;
    }

    public void setAdapter(HeaderFooterAdapter adapter) {
        if (refreshableView != null) {
            ((ONARecyclerView) refreshableView).setOnaAdapter(adapter);
        }
    }

    @Override
    public int getDefaultPosition() {
        if (refreshableView != null && ((ONARecyclerView) refreshableView).getChildCount() > 0) {
            View child = ((ONARecyclerView) refreshableView).getChildAt(0);
            if (child != null) {
                return ((ONARecyclerView) refreshableView).getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    @Override
    public int getInitialPosition() {
        return refreshableView != null ? ((ONARecyclerView) refreshableView).getHeaderCount() : 0;
    }

    @Override
    public void onHeaderAdded(View headerStub) {
        if (refreshableView != null && headerStub != null) {
            ((ONARecyclerView) refreshableView).addHeaderView(headerStub);
        }
    }

    @Override
    public void onFooterAdded(View headerStub) {
        if (refreshableView != null && headerStub != null) {
            ((ONARecyclerView) refreshableView).removeHeaderView(headerStub);
        }
    }

    @Override
    public void onHeaderRemoved(View headerStub) {
        if (refreshableView != null && headerStub != null) {
            ((ONARecyclerView) refreshableView).addFooterView(headerStub);
        }
    }

    @Override
    public void onFooterRemoved(View headerStub) {
        if (refreshableView != null && headerStub != null) {
            ((ONARecyclerView) refreshableView).removeFooterView(headerStub);
        }
    }

    @Override
    public boolean isViewVisible(View headerStub) {
        if (refreshableView != null && headerStub != null) {
            return ((ONARecyclerView) refreshableView).hasView(headerStub);
        }
        return false;
    }
}
