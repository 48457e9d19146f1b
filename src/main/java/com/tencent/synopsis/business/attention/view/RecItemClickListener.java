/*
 * Sends a click to RecItemView.onFollowClick with the RecItemView captured by create and the
 * clicked view. The private constructor leaves create as the only factory.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * 点击响应Action动作监听实现类
 */
final class RecItemClickListener implements View.OnClickListener {
    private final RecItemView view;

    private RecItemClickListener(RecItemView view) {
        this.view = view;
    }

    public static View.OnClickListener create(RecItemView view) {
        return new RecItemClickListener(view);
    }

    @Override
    public void onClick(View v) {
        RecItemView.onFollowClick(view, v);
    }
}
