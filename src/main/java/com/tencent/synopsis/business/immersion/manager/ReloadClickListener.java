/*
 * Click handler for the tips view that shows the loading spinner and asks the manager's
 * ControlListener to reload data; with no listener set, only the spinner appears.
 */
package com.tencent.synopsis.business.immersion.manager;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private final ImmersionControlManager manager;

    private ReloadClickListener(ImmersionControlManager manager) {
        this.manager = manager;
    }

    public static View.OnClickListener create(ImmersionControlManager manager) {
        return new ReloadClickListener(manager);
    }

    @Override
    public void onClick(View v) {
        manager.tipsView.showLoading(true);
        if (manager.listener != null) {
            manager.listener.onReloadData();
        }
    }
}
