/*
 * Forwards a click to ONAAttentionThemeView.handleThemeRetry with the theme view captured by
 * create and the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * 重试点击
 */
final class ThemeViewRetryClickListener implements View.OnClickListener {
    private final ONAAttentionThemeView view;

    private ThemeViewRetryClickListener(ONAAttentionThemeView view) {
        this.view = view;
    }

    /**
     * The sole factory, because the constructor is private.
     */
    public static View.OnClickListener create(ONAAttentionThemeView view) {
        return new ThemeViewRetryClickListener(view);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionThemeView.handleThemeRetry(view, v);
    }
};
