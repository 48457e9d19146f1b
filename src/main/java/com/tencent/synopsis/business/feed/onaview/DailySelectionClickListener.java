/*
 * Runs a daily-selection poster holder's action through ActionManager.doAction when the holder is
 * tapped.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;

class DailySelectionClickListener implements View.OnClickListener {
    final ONAHomeDailySelectionPosterView.PosterViewHolder item;
    final ONAHomeDailySelectionPosterView galleryView;

    DailySelectionClickListener(ONAHomeDailySelectionPosterView.PosterViewHolder posterViewHolder, ONAHomeDailySelectionPosterView onaHomeDailySelectionPosterView) {
        this.item = posterViewHolder;
        this.galleryView = onaHomeDailySelectionPosterView;
    }

    @Override
    public void onClick(View v) {
        // The tapped view plays no part. The action comes from the holder at tap time, and the
        // context from SYNApplication.getAppContext().
        ActionManager.doAction(this.item.action, SYNApplication.getAppContext());
    }
}
