/*
 * Edit-button click handler: it does not call the head view's listener directly but posts a
 * ListenerNotifyRunnable through SYNApplication, so onAction runs from the posted task rather than
 * inside onClick.
 */
package com.tencent.synopsis.business.provider.view;

import android.view.View;

import com.tencent.synopsis.base.SYNApplication;

final class EditClickListener implements View.OnClickListener {
    private final ProviderHeadView headView;

    private EditClickListener(ProviderHeadView headView) {
        this.headView = headView;
    }

    public static View.OnClickListener create(ProviderHeadView headView) {
        return new EditClickListener(headView);
    }

    @Override
    public void onClick(View v) {
        SYNApplication.post(ListenerNotifyRunnable.create(headView));
    }
}
