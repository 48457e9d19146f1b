/*
 * Tap handler for a rank item's poster row. It hands the poster's action, the row view rlBoardItem
 * and the poster to the ONARankListView's actionListener, which is read at tap time.
 */
package com.tencent.synopsis.business.find.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;

class PosterClickListener implements View.OnClickListener {
    final ONARankListView view;
    final Poster poster;

    PosterClickListener(ONARankListView view, Poster poster) {
        this.view = view;
        this.poster = poster;
    }

    @Override
    public void onClick(View view) {
        if (this.view.actionListener != null) {
            this.view.actionListener.onViewActionClick(poster.action, this.view.rlBoardItem, poster);
        }
    }
}
