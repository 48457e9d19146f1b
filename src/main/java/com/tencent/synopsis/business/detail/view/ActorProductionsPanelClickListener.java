package com.tencent.synopsis.business.detail.view;

import android.view.View;

class ActorProductionsPanelClickListener implements View.OnClickListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsPanelClickListener(final ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  /**
   * Acts only while the tips are showing: it hides them first, then refreshes the panel.
   */
  @Override
  public void onClick(final View view) {
        if (panelView.tipsView.isShowing() == true) {
            panelView.tipsView.hidePanel(true);
            panelView.refresh();
        }
  }
}
