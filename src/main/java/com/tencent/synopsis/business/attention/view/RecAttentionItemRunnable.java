/*
 * When run, calls RecAttentionItemView.loadRecommend on the item view given to create. It keeps no
 * other state, so it can be posted to a handler or run directly.
 */
package com.tencent.synopsis.business.attention.view;

/**
 * 旋转动画结束后执行的任务
 */
final class RecAttentionItemRunnable implements Runnable {

    private final RecAttentionItemView view;


    private RecAttentionItemRunnable(RecAttentionItemView view) {
        this.view = view;
    }

    public static Runnable create(RecAttentionItemView view) {
        return new RecAttentionItemRunnable(view);
    }

    @Override
    public void run() {
        RecAttentionItemView.loadRecommend(view);
    }
}
