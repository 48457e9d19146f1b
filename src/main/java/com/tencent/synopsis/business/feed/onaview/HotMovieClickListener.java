/*
 * Routes clicks to the target ONAHomeHotMovieView's onViewClicked method. It goes through
 * ButterKnife's debouncing base class, which uses doClick in place of onClick.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HotMovieClickListener extends DebouncingOnClickListener {
    final ONAHomeHotMovieView_ViewBinding binding;
    final ONAHomeHotMovieView target;

    HotMovieClickListener(ONAHomeHotMovieView_ViewBinding binding, ONAHomeHotMovieView view) {
        super();
        this.binding = binding;
        this.target = view;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked();
    }
}
