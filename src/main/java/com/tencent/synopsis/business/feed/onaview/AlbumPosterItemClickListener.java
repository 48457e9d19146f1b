/*
 * Sends a tap on an adapter item to the album poster view's event listener as the more action.
 * footerImage is passed as the source view, whatever view was actually tapped.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

class AlbumPosterItemClickListener implements View.OnClickListener {
    final ONAHomeAlbumPosterView.PosterAdapter panel;
    final ONAHomeAlbumPosterView.PosterAdapter.PosterViewHolder item;

    AlbumPosterItemClickListener(ONAHomeAlbumPosterView.PosterAdapter panel, ONAHomeAlbumPosterView.PosterAdapter.PosterViewHolder item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no event listener set, the tap is dropped.
        if (this.panel.posterView.eventListener != null) {
            this.panel.posterView.eventListener.onViewActionClick(this.panel.posterView.moreAction.action,
                    this.item.footerImage, this.panel.posterView.moreAction);
        }
    }
}
