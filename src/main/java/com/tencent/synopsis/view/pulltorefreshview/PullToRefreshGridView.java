/*
 * Pull-to-refresh wrapper whose refreshable view is a grid that createView builds with a fixed
 * resource id. Context-menu info comes from that inner grid.
 */
package com.tencent.synopsis.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshAdapterViewBase;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds only because createView returns an InnerGridView.
        return ((InnerGridView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected final View createView(Context context, AttributeSet attrs) {
        InnerGridView gv;
        gv = new InnerGridView(this, context, attrs);
        gv.setId(R.id.gridview);
        return gv;
    }

}
