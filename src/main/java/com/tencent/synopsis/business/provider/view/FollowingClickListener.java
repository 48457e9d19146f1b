/*
 * Following-count click handler: it runs the captured provider's followingListAction through
 * ActionManager and uses the head view only for its context.
 */
package com.tencent.synopsis.business.provider.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

final class FollowingClickListener implements View.OnClickListener {
    private final ProviderHeadView headView;
    /**
     * Captured when bindProviderInfo installs this listener; each bind installs a new listener
     * holding that call's info.
     */
    private final ProviderInfo providerInfo;

    private FollowingClickListener(ProviderHeadView headView, ProviderInfo providerInfo) {
        this.headView = headView;
        this.providerInfo = providerInfo;
    }

    public static View.OnClickListener create(ProviderHeadView headView, ProviderInfo providerInfo) {
        return new FollowingClickListener(headView, providerInfo);
    }

    @Override
    public void onClick(View v) {
        ActionManager.doAction2(providerInfo.followingListAction, headView.getContext());
    }
}
