/*
 * Pull-to-refresh wrapper whose refreshable view is an expandable list built in createView. The
 * constructor casts refreshableView to ExpandableListView right after super, so createView must
 * return one. It then attaches a scroll listener to that list. checkAutoLoad starts a load-more
 * only when a refresh listener is set, auto-up is on, loading is not over, no refresh is running
 * and the view is ready.
 */
package com.tencent.synopsis.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.common.util.ViewIdUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshHandleViewBase;

public class PullToRefreshExpandableListView extends PullToRefreshHandleViewBase {

    /**
     * Field initializers run after super() returns, so this listener already exists when the
     * constructor body attaches it.
     */
    private AbsListView.OnScrollListener scrollListener = new ExpandableScrollListener(this);

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((ExpandableListView) refreshableView).setOnScrollListener(scrollListener);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Always returns null rather than asking the inner list for its menu info.
        return null;
    }

    @Override
    protected final View createView(Context context, AttributeSet attrs) {
        ExpandableListView innerExpandableListView = new InnerExpandableListView(this, context, attrs);
        // The inner list gets a generated id rather than a fixed resource id.
        innerExpandableListView.setId(ViewIdUtil.generateViewId());
        return innerExpandableListView;
    }

    @Override
    public final void checkAutoLoad() {
        Logger.e("PullToRefreshBase", "checkAutoLoad1");
        if (onRefreshListener != null) {
            Logger.log("PullToRefreshBase", "checkAutoLoad autoUp:" + isAutoUp() + ", loadOver:"
                    + isLoadOver() + "ref:" + isRefreshing() + "," + "ready" + isReady());
            // All four conditions must hold at once; for example, a running refresh blocks the
            // load-more even when the list is ready.
            if (isAutoUp() && !isLoadOver() && !isRefreshing() && isReady()) {
                Logger.e("PullToRefreshBase", "checkAutoLoad2");
                // The base class's startAutoLoad runs before the listener's onLoadMore, so the
                // base state is switched before the load is requested.
                startAutoLoad();
                onRefreshListener.onLoadMore();
            }
        }
    }
}
