/*
 * Forwards clicks on the hot-theme title to ONAHotThemeView.onTitleClicked. It passes the view and
 * the module object that onObjectEvent captured when it built this listener.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class HotThemeClickListener implements View.OnClickListener {

    public static View.OnClickListener create(ONAHotThemeView view, Object o) {
        return new HotThemeClickListener(view, o);
    }

    private final ONAHotThemeView view;
    private final Object data;

    private HotThemeClickListener(ONAHotThemeView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        ONAHotThemeView.onTitleClicked(view, data, v);
    }
}
