/*
 * Forwards a tap on one poster holder to the album poster view's event listener. It passes the
 * holder's own action and the tapped view, with null as the data object.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

class AlbumPosterPanelClickListener implements View.OnClickListener {
    final ONAHomeAlbumPosterView.PosterAdapter.PosterViewHolder item;
    final ONAHomeAlbumPosterView.PosterAdapter panel;

    AlbumPosterPanelClickListener(ONAHomeAlbumPosterView.PosterAdapter.PosterViewHolder posterViewHolder, ONAHomeAlbumPosterView.PosterAdapter posterAdapter) {
        this.item = posterViewHolder;
        this.panel = posterAdapter;
    }

    @Override
    public void onClick(View v) {
        // The listener is read through the adapter, and a null listener ignores the
        // click.
        if (this.panel.posterView.eventListener != null) {
            // item.action is read at tap time. If the holder's action is replaced before the tap,
            // the new action is sent.
            this.panel.posterView.eventListener.onViewActionClick(this.item.action, v, null);
        }
    }
}
