/*
 * Retry tap for the episode info tips: while the tips are showing, it hides the list and the tips,
 * then asks the list adapter to refresh.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

class EPInfoTipsClickListener implements View.OnClickListener {

   final EPInfoDetailView infoView;

   EPInfoTipsClickListener(EPInfoDetailView infoView) {
    this.infoView = infoView;
  }

  @Override
  public void onClick(final View view) {
        if (infoView.tipsView.isShowing() == true) {
            infoView.detailListView.setVisibility(View.GONE);
            infoView.tipsView.hidePanel(true);
            infoView.listAdapter.refresh();
        }
  }
}
