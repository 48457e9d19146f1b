/*
 * Wraps a call to ONAHomeHotMovieView.getMoreList for one captured view, so the call can be posted
 * and run later as a Runnable.
 */
package com.tencent.synopsis.business.feed.onaview;

final class HotMovieRunnable implements Runnable {

    public static Runnable create(ONAHomeHotMovieView view) {
        return new HotMovieRunnable(view);
    }

    private final ONAHomeHotMovieView view;

    private HotMovieRunnable(ONAHomeHotMovieView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ONAHomeHotMovieView.getMoreList(view);
    }
}
