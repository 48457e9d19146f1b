/*
 * Click handler for the player error view that hides the view, then hands the click to the retry
 * listener carried by the error info.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;

import com.tencent.synopsis.business.player.model.ErrorInfo;

class PlayerErrorClickListener implements View.OnClickListener {
    private final PlayerErrorView errorView;
    private final ErrorInfo errorInfo;

    PlayerErrorClickListener(PlayerErrorView errorView, ErrorInfo errorInfo) {
        this.errorView = errorView;
        this.errorInfo = errorInfo;
    }

    @Override
    public void onClick(View v) {
        // Hidden first, so the error view is gone before the retry listener runs.
        errorView.setVisibility(View.GONE);
        errorInfo.getRetryListener().onClick(v);
    }
}
