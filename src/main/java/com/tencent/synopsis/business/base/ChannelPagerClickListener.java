/*
 * Forwards every click on a view it is attached to into the activity's handleViewClick. The
 * constructor is private, so the static create factory is the only way to build one.
 */
package com.tencent.synopsis.business.base;

import android.view.View;

final class ChannelPagerClickListener implements View.OnClickListener {
    private final CommonChannelPagerActivity activity;

    private ChannelPagerClickListener(CommonChannelPagerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommonChannelPagerActivity activity) {
        return new ChannelPagerClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.handleViewClick(view);
    }
}
