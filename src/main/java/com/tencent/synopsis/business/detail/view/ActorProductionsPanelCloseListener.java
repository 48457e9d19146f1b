/*
 * Closes the actor productions panel when its close view is tapped, by calling hidePanel on the
 * panel view with false.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

class ActorProductionsPanelCloseListener implements View.OnClickListener {

   final ActorProductionsPanelView panelView;

   ActorProductionsPanelCloseListener(ActorProductionsPanelView panelView) {
    this.panelView = panelView;
  }

  @Override
  public void onClick(final View view) {
        this.panelView.hidePanel(false);
  }
}
