/*
 * Places an `EmptyAwareListView` inside `PullToRefreshHandleViewBase` and forwards adapters to it.
 * Empty views set on the list go to the outer view, and `setListEmptyView` is the one path to
 * `ListView`'s own handling. When the base reports `isHeaderPastThreshold`, the listener
 * registered through `onFooterTriggered` is notified.
 */
package com.tencent.synopsis.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.common.util.AndroidUtils;
import com.tencent.synopsis.view.pulltorefreshview.base.EmptyViewHost;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshHandleViewBase;

public class PullToRefreshSimpleListView extends PullToRefreshHandleViewBase {

    /**
     * Stays null until `onFooterTriggered`; while null, the threshold callback does nothing.
     */
    private ExposureListener exposureListener;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return initView(context, attrs);
    }

    public PullToRefreshSimpleListView(Context context) {
        super(context);
    }

    public PullToRefreshSimpleListView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void onFooterTriggered(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because `initView` is the only builder of the refreshable view here.
        return ((EmptyAwareListView) getRefreshableView()).getContextMenuInfo();
    }

    protected final ListView initView(Context context, AttributeSet attrs) {
        ListView listView = new EmptyAwareListView(context, attrs);
        listView.setId(AndroidUtils.generateViewId());
        return listView;
    }


    public void setAdapter(ListAdapter adapter){
        // Before the refreshable view exists the adapter is dropped without an error.
        if(refreshableView!=null) {
            ((ListView) refreshableView).setAdapter(adapter);
        }
    }


    @Override
    public void isHeaderPastThreshold() {
        if (exposureListener!=null){
            exposureListener.onExposured();
        }
    }

    public interface ExposureListener {
        void onExposured();
    }

    /**
     * A non-static inner class, so `setEmptyView` can reach the enclosing picker through
     * `PullToRefreshSimpleListView.this`.
     */
    class EmptyAwareListView extends ListView implements EmptyViewHost{

        public EmptyAwareListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }


        // The outer view decides where the empty view goes.
        @Override
        public void setEmptyView(View emptyView) {
            // Redirected to the outer view. setListEmptyView is the only route to ListView's own
            // empty-view handling.
            PullToRefreshSimpleListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setListEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo(){
            // `View.getContextMenuInfo` is protected; this public override lets the outer view
            // read it.
            return super.getContextMenuInfo();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Any layout exception is rethrown as a `RuntimeException` whose message names the
            // context, with the original kept as the cause.
            try {
                super.onLayout(changed, left, top, right, bottom);
            } catch (Exception e) {
                String s = String.format( "Activity = " + getContext());
                throw new RuntimeException(s, e);
            }
        }

    }
}
