/*
 * Fragment for a provider's feed list, built on BaseChannelDataFragment. initViews sets the
 * padding of the tips view and the pull-to-refresh modes, and onAttach reads the IS_HOST flag from
 * the arguments. Feed actions are forwarded to deleteActionListener when one is set.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.base.BaseChannelDataFragment;
import com.tencent.synopsis.business.base.ChannelDataAdapter;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.util.AppUtils;

/**
 * CP主页数据Fragment
 */
@Deprecated
public class ProviderChannelDataFragment extends BaseChannelDataFragment implements ONAFeedsFallView.OnFeedActionListener {
    private static final String TAG = "ProviderChannelDataFragment";

    private boolean isHost = false;

    private ONAFeedsFallView.OnFeedActionListener deleteActionListener;

    @Override
    protected void initViews(View view) {
        // Both paddings are given in dp and converted to pixels with the application context.
        tipsView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 50.0F), 0);
        tipsView.setLoadingPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 120.0F));
        // The tips padding is already applied when this early return skips the pull-to-refresh
        // setup.
        if (mPullToRefreshView == null) {
            return;
        }
        mPullToRefreshView.setPullEnabled(true);
        mPullToRefreshView.setHeaderMode(1);
        mPullToRefreshView.setFooterMode(36);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            // A missing argument bundle or key leaves isHost false.
            isHost = args.getBoolean("IS_HOST", false);
        }
    }

    @Override
    protected ChannelDataAdapter createAdapter() {
        return null;
    }

    @Override
    public void onFeedAction(int index, FeedsItem feedsItem) {
        // When no listener is set, the action is dropped.
        if (deleteActionListener != null) {
            deleteActionListener.onFeedAction(index, feedsItem);
        }
    }

    @Override
    protected String getEmptyText() {
        return "此人很神秘，啥动静也没有";
    }
}
