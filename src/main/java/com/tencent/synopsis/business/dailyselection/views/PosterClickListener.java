/*
 * Instances come only from create, which returns the plain View.OnClickListener interface because
 * the constructor is private.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOPosterView;

/**
 * Forwards a click to SYNLEGOPosterView.handlePosterClick with the poster and data captured when the
 * listener was created.
 */
final class PosterClickListener implements View.OnClickListener {

    private final SYNLEGOPosterView poster;
    private final ONALEGOPosterView posterData;

    private PosterClickListener(SYNLEGOPosterView poster, ONALEGOPosterView posterData) {
        this.poster = poster;
        this.posterData = posterData;
    }

    public static View.OnClickListener create(SYNLEGOPosterView poster, ONALEGOPosterView posterData) {
        return new PosterClickListener(poster, posterData);
    }

    @Override
    public void onClick(View v) {
        // The static handler gets the clicked view as well as the stored poster view, so the two
        // can differ if this listener is set on another view.
        SYNLEGOPosterView.handlePosterClick(poster, posterData, v);

    }
}
