/*
 * Reports the show event of the action entry at a fixed adapter position on every global layout
 * pass while its holder's play icon is visible.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.synopsis.component.reporter.api.ReportManager;

final class StillLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final StillInfoListAdapter adapter;
    private final StillInfoListAdapter.StillViewHolder holder;
    private final int position;

    private StillLayoutListener(StillInfoListAdapter adapter, StillInfoListAdapter.StillViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(StillInfoListAdapter adapter, StillInfoListAdapter.StillViewHolder holder, int position) {
        return new StillLayoutListener(adapter, holder, position);
    }

    @Override
    public void onGlobalLayout() {
        if (holder.playIcon.getVisibility() == View.VISIBLE) {
            // The position is fixed at bind time; the entry there must have a non-null action, as
            // type 1 entries do.
            ReportManager.reportEventBean(adapter.items.get(position).action.showReport);
        }
    }
}
