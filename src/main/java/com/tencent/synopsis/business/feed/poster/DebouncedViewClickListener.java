/*
 * Forwards a click to the activity's onViewClicked handler; the debouncing base class drops rapid
 * repeat clicks before doClick runs.
 */
package com.tencent.synopsis.business.feed.poster;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DebouncedViewClickListener
extends DebouncingOnClickListener {
    final PosterShareActivity_ViewBinding binding;
    final PosterShareActivity activity;

    DebouncedViewClickListener(PosterShareActivity_ViewBinding binding, PosterShareActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
