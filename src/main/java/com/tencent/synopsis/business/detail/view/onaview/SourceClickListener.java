/*
 * Click listener for one source row in NoFeatureMovieTipView. It logs the row's action URL when an
 * action is set, then runs the action through ActionManager.doAction.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.action.ActionManager;

class SourceClickListener implements View.OnClickListener {
    final NoFeatureMovieTipView.SourceViewHolder holder;
    final NoFeatureMovieTipView tipView;

    SourceClickListener(NoFeatureMovieTipView.SourceViewHolder sourceViewHolder, NoFeatureMovieTipView noFeatureTipView) {
        this.holder = sourceViewHolder;
        this.tipView = noFeatureTipView;
    }

    @Override
    public void onClick(View v) {
        // The log line is the only step guarded by the null check. doAction is called even when
        // the action is null.
        if (this.holder.action != null) {
            Logger.info("NoFeatureMovieTipView", "MyViewHoder onClick, mActionURL = " + this.holder.action.url);
        }

        // The context is taken from the holder's tipView at click time.
        ActionManager.doAction(this.holder.action, this.holder.tipView.getContext());
    }
}
