/*
 * Defers filling the hot-theme grid. When the main handler runs it, it calls
 * ONAHotThemeView.bindImageActions with the captured view and module.
 */
package com.tencent.synopsis.business.feed.onaview;

final class HotThemeImageRunnable implements Runnable {

    public static Runnable create(ONAHotThemeView view, Object o) {
        return new HotThemeImageRunnable(view, o);
    }

    private final ONAHotThemeView view;
    private final Object data;

    private HotThemeImageRunnable(ONAHotThemeView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        ONAHotThemeView.bindImageActions(view, data);
    }
}
