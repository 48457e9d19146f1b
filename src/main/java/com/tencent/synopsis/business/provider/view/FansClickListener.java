/*
 * Fans-block click handler: it performs the head view's fansListAction through ActionManager,
 * using the view's context.
 */
package com.tencent.synopsis.business.provider.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

final class FansClickListener implements View.OnClickListener {
    private final ProviderHeadView headView;

    private FansClickListener(ProviderHeadView headView) {
        this.headView = headView;
    }

    public static View.OnClickListener create(ProviderHeadView headView) {
        return new FansClickListener(headView);
    }

    @Override
    public void onClick(View view) {
        // providerInfo is read at click time, so the action from the latest bind is used.
        ActionManager.doAction2(headView.providerInfo.fansListAction, headView.getContext());
    }
}
