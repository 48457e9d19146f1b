/*
 * Binds one ONABingeWatch item to its ONAHomeBingeWatchView. Each tap forwards the view, that item
 * and the tapped view to ONAHomeBingeWatchView.access$15100.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONABingeWatch;

final class BingeWatchClickListener implements View.OnClickListener {
    private final ONABingeWatch watch;
    private final ONAHomeBingeWatchView bingeView;

    private BingeWatchClickListener(ONAHomeBingeWatchView bingeView, ONABingeWatch watch) {
        this.bingeView = bingeView;
        this.watch = watch;
    }

    /**
     * This is the only way to build one, since the constructor is private. Each call returns a new
     * listener holding the given pair.
     */
    public static View.OnClickListener create(ONAHomeBingeWatchView bingeView, ONABingeWatch watch) {
        return new BingeWatchClickListener(bingeView, watch);
    }

    @Override
    public void onClick(View view) {
        ONAHomeBingeWatchView.access$15100(this.bingeView, this.watch, view);
    }
}
