/*
 * Holds one data object for an ONARecThemeView. Each tap passes the theme view, that data and the
 * tapped view to the static ONARecThemeView.onTitleClicked. Instances come only from create,
 * because the constructor is private.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class RecThemeClickListener implements View.OnClickListener {
    private final Object data;
    private final ONARecThemeView themeView;

    private RecThemeClickListener(ONARecThemeView themeView, Object data) {
        this.themeView = themeView;
        this.data = data;
    }

    public static View.OnClickListener create(ONARecThemeView themeView, Object data) {
        return new RecThemeClickListener(themeView, data);
    }

    @Override
    public void onClick(View view) {
        ONARecThemeView.onTitleClicked(this.themeView, this.data, view);
    }
}
