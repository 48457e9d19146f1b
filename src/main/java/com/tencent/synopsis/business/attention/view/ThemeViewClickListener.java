/*
 * Forwards a click to ONAAttentionThemeView.handleThemeClick, passing the theme view captured by
 * create and the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * 主题点击监听事件实现类
 */
final class ThemeViewClickListener implements View.OnClickListener {

    private final ONAAttentionThemeView view;


    private ThemeViewClickListener(ONAAttentionThemeView view) {
        this.view = view;
    }

    /**
     * The only factory, as the constructor is private.
     */
    public static View.OnClickListener create(ONAAttentionThemeView view) {
        return new ThemeViewClickListener(view);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionThemeView.handleThemeClick(view, v);
    }
}
