/*
 * Routes a click to RecAttentionItemView.onFollowAllClick, passing the item view captured by
 * create and the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * "点击刷新"事件点击效果监听实现类
 */
final class RecAttentionItemRetryClickListener implements View.OnClickListener {
    private final RecAttentionItemView view;

    private RecAttentionItemRetryClickListener(RecAttentionItemView view) {
        this.view = view;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(RecAttentionItemView view) {
        return new RecAttentionItemRetryClickListener(view);
    }

    @Override
    public void onClick(View v) {
        RecAttentionItemView.onFollowAllClick(view, v);
    }
}
