/*
 * Posts a FlagEvent tagged "VideoInfoDetailView" on the episode info view's event bus whenever the
 * bound view is clicked.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.business.detail.event.FlagEvent;

class EPInfoEventClickListener implements View.OnClickListener {

   final EPInfoDetailView infoView;

   EPInfoEventClickListener(EPInfoDetailView infoView) {
    this.infoView = infoView;
  }

  @Override
  public void onClick(View view) {
        infoView.eventBus.post(new FlagEvent("VideoInfoDetailView"));
  }
}
