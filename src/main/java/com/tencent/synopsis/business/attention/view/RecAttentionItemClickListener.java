/*
 * Routes a click to RecAttentionItemView.onChangeClick, passing the item view captured at creation
 * and the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * 点击跳转监听实现类
 */
final class RecAttentionItemClickListener implements View.OnClickListener {
    private final RecAttentionItemView view;

    private RecAttentionItemClickListener(RecAttentionItemView view) {
        this.view = view;
    }

    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static View.OnClickListener create(RecAttentionItemView view) {
        return new RecAttentionItemClickListener(view);
    }

    @Override
    public void onClick(View v) {
        RecAttentionItemView.onChangeClick(view, v);
    }
}
