/*
 * Sends a click to RecItemView.onHaveFollowClick with the RecItemView captured by create and the
 * clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * 点击刷新事件监听
 */
final class RecItemRetryClickListener implements View.OnClickListener {

    private final RecItemView view;


    private RecItemRetryClickListener(RecItemView view) {
        this.view = view;
    }

    /**
     * The sole factory, because the constructor is private.
     */
    public static View.OnClickListener create(RecItemView view) {
        return new RecItemRetryClickListener(view);
    }

    @Override
    public void onClick(View v) {
        RecItemView.onHaveFollowClick(view, v);
    }
}
