package com.tencent.synopsis.business.detail.view;

import android.view.View;

class ActorProductionsPanelClickListener implements View.OnClickListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsPanelClickListener(final ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Acts only while the tips show an error: it turns them to loading first, then refreshes the
   * panel.
   */
  @Override
  public void onClick(final View view) {
        if (panelView.tipsView.isShowingError() == true) {
            panelView.tipsView.showLoading(true);
            panelView.refresh();
        }
  }
}
