/*
 * Forwards clicks on the hot-theme label image to ONAHotThemeView.onLabelClicked. It passes the
 * view and the module object that ONAHotThemeView.onObjectEvent captured when it created this
 * listener.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class HotThemeActionClickListener implements View.OnClickListener {

    public static View.OnClickListener create(ONAHotThemeView view, Object o) {
        return new HotThemeActionClickListener(view, o);
    }

    private final ONAHotThemeView view;
    private final Object data;

    private HotThemeActionClickListener(ONAHotThemeView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        ONAHotThemeView.onLabelClicked(view, data, v);
    }
}
