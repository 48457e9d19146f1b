/*
 * Fills and clears the four view fields of OperationChannelFragment. Each lookup is optional, so a
 * view absent from the inflated layout leaves its field null instead of throwing; this lets both
 * of the fragment's layouts bind through the same class. unbind nulls the fields and drops the
 * target, so a second call returns at once.
 */
package com.tencent.synopsis.business.operation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.NavigationTabLayout;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.HorizontalScrollerViewPager;

public class OperationChannelFragment_ViewBinding implements Unbinder {
    private OperationChannelFragment target;

    @UiThread
    public OperationChannelFragment_ViewBinding(OperationChannelFragment target, View source) {
        this.target = target;

        target.mTipsView = Utils.findOptionalViewAsType(source, R.id.tip_view, "field 'mTipsView'", CommonTipsView.class);
        target.mPullToRefreshRecyclerView = Utils.findOptionalViewAsType(source, R.id.pull_to_refresh_rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.mFixedTabLayout = Utils.findOptionalViewAsType(source, R.id.fixed_tl_sub_channels, "field 'mFixedTabLayout'", NavigationTabLayout.class);
        target.mVpSubChannels = Utils.findOptionalViewAsType(source, R.id.vp_operation_sub_channels, "field 'mVpSubChannels'", HorizontalScrollerViewPager.class);
    }

    @Override
    public void unbind() {
        OperationChannelFragment target = this.target;
        // Already unbound, so there is nothing to clear.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mTipsView = null;
        target.mPullToRefreshRecyclerView = null;
        target.mFixedTabLayout = null;
        target.mVpSubChannels = null;
    }
}
