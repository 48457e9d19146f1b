/*
 * Routes a tap on an album poster to the event listener of its ONAHomeAlbumPosterView. It passes
 * the poster's albumAction, the tapped view and the poster itself. The listener is read when the
 * tap happens.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeAlbumPoster;

class AlbumPosterClickListener implements View.OnClickListener {
    final ONAHomeAlbumPoster poster;
    final ONAHomeAlbumPosterView posterView;

    AlbumPosterClickListener(ONAHomeAlbumPosterView posterView, ONAHomeAlbumPoster poster) {
        this.posterView = posterView;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        this.posterView.eventListener.onViewActionClick(this.poster.albumAction, v, this.poster);
    }
}
